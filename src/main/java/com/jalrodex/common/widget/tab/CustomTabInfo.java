package com.jalrodex.common.widget.tab;

import android.net.Uri;

/**
 * One tab of CustomMainActivity: its fragment class and fragment tag, the text under the icon,
 * the icons and text colours ("#rrggbb") for the selected and unselected states, and the link
 * that a tap opens instead while no one is signed in.
 */
public class CustomTabInfo {

    private String tag;
    private Class<?> clss;
    private String desc;
    private String colorSelected;
    private String colorUnselected;
    private Uri jumpUriUnsigned;
    private int iconResSelected;
    private int iconResUnSelected;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public Class<?> getClss() {
        return clss;
    }

    public void setClss(Class<?> clss) {
        this.clss = clss;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getColorSelected() {
        return colorSelected;
    }

    public void setColorSelected(String colorSelected) {
        this.colorSelected = colorSelected;
    }

    public String getColorUnselected() {
        return colorUnselected;
    }

    public void setColorUnselected(String colorUnselected) {
        this.colorUnselected = colorUnselected;
    }

    public Uri getJumpUriUnsigned() {
        return jumpUriUnsigned;
    }

    public void setJumpUriUnsigned(Uri jumpUriUnsigned) {
        this.jumpUriUnsigned = jumpUriUnsigned;
    }

    public int getIconResSelected() {
        return iconResSelected;
    }

    public void setIconResSelected(int iconResSelected) {
        this.iconResSelected = iconResSelected;
    }

    public int getIconResUnSelected() {
        return iconResUnSelected;
    }

    public void setIconResUnSelected(int iconResUnSelected) {
        this.iconResUnSelected = iconResUnSelected;
    }
}
