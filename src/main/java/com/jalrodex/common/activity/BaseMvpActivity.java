package com.jalrodex.common.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.jalrodex.common.ivew.BaseMvpView;
import com.jalrodex.common.presenter.BasePresenter;

/**
 * A BaseActivity with a presenter: created by createPresenter and attached to this screen (which
 * implements V) before the layout is set, detached when the screen is destroyed. The presenter's
 * progress calls land in BaseActivity's showProgress and hideProgress.
 */
public abstract class BaseMvpActivity<V extends BaseMvpView, P extends BasePresenter<V>> extends BaseActivity {

    protected P presenter;

    @NonNull
    public abstract P createPresenter();

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        presenter = createPresenter();
        presenter.attachView((V) this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }
}
