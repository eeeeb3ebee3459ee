/*
 * View contract for the group screen, adding callbacks for finished deletes and group changes.
 */
package com.renvatra.flyseller.goodsAdd.group;

import com.jalrodex.common.ivew.BaseMvpView;

import java.util.List;

/**
 * Description：分组
 */
public interface IGoodsGroupView extends BaseMvpView<GoodsGroupBean> {

    void onDeleteSuc(List<String> groupIds);

    void onChangeSuc();

}
