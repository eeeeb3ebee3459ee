package com.jalrodex.common.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * Pull-to-refresh and load-more around a RecyclerView (see PtrBaseView).
 */
public class PtrRecyclerView extends PtrBaseView<RecyclerView> {

    public PtrRecyclerView(Context context) {
        super(context);
    }

    public PtrRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected RecyclerView createRefreshContentView(Context context) {
        RecyclerView recyclerView = newRecyclerView(context);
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

    /**
     * The RecyclerView to wrap; called from the constructor.
     */
    protected RecyclerView newRecyclerView(Context context) {
        return new RecyclerView(context);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        getRefreshContentView().setAdapter(adapter);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        getRefreshContentView().setLayoutManager(layoutManager);
    }
}
