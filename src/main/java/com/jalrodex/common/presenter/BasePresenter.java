package com.jalrodex.common.presenter;

import com.jalrodex.common.ivew.BaseMvpView;
import com.jalrodex.common.network.NetworkRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the view between attachView and detachView, the request helper, and the cursor (wp) and
 * end flag of a paged list that subclasses keep up to date.
 */
public class BasePresenter<V extends BaseMvpView> {

    protected final NetworkRequest networkRequest = new NetworkRequest();

    protected String wp;

    protected boolean isEnd;

    private V view;

    public void attachView(V view) {
        this.view = view;
    }

    /**
     * Cancels the requests still under way, so no answer reaches a view that is gone.
     */
    public void detachView() {
        networkRequest.cancelAll();
        view = null;
    }

    /**
     * Null after detachView; the requests are cancelled then, so their callbacks don't run.
     */
    public V getView() {
        return view;
    }

    public String getWp() {
        return wp;
    }

    public boolean isEnd() {
        return isEnd;
    }

    /**
     * The request's parameters (a new map for null) with the cursor wp of the page loaded last,
     * so that the next page follows it.
     */
    protected Map<String, String> argsAddWp(Map<String, String> args) {
        Map<String, String> params = args == null ? new HashMap<String, String>() : args;
        if (wp != null) {
            params.put("wp", wp);
        }
        return params;
    }

    protected void showProgress() {
        if (view != null) {
            view.showProgress(false);
        }
    }

    protected void showFirstProgress() {
        if (view != null) {
            view.showProgress(true);
        }
    }

    protected void hideProgress() {
        if (view != null) {
            view.hideProgress();
        }
    }
}
