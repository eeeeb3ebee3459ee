/*
 * View contract that adds nothing to the untyped BaseMvpView.
 */
package com.renvatra.flyseller.distributeManage.distributeCheck;

import com.jalrodex.common.ivew.BaseMvpView;

interface IDistributeCheckView extends BaseMvpView {
}
