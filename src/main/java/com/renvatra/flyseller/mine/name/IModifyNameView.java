/*
 * View contract for the rename screen, adding nothing to BaseMvpView.
 */
package com.renvatra.flyseller.mine.name;

import com.jalrodex.common.ivew.BaseMvpView;

public interface IModifyNameView extends BaseMvpView {

}
