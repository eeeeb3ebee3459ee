/*
 * Shows a splash image, then after two seconds either shows guide pages or routes straight on.
 * Guide pages appear when the installed version code is newer than the one stored in preferences,
 * or when the stored value is 0. In that case the current version is saved first, so the guide
 * appears once per upgrade. jump is reached from showAds or by tapping the last guide page, which
 * pageChangeListener wires up. It routes to the login route unless all three user config values
 * are set, then closes the splash.
 */
package com.renvatra.flyseller;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.renvatra.flyseller.util.UserConfig;
import com.jalrodex.common.route.UriDispatcher;
import com.jalrodex.common.util.Preferences;
import com.jalrodex.common.widget.viewpagerindicator.CirclePageIndicator;

/**
 * 功能描述:闪屏页面
 */
public class SplashActivity extends Activity {

    private ViewPager viewPager;
    private CirclePageIndicator indicator;
    private ImageView ivSplash;

    private SplashAdapter adapter;

    private FrameLayout flAds;

    /**
     * Preference key holding the version code recorded the last time the guide pages were shown.
     */
    private static final String APP_VERSION_PREVIOUS = "app_version_previous";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        initView();
    }

    /**
     * Any one of sign, shop id or platform id being empty is enough to pick the login route; only
     * all three non-empty picks the main route.
     */
    private void jump() {
        String dispatchUrl = null;
        if (TextUtils.isEmpty(UserConfig.getSign()) || TextUtils.isEmpty(UserConfig.getShopId()) || TextUtils.isEmpty(UserConfig.getPlatformId())) {
            dispatchUrl = "flylamp://login";
        } else {
            dispatchUrl = "flylamp://main";
        }
        UriDispatcher.getInstance().dispatch(this, dispatchUrl);
        // Finishing here removes the splash from the back stack, so Back from the next screen does
        // not return to it.
        finish();
    }

    private void initView() {
        flAds = (FrameLayout) findViewById(R.id.fl_ads);
        flAds.setVisibility(View.GONE);

        viewPager = (ViewPager) findViewById(R.id.view_pager);
        // With the three guide images a limit of 10 keeps every page attached at once, so the
        // pager never needs to drop a page.
        viewPager.setOffscreenPageLimit(10);
        indicator = (CirclePageIndicator) findViewById(R.id.indicator);
        // The change listener is given to the indicator rather than set on the pager directly.
        indicator.setOnPageChangeListener(pageChangeListener);
        indicator.setFillColor(getResources().getColor(R.color.color_theme));
        ivSplash = (ImageView) findViewById(R.id.iv_splash);
        adapter = new SplashAdapter(this);
        viewPager.setAdapter(adapter);
        indicator.setViewPager(viewPager);
        indicator.setCurrentItem(0);
        // The indicator starts hidden and only showAds may make it visible.
        indicator.setVisibility(View.GONE);
        // The Handler is created on the main thread, so showAds runs on the UI thread after the
        // splash image has shown for 2000 ms, unless Back has closed the splash by then.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    showAds();
                }
            }
        }, 2000);
    }

    /**
     * 展示广告画面
     */
    private void showAds() {
        // If the package lookup fails, versionCode stays 0.
        int versionCode = 0;
        try {
            PackageManager packageManager = getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        int preVersion = Preferences.getInt(APP_VERSION_PREVIOUS);
        // Example: stored 11 and installed 12 shows the guide and stores 12; stored 12 and
        // installed 12 jumps. With a failed lookup (0) and stored 12 it jumps; with stored 0 the
        // guide is shown.
        if (versionCode > preVersion || preVersion == 0) {
            // 记录当前版本号
            Preferences.putInt(APP_VERSION_PREVIOUS, versionCode);
            if(guiderImgs != null && guiderImgs.length > 0) {
                // A single guide page needs no position dots, so the indicator is shown only for
                // two or more pages.
                if(guiderImgs.length > 1){
                    indicator.setVisibility(View.VISIBLE);
                }else{
                    indicator.setVisibility(View.GONE);
                }
                adapter.setPages(guiderImgs);
                // The ads frame slides in with the push_left_in animation while the splash image
                // is hidden.
                Animation animationShow = AnimationUtils.loadAnimation(this, R.anim.push_left_in);
                flAds.startAnimation(animationShow);
                flAds.setVisibility(View.VISIBLE);
                ivSplash.setVisibility(View.GONE);
            }else{
                indicator.setVisibility(View.GONE);
            }
            indicator.setVisibility(View.GONE);
        } else {
            jump();
        }
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // With three pages, selecting position 2 attaches a click listener that calls jump.
            // getChildAt indexes the pager's children, so this assumes the child index equals the
            // page position.
            if (position == adapter.getCount() - 1) {
                viewPager.getChildAt(position).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //点击最后一张触发事件
                        jump();
                    }
                });
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Drawables shown as guide pages, in this order; the last one is the page whose tap leads on.
     */
    private final int[] guiderImgs = new int[]{
            R.drawable.ic_ads_01,
            R.drawable.ic_ads_02,
            R.drawable.ic_ads_03,
    };
}
