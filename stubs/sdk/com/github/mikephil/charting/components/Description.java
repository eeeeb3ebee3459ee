// Stand-in for MPAndroidChart (no registry serves it): a chart's description text.
package com.github.mikephil.charting.components;

/**
 * The description text of a chart.
 */
public class Description extends ComponentBase {
}
