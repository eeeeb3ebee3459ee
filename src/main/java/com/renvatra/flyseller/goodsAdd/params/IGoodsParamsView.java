/*
 * View contract for GoodsParamsBean loads plus submit and parameter-delete confirmations.
 */
package com.renvatra.flyseller.goodsAdd.params;

import com.jalrodex.common.ivew.BaseMvpView;

public interface IGoodsParamsView extends BaseMvpView<GoodsParamsBean> {
    void onSubmitSuc();

    void onDeleteParamSuc(String key, String value);
}
