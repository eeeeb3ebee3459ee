/*
 * Sends the order-list and order-action requests for the pager fragment and reports the results to
 * its view. First-page loads show a progress indicator and report isRefresh true. Next-page loads
 * pass their arguments through argsAddWp and report false. Each successful list response copies
 * isEnd and wp from its orders section into base-presenter fields, which the fragment checks
 * before asking for another page. The cancel, delete and confirm-received actions each send one
 * orderId and call the matching success callback.
 */
package com.renvatra.flyseller.customerManage.customerorder;

import com.renvatra.flyseller.orderManage.list.OrderListBean;
import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.network.UrlName;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class CustomerOrderPagerPresenter extends BasePresenter<ICustomerOrderPagerView> {

    /**
     * Each filter goes into the map even when null, because HashMap accepts null values.
     */
    protected void loadData(String status, String scope, String userId) {
        Map<String, String> args = new HashMap<>();
        args.put("status",status);
        args.put("scope", scope);
        args.put("userId", userId);
        showFirstProgress();
        networkRequest.get("https://api.example/mall_client/orders", args, true, new NetworkCallback<OrderListBean>() {
            @Override
            public void onSuccess(OrderListBean response) {
                hideProgress();
                // If the response or its orders section is null, isEnd and wp keep their values
                // from the previous request, and the view still receives the response.
                if (response != null && response.getOrders() != null) {
                    // For example, a first page with isEnd false and a non-empty wp lets the
                    // fragment request more; a later page with isEnd true makes its loadMore stop.
                    isEnd = response.getOrders().isIsEnd();
                    wp = response.getOrders().getWp();
                }
                getView().onLoadSuccess(response,true);
            }

            @Override
            public void onFail(int code, String error) {
                hideProgress();
                getView().onError(code,error);
            }
        });
    }

    /**
     * Sends the same filters as loadData, but shows no progress indicator; the fragment's
     * refreshComplete ends the pull-up footer.
     */
    protected void loadMore(String status, String scope, String userId) {
        Map<String, String> args = new HashMap<>();
        args.put("status",status);
        args.put("scope", scope);
        args.put("userId", userId);
        // Paging relies on the wp stored by the previous response, so this must follow a
        // successful loadData.
        networkRequest.get("https://api.example/mall_client/orders", argsAddWp(args), true, new NetworkCallback<OrderListBean>() {
            @Override
            public void onSuccess(OrderListBean response) {
                if (response != null && response.getOrders() != null) {
                    isEnd = response.getOrders().isIsEnd();
                    wp = response.getOrders().getWp();
                }
                // Passing false tells the fragment to keep its existing rows.
                getView().onLoadSuccess(response,false);
            }

            @Override
            public void onFail(int code, String error) {
                getView().onError(code, error);
                hideProgress();
            }
        });
    }

    /**
     * Uses the same isEnd and wp fields as loadData, so whichever list type loaded last decides
     * where the next more-request continues.
     */
    protected void loadAfterSaleData() {
        showFirstProgress();
        networkRequest.get(UrlName.MALL_ORDER_AFTER_SALE_LIST, null, true, new NetworkCallback<OrderListBean>() {
            @Override
            public void onSuccess(OrderListBean response) {
                hideProgress();
                if (response != null && response.getOrders() != null) {
                    isEnd = response.getOrders().isIsEnd();
                    wp = response.getOrders().getWp();
                }
                getView().onLoadSuccess(response,true);
            }

            @Override
            public void onFail(int code, String error) {
                hideProgress();
                getView().onError(code,error);
            }
        });
    }

    protected void loadAfterSaleMore() {
        // Uses a separate more-page URL constant and has no filter arguments apart from what
        // argsAddWp adds.
        networkRequest.get(UrlName.MALL_ORDER_AFTER_SALE_LIST_MORE, argsAddWp(null), true, new NetworkCallback<OrderListBean>() {
            @Override
            public void onSuccess(OrderListBean response) {
                if (response != null && response.getOrders() != null) {
                    isEnd = response.getOrders().isIsEnd();
                    wp = response.getOrders().getWp();
                }
                getView().onLoadSuccess(response,false);
            }

            @Override
            public void onFail(int code, String error) {
                getView().onError(code, error);
                hideProgress();
            }
        });
    }


    /**
     * The raw callback ignores the result body; only success or failure matters.
     */
    public void cancelOrder(String orderId) {
        Map<String,String> args = new HashMap<>();
        args.put("orderId", orderId);
        showProgress();
        networkRequest.get(UrlName.MALL_ORDER_CANCEL, args, true, new NetworkCallback() {
            @Override
            protected void onSuccess(Object result) {
                // For the pager fragment, this posts an OrderChangedEvent, which leads to a fresh
                // first-page load.
                getView().cancelSuccess();
                hideProgress();
            }

            @Override
            protected void onFail(int code, String error) {
                hideProgress();
                getView().onError(code, error);
            }
        });
    }

    public void deleteOrder(String orderId) {
        Map<String,String> args = new HashMap<>();
        args.put("orderId", orderId);
        showProgress();
        networkRequest.get(UrlName.MALL_ORDER_DELETE, args, true, new NetworkCallback() {
            @Override
            protected void onSuccess(Object result) {
                // Same flow as cancelOrder; the view is told before the progress indicator is
                // hidden.
                getView().deleteSuccess();
                hideProgress();
            }

            @Override
            protected void onFail(int code, String error) {
                hideProgress();
                getView().onError(code, error);
            }
        });
    }

    public void confirmReceived(String orderId) {
        Map<String,String> args = new HashMap<>();
        args.put("orderId", orderId);
        showProgress();
        networkRequest.get(UrlName.MALL_ORDER_RECEIVE, args, true, new NetworkCallback() {
            @Override
            protected void onSuccess(Object result) {
                // Same flow as the other order actions, ending in confirmReceivedSuccess on the
                // view.
                getView().confirmReceivedSuccess();
                hideProgress();
            }

            @Override
            protected void onFail(int code, String error) {
                hideProgress();
                getView().onError(code, error);
            }
        });
    }
}
