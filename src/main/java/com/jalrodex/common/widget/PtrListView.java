/*
 * Wraps a ListView as the content of PtrBaseView and tells the base class when the user scrolls
 * it, so that reaching the end of the list can start a load more.
 */
package com.jalrodex.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * Pull-to-refresh and load-more around a ListView (see PtrBaseView).
 */
public class PtrListView extends PtrBaseView<ListView> {

    public PtrListView(Context context) {
        super(context);
    }

    public PtrListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshContentView(Context context) {
        ListView listView = new ListView(context);
        // A ListView holds a single scroll listener, so setting another one on
        // getRefreshContentView replaces this one and stops load more on scrolling.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Starts idle, so onScroll calls that come before any scroll by the user are ignored.
            private int scrollState = SCROLL_STATE_IDLE;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                this.scrollState = scrollState;
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // A layout pass calls this too, while idle; only the user's scrolling counts.
                if (scrollState != SCROLL_STATE_IDLE) {
                    onContentScrolled();
                }
            }
        });
        return listView;
    }
}
