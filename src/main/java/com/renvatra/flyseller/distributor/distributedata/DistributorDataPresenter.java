/*
 * Fetches one distributor's profile for IDistributorDataView. requestInfo shows progress and sends
 * a GET whose only parameter is distributorId. On either outcome it hides progress first and then
 * forwards the result: onLoadSuccess with isRefresh set to true, or onError with the code and
 * message. The view is fetched through getView() when the callback runs.
 */
package com.renvatra.flyseller.distributor.distributedata;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;

/**
 * 渠道资料--主持人
 */

public class DistributorDataPresenter extends BasePresenter<IDistributorDataView> {
    public void requestInfo(String distributorId) {
        //显示加载框
        showProgress();
        //1.拼装访问后台的参数
        HashMap<String, String> params = new HashMap<>();
        params.put("distributorId", distributorId);
        //2.访问数据
        networkRequest.get("https://api.example/mall_distributor", params,
                true, new NetworkCallback<DistributorDataBean>() {
            @Override
            protected void onSuccess(DistributorDataBean data) {
                //隐藏加载框
                hideProgress();
                //给view
                getView().onLoadSuccess(data, true);
            }

            @Override
            protected void onFail(int code, String message) {
                //隐藏加载框
                hideProgress();
                //给view
                getView().onError(code, message);
            }
        });
    }
}
