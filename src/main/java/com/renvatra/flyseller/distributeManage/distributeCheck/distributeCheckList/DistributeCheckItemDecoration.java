/*
 * Decides once, from the orientation it is given, which side of each row gets the gap.
 * getItemOffsets reserves size pixels there, and onDraw paints exactly that strip.
 */
package com.renvatra.flyseller.distributeManage.distributeCheck.distributeCheckList;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A gap of size pixels after every row, filled with the paint's colour: below the rows of a
 * vertical list, right of those of a horizontal one.
 */
class DistributeCheckItemDecoration extends RecyclerView.ItemDecoration {

    private final int size;
    private final boolean vertical;
    private final Paint paint;

    DistributeCheckItemDecoration(int size, int orientation, Paint paint) {
        this.size = size;
        // Any orientation other than LinearLayout.VERTICAL is treated as horizontal.
        this.vertical = orientation == LinearLayout.VERTICAL;
        this.paint = paint;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, vertical ? 0 : size, vertical ? size : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (vertical) {
                // The strip runs across the child's own width, from its bottom edge down size
                // pixels.
                c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + size, paint);
            } else {
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + size, child.getBottom(), paint);
            }
        }
    }
}
