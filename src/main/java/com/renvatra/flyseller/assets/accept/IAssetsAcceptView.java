/*
 * View contract for the accept screen, adding an accept-success callback.
 */
package com.renvatra.flyseller.assets.accept;

import com.jalrodex.common.ivew.BaseMvpView;

public interface IAssetsAcceptView extends BaseMvpView<AssetsAcceptDetailBean> {
    void onAcceptSuc();
}
