/*
 * Marker view contract that adds nothing to BaseMvpView.
 */
package com.renvatra.flyseller.goodsAdd.params;

import com.jalrodex.common.ivew.BaseMvpView;

public interface IGoodsParamAddView extends BaseMvpView {
}
