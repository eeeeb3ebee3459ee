package com.jalrodex.common.ivew;

/**
 * The view side of a presenter: a page of data arrived, or a request failed. The progress calls
 * are answered by BaseMvpActivity and BaseMvpFragment; other views may leave them empty.
 */
public interface BaseMvpView<T> {

    void onLoadSuccess(T response, boolean isRefresh);

    void onError(int code, String message);

    /**
     * @param first the first load of the screen, shown over the whole content
     */
    default void showProgress(boolean first) {
    }

    default void hideProgress() {
    }
}
