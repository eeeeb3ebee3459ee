package com.jalrodex.common.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalrodex.common.R;
import com.jalrodex.common.activity.BaseActivity;
import com.jalrodex.common.widget.TitleBar;

/**
 * Base of the app's fragments: the layout of getLayoutId under a title bar (titleBar), handed to
 * initView once inflated. The bar shows only when initView gave it a title: a tab page names
 * itself, a page inside another screen has no bar of its own. It has no back button, the back
 * key belongs to the activity.
 */
public abstract class BaseFragment extends Fragment {

    protected TitleBar titleBar = new TitleBar();

    private FrameLayout contentFrame;
    private View firstProgressView;

    protected abstract int getLayoutId();

    /**
     * @param view the fragment's whole view; findViewById on it finds the layout's own views
     *             before the bar's
     */
    protected abstract void initView(View view);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.common_layout_base, container, false);
        contentFrame = root.findViewById(R.id.common_content);
        inflater.inflate(getLayoutId(), contentFrame, true);
        View bar = root.findViewById(R.id.title_bar);
        titleBar.init(getActivity(), bar);
        titleBar.hideBackButton();
        initView(root);
        TextView title = bar.findViewById(R.id.title);
        bar.setVisibility(TextUtils.isEmpty(title.getText()) ? View.GONE : View.VISIBLE);
        return root;
    }

    /**
     * @param first the fragment's first load: its content is covered until hideProgress;
     *              otherwise the activity's progress dialog shows
     */
    public void showProgress(boolean first) {
        if (first && contentFrame != null) {
            if (firstProgressView == null) {
                firstProgressView = LayoutInflater.from(getContext())
                        .inflate(R.layout.common_layout_first_progress, contentFrame, false);
                contentFrame.addView(firstProgressView);
            }
        } else if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showProgress();
        }
    }

    public void hideProgress() {
        if (firstProgressView != null) {
            contentFrame.removeView(firstProgressView);
            firstProgressView = null;
        }
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).hideProgress();
        }
    }

    @Override
    public void onDestroyView() {
        firstProgressView = null;
        contentFrame = null;
        super.onDestroyView();
    }
}
