/*
 * Holds a submenu entry's title and int image value; the int starts at 0 and the title at null
 * until they are set.
 */
package com.dortavik.main.Models;

public class Model_SubMenu {

    String Title;
    int Drawableimg;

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
