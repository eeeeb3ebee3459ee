// Stand-in for SwipeRecyclerView 1.0 (the served 1.1.4 lacks this API): one button of a swipe
// menu. SwipeMenuAdapter builds it into a view.
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;

/**
 * A menu button: text, colours and size. Sizes are in pixels.
 */
public class SwipeMenuItem {

    String text;
    int textColor = Color.BLACK;
    int textSize;
    int backgroundColor = Color.TRANSPARENT;
    int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    int height = ViewGroup.LayoutParams.MATCH_PARENT;

    /**
     * The context is not needed here: the adapter makes the button with the list's own context.
     */
    public SwipeMenuItem(Context context) {
    }

    public SwipeMenuItem setText(String text) {
        this.text = text;
        return this;
    }

    public SwipeMenuItem setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    /**
     * Text size in pixels; 0 keeps the button's default.
     */
    public SwipeMenuItem setTextSize(int textSize) {
        this.textSize = textSize;
        return this;
    }

    public SwipeMenuItem setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        return this;
    }

    public SwipeMenuItem setWidth(int width) {
        this.width = width;
        return this;
    }

    public SwipeMenuItem setHeight(int height) {
        this.height = height;
        return this;
    }
}
