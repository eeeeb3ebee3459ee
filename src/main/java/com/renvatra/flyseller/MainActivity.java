/*
 * Runs the app's main tabbed screen on top of CustomMainActivity: getTabInfos supplies the tab
 * set, and the lifecycle methods start push, update checking and analytics. onCreate registers the
 * activity on the default EventBus and onDestroy unregisters it, so the three @Subscribe handlers
 * only receive events while the activity exists. A login event reinitialises push, a logout event
 * closes the screen, and an unread-count event toggles the dot on tab 0. onActivityResult decodes
 * the fragment index packed into a request code and hands the result to that fragment and every
 * fragment nested under it.
 */
package com.renvatra.flyseller;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.renvatra.flyseller.mine.home.TabMineFragment;
import com.renvatra.flyseller.newmedia.home.NewMediaFragment;
import com.renvatra.flyseller.sales.home.SalesHomeFragment;
import com.renvatra.flyseller.shopHome.ShopHomeFragment;
import com.renvatra.flyseller.util.FastClickUtil;
import com.renvatra.flyseller.util.event.ShopHomeUnReadCountEvent;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.jalrodex.common.activity.CustomMainActivity;
import com.jalrodex.common.eventBus.LoginEvent;
import com.jalrodex.common.eventBus.LogoutEvent;
import com.jalrodex.common.util.CheckUpdateAppUtil;
import com.jalrodex.common.util.XMToast;
import com.jalrodex.common.widget.tab.CustomTabInfo;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends CustomMainActivity {
    private final String TAG = MainActivity.class.getSimpleName();

    @Override
    protected CustomTabInfo[] getTabInfos() {
        CustomTabInfo customTabInfo0 = new CustomTabInfo();
        customTabInfo0.setTag("小店");
        customTabInfo0.setClss(ShopHomeFragment.class);
        customTabInfo0.setDesc("小店");
        customTabInfo0.setColorSelected("#454545");
        customTabInfo0.setColorUnselected("#999999");
        customTabInfo0.setJumpUriUnsigned(Uri.parse("flylamp://login"));
        customTabInfo0.setIconResSelected(R.drawable.ic_tab_home_selected);
        customTabInfo0.setIconResUnSelected(R.drawable.ic_tab_home_unselected);

        CustomTabInfo customTabInfo1 = new CustomTabInfo();
        customTabInfo1.setTag("营销");
        customTabInfo1.setClss(SalesHomeFragment.class);
        customTabInfo1.setDesc("营销");
        customTabInfo1.setColorSelected("#454545");
        customTabInfo1.setColorUnselected("#999999");
        customTabInfo1.setJumpUriUnsigned(Uri.parse("flylamp://login"));
        customTabInfo1.setIconResSelected(R.drawable.ic_tab_cate_selected);
        customTabInfo1.setIconResUnSelected(R.drawable.ic_tab_cate_unselected);

        CustomTabInfo customTabInfo3 = new CustomTabInfo();
        customTabInfo3.setTag("新媒体");
        customTabInfo3.setClss(NewMediaFragment.class);
        customTabInfo3.setDesc("新媒体");
        customTabInfo3.setColorSelected("#454545");
        customTabInfo3.setColorUnselected("#999999");
        customTabInfo3.setJumpUriUnsigned(Uri.parse("flylamp://login"));
        customTabInfo3.setIconResSelected(R.drawable.newmedia_ic_selected);
        customTabInfo3.setIconResUnSelected(R.drawable.newmedia_ic_normal);

        CustomTabInfo customTabInfo4 = new CustomTabInfo();
        customTabInfo4.setTag("我的");
        customTabInfo4.setClss(TabMineFragment.class);
        customTabInfo4.setDesc("我的");
        customTabInfo4.setColorSelected("#454545");
        customTabInfo4.setColorUnselected("#999999");
        customTabInfo4.setJumpUriUnsigned(Uri.parse("flylamp://login"));
        customTabInfo4.setIconResSelected(R.drawable.ic_tab_mine_selected);
        customTabInfo4.setIconResUnSelected(R.drawable.ic_tab_mine_unselected);

        // Array order is tab order, so index 0, which the unread-dot handler targets, is the
        // ShopHomeFragment entry.
        return new CustomTabInfo[]{customTabInfo0, customTabInfo3, customTabInfo4};
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Logged before and after super so the two lines show what the base class writes into the
        // bundle.
        Log.i(TAG, "onSaveInstanceState bundle=" + outState);
        super.onSaveInstanceState(outState);
        Log.i(TAG, "onSaveInstanceState bundle1=" + outState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);
        titleBar.hideTitleBar();
        PushAgent.getInstance(MainActivity.this).onAppStart();
        // A non-null bundle means the activity is being recreated, so the update check runs only
        // on a fresh launch.
        if (savedInstanceState == null) {
            CheckUpdateAppUtil.checkUpdateApp(MainActivity.this);
        }
        ((MyApplication) getApplication()).initUmeng();
        // Required for the @Subscribe methods below to be called; it is paired with the unregister
        // in onDestroy.
        EventBus.getDefault().register(MainActivity.this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics session tracking needs onResume and onPause reported in pairs.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void finish() {
        super.finish();
        // Enter animation 0 means none; the screen being left fades out.
        overridePendingTransition(0, android.R.anim.fade_out);
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super stops events from reaching an activity that is being torn
        // down.
        EventBus.getDefault().unregister(MainActivity.this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press shows a toast; FastClickUtil.isFastClick decides whether this press
        // counts as the quick second one that closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (FastClickUtil.isFastClick()) {
                finish();
            } else {
                XMToast.makeText("再按一次退出应用", Toast.LENGTH_SHORT).show();
            }
        }
        // Returns false for every key without calling super, so no key event is reported as
        // consumed here.
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FragmentManager fm = getSupportFragmentManager();
        // The support library packs (fragment index + 1) into the upper 16 bits of a fragment's
        // request code. For example, 0x20005 gives 2, which is decremented to index 1.
        int index = requestCode >> 16;
        // 0 in the upper bits means the activity itself made the request, so nothing is forwarded.
        if (index != 0) {
            index--;
            // Guards against a null fragment list and an index past its end; it logs the code in
            // hex and drops the result.
            if (fm.getFragments() == null || index < 0 || index >= fm.getFragments().size()) {
                Log.w(TAG, "Activity result fragment index out of range: 0x" + Integer.toHexString(requestCode));
                return;
            }
            Fragment frag = fm.getFragments().get(index);
            if (frag == null) {
                Log.w(TAG, "Activity result no fragment exists for index: 0x" + Integer.toHexString(requestCode));
            } else {
                handleResult(frag, requestCode, resultCode, data);
            }
        }
    }

    /**
     * 将结果分发给 fragment 及其所有子 fragment
     */
    private void handleResult(Fragment frag, int requestCode, int resultCode, Intent data) {
        // Masking keeps the low 16 bits, so the fragment sees its own code: 0x20005 becomes 5. The
        // full code is passed down the recursion and each level masks it again.
        frag.onActivityResult(requestCode & 0xffff, resultCode, data);
        List<Fragment> frags = frag.getChildFragmentManager().getFragments();
        if (frags != null) {
            for (Fragment f : frags) {
                if (f != null) {
                    // Every non-null child, at any depth, receives the same result, not only the
                    // fragment that made the request.
                    handleResult(f, requestCode, resultCode, data);
                }
            }
        }
    }

    /**
     * Runs initUmeng again after login, which registers push once more and uploads the device
     * token when registration succeeds.
     */
    @Subscribe
    public void onEvent(LoginEvent event) {
        ((MyApplication) getApplication()).initUmeng();
    }

    @Subscribe
    public void onEvent(LogoutEvent event) {
        finish();
    }

    @Subscribe
    public void onEvent(ShopHomeUnReadCountEvent event) {
        // The dot is cleared first, so a null event or a count of 0 or less leaves tab 0 without a
        // dot.
        hideTabDot(0);
        if (event != null && event.unReadCount > 0) {
            showTabDot(0);
        }
    }

}
