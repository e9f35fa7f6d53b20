package com.dortavik.main.enums;

/**
 * Maintenance reminder types. getName returns the type id the server stores; the ids follow the
 * reminders array order in AddMaintenanceReminderActivity (Fuel, Service, Filter, Custom).
 */
public enum MaintenanceType {

    //region Public Static Fields
    Fuel("1"),
    Service("3"),
    Filter("4"),
    Others("6");
    //endregion

    //region Private Fields
    private String name;
    //endregion

    //region Constructors
    MaintenanceType(String name) {
        this.name = name;
    }
    //endregion

    //region Public Methods
    public String getName() {
        return name;
    }
    //endregion
}
