package com.dortavik.main.Utils;

/**
 * UI state shared between screens. FuelReportActivity resets it at the start of every click,
 * next to hiding its earlier result. No screen of this version keeps such state between clicks,
 * so there is nothing to clear yet.
 */
public class UiHelper {

    public static void reset() {
    }
}
