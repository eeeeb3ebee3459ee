package com.renvatra.flyseller.distributor.distributedata;

import com.jalrodex.common.ivew.BaseMvpView;

/**
 * 渠道资料--界面
 * 用于调用界面刷新的代码
 */

public interface IDistributorDataView extends BaseMvpView<DistributorDataBean> {
}
