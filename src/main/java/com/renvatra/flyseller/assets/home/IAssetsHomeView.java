/*
 * View contract for the asset home screen, typed to AssetsHomeBean.
 */
package com.renvatra.flyseller.assets.home;

import com.jalrodex.common.ivew.BaseMvpView;

public interface IAssetsHomeView extends BaseMvpView<AssetsHomeBean> {

}
