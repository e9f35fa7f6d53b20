/*
 * Holds a main menu entry's title, description and an int image value, as package-private fields
 * behind public accessors.
 */
package com.dortavik.main.Models;

public class Model_MainMenu {

    String Title, Desc;
    /**
     * An int field, so it is 0 until setdrawableimg stores a value.
     */
    int Drawableimg;

    public String getDesc() {
        return Desc;
    }

    public void setDesc(String desc) {
        Desc = desc;
    }

    public int getdrawableimg() {
        return Drawableimg;
    }

    public void setdrawableimg(int accent_red) {
        this.Drawableimg = accent_red;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        this.Title = title;
    }


}
