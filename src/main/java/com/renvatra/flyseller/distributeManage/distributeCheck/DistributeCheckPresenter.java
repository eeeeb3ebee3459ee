/*
 * Presenter with no behavior of its own beyond BasePresenter.
 */
package com.renvatra.flyseller.distributeManage.distributeCheck;

import com.jalrodex.common.presenter.BasePresenter;

class DistributeCheckPresenter extends BasePresenter<IDistributeCheckView> {
}
