package com.jalrodex.common.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.jalrodex.common.ivew.BaseMvpView;
import com.jalrodex.common.presenter.BasePresenter;

/**
 * A BaseFragment with a presenter: created by createPresenter and attached to this fragment (which
 * implements V) in onCreate, so it is there before initView; detached in onDestroy.
 */
public abstract class BaseMvpFragment<V extends BaseMvpView, P extends BasePresenter<V>> extends BaseFragment {

    protected P presenter;

    @NonNull
    public abstract P createPresenter();

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        presenter.attachView((V) this);
    }

    @Override
    public void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }
}
