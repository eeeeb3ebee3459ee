package com.jalrodex.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrodex.common.R;

/**
 * Pull-to-refresh around a scrolling content view (getRefreshContentView). Dragging down while
 * the content is at its top stretches a header; released past the header's height it calls
 * OnRefreshListener.onPullDown. Reaching the end of the content, by scrolling or by dragging up
 * when it cannot scroll further, calls onPullUp, once until refreshComplete. refreshComplete ends
 * both. Mode says which of the two are on (BOTH by default).
 */
public abstract class PtrBaseView<T extends View> extends LinearLayout {

    public enum Mode {
        NONE, PULL_DOWN, PULL_UP, BOTH;

        boolean pullDown() {
            return this == PULL_DOWN || this == BOTH;
        }

        boolean pullUp() {
            return this == PULL_UP || this == BOTH;
        }
    }

    public interface OnRefreshListener {
        /**
         * Refresh: the list should be loaded again from the start.
         */
        void onPullDown();

        /**
         * Load more: the next page should be appended.
         */
        void onPullUp();
    }

    private static final int DRAG_NONE = 0;
    private static final int DRAG_DOWN = 1;
    private static final int DRAG_UP = 2;

    private final T contentView;
    private final TextView header;
    private final int threshold;
    private final int touchSlop;

    private Mode mode = Mode.BOTH;
    private OnRefreshListener refreshListener;
    private boolean refreshing;
    private boolean loadingMore;

    private float downY;
    private int drag = DRAG_NONE;

    public PtrBaseView(Context context) {
        this(context, null);
    }

    public PtrBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        threshold = getResources().getDimensionPixelSize(R.dimen.common_ptr_header_height);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setTextSize(13);
        header.setTextColor(getResources().getColor(R.color.common_color_text_light));
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        contentView = createRefreshContentView(context);
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    /**
     * The scrolling view inside, created once by the constructor.
     */
    protected abstract T createRefreshContentView(Context context);

    public T getRefreshContentView() {
        return contentView;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    /**
     * Ends a refresh (the header folds away) or a load more (the next end of the content loads
     * more again).
     */
    public void refreshComplete() {
        refreshing = false;
        loadingMore = false;
        setHeaderHeight(0);
    }

    /**
     * Subclasses call this when the user scrolled the content towards its end: once it is there,
     * more is loaded. (Not for the scroll callbacks that a layout pass sends.)
     */
    protected void onContentScrolled() {
        if (mode.pullUp() && !refreshing && !loadingMore && !contentView.canScrollVertically(1)) {
            startLoadMore();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mode == Mode.NONE) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                drag = DRAG_NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                drag = dragFor(ev.getY() - downY);
                return drag != DRAG_NONE;
            default:
                drag = DRAG_NONE;
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mode == Mode.NONE) {
            return super.onTouchEvent(ev);
        }
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached only when no child took the touch (e.g. an empty list): keep the gesture.
                downY = ev.getY();
                drag = DRAG_NONE;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (drag == DRAG_NONE) {
                    drag = dragFor(dy);
                }
                if (drag == DRAG_DOWN) {
                    // Half the finger's way, so the header follows with some resistance.
                    int height = (int) Math.max(0, dy / 2);
                    setHeaderHeight(height);
                    header.setText(height >= threshold ? "松开刷新" : "下拉刷新");
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (drag == DRAG_DOWN) {
                    if (dy / 2 >= threshold) {
                        startRefresh();
                    } else {
                        setHeaderHeight(0);
                    }
                } else if (drag == DRAG_UP && -dy >= threshold) {
                    startLoadMore();
                }
                drag = DRAG_NONE;
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (drag == DRAG_DOWN) {
                    setHeaderHeight(0);
                }
                drag = DRAG_NONE;
                return true;
            default:
                return true;
        }
    }

    /**
     * Which pull a finger moved by dy starts: down at the content's top, up at its end.
     */
    private int dragFor(float dy) {
        if (Math.abs(dy) < touchSlop || refreshing) {
            return DRAG_NONE;
        }
        if (dy > 0 && mode.pullDown() && !contentView.canScrollVertically(-1)) {
            return DRAG_DOWN;
        }
        if (dy < 0 && mode.pullUp() && !loadingMore && !contentView.canScrollVertically(1)) {
            return DRAG_UP;
        }
        return DRAG_NONE;
    }

    private void startRefresh() {
        refreshing = true;
        setHeaderHeight(threshold);
        header.setText("正在刷新…");
        if (refreshListener != null) {
            refreshListener.onPullDown();
        }
    }

    private void startLoadMore() {
        loadingMore = true;
        if (refreshListener != null) {
            refreshListener.onPullUp();
        }
    }

    private void setHeaderHeight(int height) {
        LayoutParams params = (LayoutParams) header.getLayoutParams();
        if (params.height != height) {
            params.height = height;
            header.setLayoutParams(params);
        }
    }
}
