/*
 * Returns a new array holding the toString text of every DrawerMenuItem constant, in declaration
 * order. The array is empty when the enum has no constants.
 */
package com.dortavik.main.Utils;

import com.dortavik.main.enums.DrawerMenuItem;

public class EnumStrings {

    public static String[] valuesAsStrings() {
        DrawerMenuItem[] arr = DrawerMenuItem.values();
        String[] enumStrings = new String[arr.length];

        for (int i = 0; i < arr.length; i++) {
            enumStrings[i] = arr[i].toString();
        }

        return enumStrings;
    }
}
