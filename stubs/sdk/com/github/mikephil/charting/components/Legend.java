// Stand-in for MPAndroidChart (no registry serves it): a chart's legend.
package com.github.mikephil.charting.components;

/**
 * The legend of a chart.
 */
public class Legend extends ComponentBase {
}
