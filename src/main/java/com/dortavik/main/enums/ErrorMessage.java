/*
 * Holds user-facing message texts as enum constants. Each constant stores its text in the
 * constructor, and toString returns it, so a constant can be concatenated or passed wherever
 * display text is expected.
 */
package com.dortavik.main.enums;

/**
 * Code picks a message by constant name; only the stored text is ever shown, and the name itself
 * never appears to the user.
 */
public enum ErrorMessage {

    //region Public Static Fields
    NoDataAvailable("No Data Available"),
    /**
     * Several constants are declared on one line; each is still a separate constant with its own
     * text.
     */
    Unabletogetthedatafromtheserver("Sorry,Unable to Process your request right now or Check the input values."),

    datarange_6_12("Data should be in range of 6-12"), datarange_6_40("Data should be in range of 6-40"),
    ConnectionError("Failed to connect"),
    Fill_Form("Please fill the form before Proceeding"),
    Invalid_Email("Invalid Email address"), PasswrodNotMatched("Please provide same password for both fields"),
    Invalid_Values("Please Provide Valid Values"), Empty_Values("This field cannot be left empty"),
    Invalid_Vehicle("Please Provide Valid Vehicle Number"), Invalid_Package("Please Provide Valid Package"),
    Invalid_Number("Please Provide Valid Number"), Invalid_Password("Please Provide Valid Password"), Invalid_Category("Please Provide Valid Category"),
    Invalid_Route("Please Provide Valid Route"), Invalid_Type("Please Provide Valid Type"), Invalid_Destination("Please Provide Valid Destination"),
    Invalid_Detail("Please Provide Details"), Invalid_Model("Please Provide Valid Model"), Invalid_Comment("Please Provide Valid Comment"),
    Invalid_Make("Please Provide Valid Maker"),
    Invalid_Date("Please Provide Valid Date"), No_Date("Please Provide Date"),

    Invalid_Date_Today("This date must be greater than or equal to current date"), Invalid_Date_FromWithTo("This date must be less than to date"),
    Invalid_Date_ToWithFrom("This date must be greater than from date"), Invalid_Date_TodayHistory("This date must be less than the current date"),
    /**
     * Texts are returned exactly as written, with nothing inserted, so NoData reads the same
     * wherever it is used.
     */
    Invalid_Area("Please Provide Valid Area"), NoData("No Data Found for !"), BlankField("This Field cannot be left blank"),
    /**
     * NOdata and NoData differ only in letter case; Java identifiers are case-sensitive, so they
     * are two distinct constants with different texts.
     */
    NOdata("History not available for the selected time."), DifferenceDate("Your selection exceeds time period of 24 hours. Please re-select date range"), CouldntComplete("Couldn't complete your request at this time."),
    /**
     * The embedded newline splits this message over two lines in views that honour line breaks.
     */
    ActivateNow("This feature is not available with your subscription.\nFor further assistance / queries, Please contact the call center 000-000-000."),
    adminError("You are not an admin of this group."),
    UpgradeYourPackage("Your maximum members limit has been reached. Please upgrade your package."),
    /**
     * Not every constant is an error: this one holds a short heading text.
     */
    UpgradePackageTitle("Upgrade Package"),
    HelpAlertAddon("Please upgrade your package to avail Help Alerts."),
    LocationAddon("Please upgrade your package to avail Location History."),
    AlertsAddon("Please upgrade your package to avail Group Alerts."),
    Offline("Device is Offline");
    //endregion

    //region Private Fields
    private String text;
    //endregion

    //region Constructors
    ErrorMessage(String text) {
        this.text = text;
    }
    //endregion

    //region Overridden Methods
    @Override
    public String toString() {
        // Callers get the text, never the constant name, even through string concatenation.
        return text;
    }
    //endregion
}
