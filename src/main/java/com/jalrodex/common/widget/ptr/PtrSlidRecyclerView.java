package com.jalrodex.common.widget.ptr;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.jalrodex.common.widget.PtrRecyclerView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

/**
 * A PtrRecyclerView around a SwipeMenuRecyclerView, whose rows can open swipe menus and be dragged
 * to another place.
 */
public class PtrSlidRecyclerView extends PtrRecyclerView {

    public PtrSlidRecyclerView(Context context) {
        super(context);
    }

    public PtrSlidRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected RecyclerView newRecyclerView(Context context) {
        return new SwipeMenuRecyclerView(context);
    }

    public SwipeMenuRecyclerView getSwipeMenuRecyclerView() {
        return (SwipeMenuRecyclerView) getRefreshContentView();
    }
}
