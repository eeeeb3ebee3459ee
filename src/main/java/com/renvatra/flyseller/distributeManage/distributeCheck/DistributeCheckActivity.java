/*
 * Shows three tabs, each holding a DistributeCheckListFragment that receives a status code as a
 * string under the "status" argument key. The tab titles come from a list that is index-aligned
 * with the fragments. Binding the TabLayout to the ViewPager builds one tab per page from the
 * adapter. The presenter adds no behavior, and the activity's load callbacks are empty.
 */
package com.renvatra.flyseller.distributeManage.distributeCheck;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.renvatra.flyseller.R;
import com.renvatra.flyseller.distributeManage.distributeCheck.distributeCheckList.DistributeCheckListFragment;
import com.jalrodex.common.activity.BaseMvpActivity;

import java.util.ArrayList;
import java.util.List;

public class DistributeCheckActivity extends BaseMvpActivity<IDistributeCheckView, DistributeCheckPresenter> implements IDistributeCheckView {

    /**
     * These codes map in order to the three titles in getTitles: the first title gets 0, the
     * second 1, the third 2; keep both lists in the same order.
     */
    private final int STATUS_PENDING = 0;
    private final int STATUS_PASSED = 1;
    private final int STATUS_DENIED = 2;

    private TabLayout tlDistributeCheck;
    private ViewPager vpDistributeCheck;
    private DistributeCheckPagerAdapter pagerAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_distribute_check;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        setTitle("分销商审核");
        tlDistributeCheck = (TabLayout) findViewById(R.id.tl_distribute_check);
        vpDistributeCheck = (ViewPager) findViewById(R.id.vp_distribute_check);
        List<String> titles = getTitles();
        // The adapter receives titles and fragments as parallel lists, so entry i of one belongs
        // to entry i of the other.
        pagerAdapter = new DistributeCheckPagerAdapter(getSupportFragmentManager(), titles, getFragments());
        vpDistributeCheck.setAdapter(pagerAdapter);
        // setupWithViewPager builds one tab per adapter page and keeps the tab selection and the
        // swipe position in step.
        tlDistributeCheck.setupWithViewPager(vpDistributeCheck);
    }

    private List<Fragment> getFragments() {
        List<Fragment> fragments = new ArrayList<>();

        DistributeCheckListFragment pendingFragment = new DistributeCheckListFragment();
        setArguments(STATUS_PENDING, pendingFragment);
        fragments.add(pendingFragment);

        DistributeCheckListFragment passedFragment = new DistributeCheckListFragment();
        setArguments(STATUS_PASSED, passedFragment);
        fragments.add(passedFragment);

        DistributeCheckListFragment deniedFragment = new DistributeCheckListFragment();
        setArguments(STATUS_DENIED, deniedFragment);
        fragments.add(deniedFragment);

        return fragments;
    }

    /**
     * A private helper, not Fragment.setArguments; it turns the int into text, so STATUS_PASSED
     * becomes "1" and the reader must read a string or CharSequence under "status".
     */
    private void setArguments(int status, DistributeCheckListFragment fragment) {
        Bundle b = new Bundle();
        b.putCharSequence("status", status + "");
        fragment.setArguments(b);
    }

    private List<String> getTitles() {
        List<String> titles = new ArrayList<>();
        titles.add("待处理");
        titles.add("已通过");
        titles.add("已拒绝");
        return titles;
    }

    @NonNull
    @Override
    public DistributeCheckPresenter createPresenter() {
        return new DistributeCheckPresenter();
    }

    /**
     * The activity itself loads nothing, so both view callbacks do nothing.
     */
    @Override
    public void onLoadSuccess(Object response, boolean isRefresh) {

    }

    @Override
    public void onError(int code, String error) {

    }
}
