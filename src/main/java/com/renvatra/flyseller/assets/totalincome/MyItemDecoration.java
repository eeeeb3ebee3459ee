package com.renvatra.flyseller.assets.totalincome;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jalrodex.common.util.ScreenUtils;

/**
 * A line under every row but the last, in the paint's colour, lineHeight pixels high and starting
 * leftDp in from the left edge, so that it begins past the rows' icons.
 */
public class MyItemDecoration extends RecyclerView.ItemDecoration {

    private final int left;
    private final int lineHeight;
    private final Paint paint;

    public MyItemDecoration(int leftDp, int lineHeight, Paint paint) {
        this.left = ScreenUtils.dp2px(leftDp);
        this.lineHeight = lineHeight;
        this.paint = paint;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        boolean last = parent.getChildAdapterPosition(view) == state.getItemCount() - 1;
        outRect.set(0, 0, 0, last ? 0 : lineHeight);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (parent.getChildAdapterPosition(child) < state.getItemCount() - 1) {
                c.drawRect(parent.getPaddingLeft() + left, child.getBottom(), right, child.getBottom() + lineHeight, paint);
            }
        }
    }
}
