// Stand-in for MPAndroidChart (no registry serves it): the type of a bar data set; BarDataSet is the one there is.
package com.github.mikephil.charting.interfaces.datasets;

/**
 * A set of bars.
 */
public interface IBarDataSet {
}
