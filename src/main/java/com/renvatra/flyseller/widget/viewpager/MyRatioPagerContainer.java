package com.renvatra.flyseller.widget.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Holds a ViewPager that fills it, so the pager takes the size that its container is given (the
 * goods detail sizes it from the cover's width to height ratio).
 */
public class MyRatioPagerContainer extends FrameLayout {

    private final ViewPager viewPager;

    public MyRatioPagerContainer(Context context) {
        this(context, null);
    }

    public MyRatioPagerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ViewPager getViewPager() {
        return viewPager;
    }
}
