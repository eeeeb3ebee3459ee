/*
 * Callbacks for a goods ranking view, one for each ranking kind (exposure, browse, sales), each
 * carrying the loaded StatisticsGoodsBean.
 */
package com.renvatra.flyseller.statistics.goods;

import com.jalrodex.common.ivew.BaseMvpView;

public interface IStatisticsGoodsView extends BaseMvpView {
    /**
     * 请求曝光TOP成功
     * @param goodsBean
     */
    void onLoadExposureSuc(StatisticsGoodsBean goodsBean);

    /**
     * 请求浏览TOP成功
     * @param goodsBean
     */
    void onLoadBrowseSuc(StatisticsGoodsBean goodsBean);

    /**
     * 请求销售TOP成功
     * @param goodsBean
     */
    void onLoadSalesSuc(StatisticsGoodsBean goodsBean);
}
