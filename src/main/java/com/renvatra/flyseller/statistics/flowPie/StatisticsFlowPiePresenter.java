package com.renvatra.flyseller.statistics.flowPie;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class StatisticsFlowPiePresenter extends BasePresenter<IStatisticsFlowPieView> {

    /**
     * Shows the progress indicator, then requests the data of the period. Success and failure
     * both hide the progress before reporting to the view.
     */
    protected void loadData(String periodType){
        showProgress();
        Map<String,String> params = new HashMap<>();
        params.put("periodType", periodType);

        this.networkRequest.get("",params,true,new NetworkCallback<StatisticsFlowPieBean>(){
            @Override
            protected void onSuccess(StatisticsFlowPieBean response) {
                hideProgress();
                getView().onLoadSuccess(response,true);
            }

            @Override
            protected void onFail(int errorCode, String errorMessage) {
                hideProgress();
                getView().onError(errorCode, errorMessage);

            }
        });
    }
}
