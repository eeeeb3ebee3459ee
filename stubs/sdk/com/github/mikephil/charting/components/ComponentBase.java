// Stand-in for MPAndroidChart (no registry serves it): what every part of a chart has.
package com.github.mikephil.charting.components;

/**
 * A part of a chart (axis, legend, description) that can be turned off.
 */
public abstract class ComponentBase {

    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
