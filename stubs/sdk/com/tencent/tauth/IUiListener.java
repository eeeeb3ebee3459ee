// Stand-in for the Tencent QQ SDK (no registry serves it): the listener of a QQ request.
package com.tencent.tauth;

/**
 * Told how a QQ request ended.
 */
public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
