/*
 * Wraps a title bar view so activities can set its title, colours, back button and a single
 * right-side action. init must run first: it stores the bar, finds its child views and makes the
 * back icon call the activity's onBackPressed. Most setters call check, which throws a
 * RuntimeException when no bar was given, while showTitleBar and hideTitleBar quietly do nothing
 * in that case. The right slot shows either an image or text, never both.
 */
package com.jalrodex.common.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrodex.common.R;

public class TitleBar {

    private View bar;
    private Context context;
    private TextView titleView;
    private TextView tvRight;
    private ImageView ivBack;
    private ImageView ivRight;

    public void init(final Activity activity, View bar) {
        this.context = activity;
        this.bar = bar;
        ivBack = bar.findViewById(R.id.iv_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });
        titleView = bar.findViewById(R.id.title);
        ivRight = bar.findViewById(R.id.iv_right);
        tvRight = bar.findViewById(R.id.tv_right);
    }

    /**
     * Guard for setters that would otherwise dereference views found in init.
     */
    private void check() {
        if (bar == null) {
            throw new RuntimeException("该activity没有标题栏，先添加标题栏");
        }
    }

    /**
     * Unlike the setters, this skips check, so a screen without a bar is not an error here.
     */
    public void showTitleBar() {
        if (bar != null) {
            bar.setVisibility(View.VISIBLE);
        }
    }

    public void hideTitleBar() {
        if (bar != null) {
            bar.setVisibility(View.GONE);
        }
    }

    /**
     * 设置标题栏颜色
     *
     * @param color
     */
    public void setTitleBarColor(@ColorInt int color) {
        check();
        bar.setBackgroundColor(color);
    }

    /**
     * 隐藏返回键
     */
    public void hideBackButton() {
        check();
        ivBack.setVisibility(View.GONE);
    }

    /**
     * 设置标题栏的字符
     *
     * @param title
     */
    public void setTitle(CharSequence title) {
        check();
        titleView.setText(title);
    }

    /**
     * 设置标题栏的字符
     *
     * @param resId
     */
    public void setTitle(@StringRes int resId) {
        // Resolves the string through the context stored by init, then reuses the text overload.
        check();
        setTitle(context.getString(resId));
    }

    /**
     * 设置标题栏右键图片
     *
     * @param resId
     */
    public void setRightImage(@DrawableRes int resId) {
        // Showing an image hides the text so only one right-side control is visible.
        check();
        ivRight.setImageResource(resId);
        ivRight.setVisibility(View.VISIBLE);
        tvRight.setVisibility(View.GONE);
    }

    /**
     * 设置标题栏右键图片
     *
     * @param drawable
     */
    public void setRightImage(Drawable drawable) {
        check();
        ivRight.setImageDrawable(drawable);
        ivRight.setVisibility(View.VISIBLE);
        tvRight.setVisibility(View.GONE);
    }

    /**
     * 设置标题栏右键字符
     *
     * @param text
     */
    public void setRightText(String text) {
        // Showing text hides the image, the reverse of setRightImage.
        check();
        tvRight.setText(text);
        tvRight.setVisibility(View.VISIBLE);
        ivRight.setVisibility(View.GONE);
    }

    /**
     * 设置标题栏右键点击监听
     *
     * @param listener
     */
    public void setRightListener(View.OnClickListener listener) {
        // Attached to both right-side views so the listener keeps working whichever one is
        // currently visible.
        check();
        ivRight.setOnClickListener(listener);
        tvRight.setOnClickListener(listener);
    }

    /**
     * 设置标题字体颜色
     *
     * @param color
     */
    public void setTitleTextColor(@ColorInt int color) {
        check();
        titleView.setTextColor(color);
    }

    /**
     * 设置标题栏右键字体颜色
     *
     * @param color
     */
    public void setRightTextColor(@ColorInt int color) {
        check();
        tvRight.setTextColor(color);
    }

    /**
     * 设置标题栏右键字体大小
     *
     * @param size
     */
    public void setRightTextSize(float size) {
        // The size goes straight to TextView.setTextSize, which reads it as scaled pixels.
        check();
        tvRight.setTextSize(size);
    }
}
