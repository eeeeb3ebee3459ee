// Stand-in for MPAndroidChart (no registry serves it): the easing names of chart animations.
package com.github.mikephil.charting.animation;

/**
 * Easing curves for Chart.animateY.
 */
public class Easing {

    public enum EasingOption {
        EaseInOutQuad
    }
}
