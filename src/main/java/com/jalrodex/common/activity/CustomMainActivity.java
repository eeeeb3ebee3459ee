package com.jalrodex.common.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrodex.common.R;
import com.jalrodex.common.network.HttpConnection;
import com.jalrodex.common.route.UriDispatcher;
import com.jalrodex.common.widget.tab.CustomTabInfo;

/**
 * A main screen with a bottom tab bar (ll_tabs) built from getTabInfos, one tab per info in array
 * order, over the tabs' fragments. Each tab's fragment is created once, on its first showing, and
 * switching tabs hides the others. A tab with a jumpUriUnsigned opens that link instead while no
 * one is signed in. The intent extra UriDispatcher.EXTRA_TAB_INDEX picks the tab shown, at start
 * and when the screen is opened again.
 */
public abstract class CustomMainActivity extends BaseActivity {

    private CustomTabInfo[] tabInfos;
    private TextView[] tabViews;
    private View[] tabDots;

    protected abstract CustomTabInfo[] getTabInfos();

    @Override
    protected int getLayoutId() {
        return R.layout.common_activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tabInfos = getTabInfos();
        ViewGroup tabBar = (ViewGroup) findViewById(R.id.ll_tabs);
        LayoutInflater inflater = getLayoutInflater();
        tabViews = new TextView[tabInfos.length];
        tabDots = new View[tabInfos.length];
        for (int i = 0; i < tabInfos.length; i++) {
            View item = inflater.inflate(R.layout.common_item_main_tab, tabBar, false);
            tabViews[i] = item.findViewById(R.id.tv_tab);
            tabViews[i].setText(tabInfos[i].getDesc());
            tabDots[i] = item.findViewById(R.id.v_tab_dot);
            final int index = i;
            tabViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabClick(index);
                }
            });
            tabBar.addView(item);
        }
        showTab(getIntent().getIntExtra(UriDispatcher.EXTRA_TAB_INDEX, 0));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (intent.hasExtra(UriDispatcher.EXTRA_TAB_INDEX)) {
            showTab(intent.getIntExtra(UriDispatcher.EXTRA_TAB_INDEX, 0));
        }
    }

    private void onTabClick(int index) {
        CustomTabInfo info = tabInfos[index];
        if (info.getJumpUriUnsigned() != null && TextUtils.isEmpty(HttpConnection.getInstance().getSign())) {
            UriDispatcher.getInstance().dispatch(this, info.getJumpUriUnsigned().toString());
            return;
        }
        showTab(index);
    }

    /**
     * Shows the fragment of tab index (adding it the first time) and hides the others'. A
     * fragment is looked up by its tag first, so the ones that the system restored are reused.
     */
    private void showTab(int index) {
        if (index < 0 || index >= tabInfos.length) {
            index = 0;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < tabInfos.length; i++) {
            CustomTabInfo info = tabInfos[i];
            Fragment fragment = fm.findFragmentByTag(info.getTag());
            if (i == index) {
                if (fragment == null) {
                    fragment = Fragment.instantiate(this, info.getClss().getName());
                    ft.add(R.id.fl_tab_content, fragment, info.getTag());
                } else {
                    ft.show(fragment);
                }
            } else if (fragment != null) {
                ft.hide(fragment);
            }
            setTabSelected(i, i == index);
        }
        ft.commitAllowingStateLoss();
    }

    private void setTabSelected(int index, boolean selected) {
        CustomTabInfo info = tabInfos[index];
        TextView tab = tabViews[index];
        tab.setSelected(selected);
        tab.setCompoundDrawablesWithIntrinsicBounds(0,
                selected ? info.getIconResSelected() : info.getIconResUnSelected(), 0, 0);
        String color = selected ? info.getColorSelected() : info.getColorUnselected();
        if (!TextUtils.isEmpty(color)) {
            tab.setTextColor(Color.parseColor(color));
        }
    }

    protected void showTabDot(int index) {
        if (index >= 0 && index < tabDots.length) {
            tabDots[index].setVisibility(View.VISIBLE);
        }
    }

    protected void hideTabDot(int index) {
        if (index >= 0 && index < tabDots.length) {
            tabDots[index].setVisibility(View.GONE);
        }
    }
}
