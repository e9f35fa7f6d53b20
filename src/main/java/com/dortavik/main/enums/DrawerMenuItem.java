package com.dortavik.main.enums;

import com.dortavik.main.Activities.App;
import com.dortavik.main.R;

/**
 * Drawer entries. Each one holds a string resource ID for its label.
 */
public enum DrawerMenuItem {

    //region Public Static Fields
    MainMenu(R.string.Drawer_Menu_MainMenu),
    Notification(R.string.Drawer_Menu_Notifications),
    AboutUS(R.string.Drawer_Menu_Aboutus),
    Faq(R.string.Drawer_Menu_Faq),
    Privacy(R.string.Drawer_Menu_Privacy),
    CurrentPackage(R.string.Drawer_Menu_MyPackage),
    LogOut(R.string.Drawer_Menu_Logout);

    //endregion

    //region Private Fields
    private int labelRes;
    //endregion

    //region Constructors
    DrawerMenuItem(int labelRes) {
        this.labelRes = labelRes;
    }
    //endregion

    //region Overridden Methods
    @Override
    public String toString() {
        // The label is resolved through App's context on every call, so it follows the current
        // locale. Don't use it as a stable key.
        return App.getContext().getString(labelRes);
    }
    //endregion
}
