/*
 * View contract for the apply screen that adds nothing to BaseMvpView.
 */
package com.renvatra.flyseller.mine.apply;

import com.jalrodex.common.ivew.BaseMvpView;

public interface IApplyView extends BaseMvpView {
}
