package com.dortavik.main.enums;

/**
 * Labels can differ from constant names, for example "Ignition off". valueOf on a multi-word label
 * fails, so match on toString instead.
 */
public enum DrivingState {

    //region Public Static Fields
    Ignitionoff("Ignition off"),
    Parked("Parked"),
    Stationary("Stationary"),
    Stop("Stop"),
    Moving("Moving"),
    Driving("Driving"),
    Startup("Start up"),
    Start("Start"),
    Idle("Idle"),
    ExcessIdle("Excess Idle"),
    ExcessiveIdling("Excessive Idling");
    //endregion

    //region Private Fields
    private String label;
    //endregion

    //region Constructors
    DrivingState(String label) {
        this.label = label;
    }
    //endregion

    //region Overridden Methods
    @Override
    public String toString() {
        return label;
    }
    //endregion
}
