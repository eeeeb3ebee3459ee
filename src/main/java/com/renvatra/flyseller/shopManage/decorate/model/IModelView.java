/*
 * View contract for one template: its load result plus set-template and set-cover callbacks.
 */
package com.renvatra.flyseller.shopManage.decorate.model;

import com.jalrodex.common.ivew.BaseMvpView;

public interface IModelView extends BaseMvpView<ShopModelBean> {
    void onSetModelSuc();

    void setCoverSuc();
}
