package com.renvatra.flyseller.goodsAdd.params;

/**
 * One value of a property in the flow layout, and whether the seller has chosen it.
 */
public class ParamBean {

    private String value;
    private boolean selected;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
