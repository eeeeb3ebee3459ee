package com.jalrodex.common.activity;

import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jalrodex.common.R;
import com.jalrodex.common.util.ScreenUtils;
import com.jalrodex.common.widget.TitleBar;

/**
 * Base of the app's screens: the layout of getLayoutId sits under a title bar (titleBar), setTitle
 * writes into that bar, the query of the flylamp:// link that opened the screen is at hand, and a
 * progress dialog or a full-content cover shows while something loads. Screens slide in and out
 * unless enableTransAnimation says no, and a swipe from the left edge closes the screen unless
 * setSwipeBackEnable(false) turned it off.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected TitleBar titleBar = new TitleBar();

    private View titleBarView;
    private FrameLayout contentFrame;
    private View firstProgressView;
    private Dialog progressDialog;

    private boolean swipeBackEnable = true;
    private float swipeDownX;
    private float swipeDownY;
    private boolean swipeTracking;

    /**
     * The screen's layout, put under the title bar in onCreate.
     */
    protected abstract int getLayoutId();

    /**
     * Whether this screen slides in when it opens and out when it finishes.
     */
    protected boolean enableTransAnimation() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (enableTransAnimation()) {
            overridePendingTransition(R.anim.common_slide_in_right, 0);
        }
        setContentView(getLayoutId());
    }

    /**
     * Puts the layout into the content frame under the title bar and binds titleBar to the bar.
     */
    @Override
    public void setContentView(int layoutResID) {
        LayoutInflater inflater = getLayoutInflater();
        ViewGroup base = (ViewGroup) inflater.inflate(R.layout.common_layout_base, null);
        contentFrame = base.findViewById(R.id.common_content);
        inflater.inflate(layoutResID, contentFrame, true);
        titleBarView = base.findViewById(R.id.title_bar);
        super.setContentView(base);
        titleBar.init(this, titleBarView);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (titleBarView != null) {
            titleBar.setTitle(title);
        }
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int id) {
        return (T) findViewById(id);
    }

    /**
     * A query parameter of the link in the intent's data, e.g. "couponId" of
     * flylamp://salesCouponTake?couponId=3; null when there is no link or no such parameter.
     */
    protected String getQueryParameter(String name) {
        Uri data = getIntent() == null ? null : getIntent().getData();
        if (data == null || data.isOpaque()) {
            return null;
        }
        return data.getQueryParameter(name);
    }

    protected void setSwipeBackEnable(boolean enable) {
        swipeBackEnable = enable;
    }

    /**
     * A mostly horizontal swipe that starts at the left edge and crosses a third of the screen
     * finishes the screen. The touch still reaches the views, which see an ordinary drag.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (swipeBackEnable) {
            int edge = ScreenUtils.dp2px(16);
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    swipeDownX = ev.getX();
                    swipeDownY = ev.getY();
                    swipeTracking = swipeDownX <= edge;
                    break;
                case MotionEvent.ACTION_UP:
                    if (swipeTracking) {
                        swipeTracking = false;
                        float dx = ev.getX() - swipeDownX;
                        float dy = Math.abs(ev.getY() - swipeDownY);
                        int width = getWindow().getDecorView().getWidth();
                        if (width > 0 && dx > width / 3f && dx > 2 * dy) {
                            onBackPressed();
                            return true;
                        }
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    swipeTracking = false;
                    break;
                default:
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * A small dialog over the screen until hideProgress.
     */
    public void showProgress() {
        if (isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new Dialog(this, R.style.CommonProgressDialog);
            progressDialog.setContentView(R.layout.common_dialog_progress);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * @param first the screen's first load: its content is covered until hideProgress, instead of
     *              the dialog
     */
    public void showProgress(boolean first) {
        if (!first || contentFrame == null) {
            showProgress();
            return;
        }
        if (firstProgressView == null) {
            firstProgressView = getLayoutInflater().inflate(R.layout.common_layout_first_progress, contentFrame, false);
            contentFrame.addView(firstProgressView);
        }
    }

    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (firstProgressView != null) {
            contentFrame.removeView(firstProgressView);
            firstProgressView = null;
        }
    }

    @Override
    public void finish() {
        super.finish();
        if (enableTransAnimation()) {
            overridePendingTransition(0, R.anim.common_slide_out_right);
        }
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing would leak the window.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }
}
