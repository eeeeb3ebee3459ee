package com.renvatra.flyseller.goodsAdd.group;

import com.jalrodex.common.ivew.BaseMvpView;

/**
 * Description：新建分组
 */
public interface IGoodsGroupAddView extends BaseMvpView {
}
