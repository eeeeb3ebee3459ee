package com.jalrodex.common.widget.ptr;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.jalrodex.common.widget.PtrBaseView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

/**
 * Pull-to-refresh and load-more (see PtrBaseView) around a SwipeMenuRecyclerView, whose rows can
 * open swipe menus and be dragged to another place.
 */
public class PtrSlidRecyclerView extends PtrBaseView<SwipeMenuRecyclerView> {

    public PtrSlidRecyclerView(Context context) {
        super(context);
    }

    public PtrSlidRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected SwipeMenuRecyclerView createRefreshContentView(Context context) {
        SwipeMenuRecyclerView recyclerView = new SwipeMenuRecyclerView(context);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // A layout pass reports dy 0; only a scroll down can reach the end.
                if (dy > 0) {
                    onContentScrolled();
                }
            }
        });
        return recyclerView;
    }

    public SwipeMenuRecyclerView getSwipeMenuRecyclerView() {
        return getRefreshContentView();
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        getRefreshContentView().setAdapter(adapter);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        getRefreshContentView().setLayoutManager(layoutManager);
    }
}
