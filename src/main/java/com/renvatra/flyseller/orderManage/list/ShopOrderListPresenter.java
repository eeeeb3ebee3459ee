/*
 * Sends the requests behind a shop order list view. These are first and further pages of orders
 * filtered by status and scope, first and further pages of after-sale orders, and the cancel,
 * delete and confirm-receipt actions. Every call goes through the inherited networkRequest.get and
 * reports to IShopOrderListView: onLoadSuccess with a refresh flag for lists, a dedicated success
 * callback for actions, and onError with the code and message for any failure. Successful list
 * responses also update the inherited isEnd and wp fields, the paging state shared by all four
 * list methods.
 */
package com.renvatra.flyseller.orderManage.list;

import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.network.UrlName;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class ShopOrderListPresenter extends BasePresenter<IShopOrderListView> {

    /**
     * Loads the first page for one status and scope. It shows the first-load progress, and on
     * success it stores the paging state and passes the response to the view with isRefresh true.
     * A null response, or one without orders, is still passed on; only the paging update is
     * skipped.
     */
    protected void loadData(String status, String scope) {
        Map<String, String> params = new HashMap<>();
        params.put("status", status);
        params.put("scope", scope);

        showFirstProgress();
        networkRequest.get(UrlName.MALL_ORDER_LIST, params, true, new NetworkCallback<OrderListBean>() {
            @Override
            public void onSuccess(OrderListBean response) {
                hideProgress();
                if (response != null && response.getOrders() != null) {
                    // isEnd and wp stay on the presenter between calls. The more-loading methods
                    // build their params through argsAddWp after these have been set.
                    isEnd = response.getOrders().isIsEnd();
                    wp = response.getOrders().getWp();
                }

                getView().onLoadSuccess(response, true);
            }

            @Override
            public void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });
    }

    /**
     * Loads the next page with the same status and scope, and its params go through argsAddWp. It
     * shows no progress of its own, so hideProgress in onFail only clears an indicator that is
     * already up. Results reach the view with isRefresh false.
     */
    protected void loadMore(String status, String scope) {
        Map<String, String> params = new HashMap<>();
        params.put("status", status);
        params.put("scope", scope);

        networkRequest.get(UrlName.MALL_ORDER_LIST, argsAddWp(params), true, new NetworkCallback<OrderListBean>() {
            @Override
            public void onSuccess(OrderListBean response) {
                if (response != null && response.getOrders() != null) {
                    isEnd = response.getOrders().isIsEnd();
                    wp = response.getOrders().getWp();
                }
                getView().onLoadSuccess(response, false);
            }

            @Override
            public void onFail(int code, String message) {
                getView().onError(code, message);
                hideProgress();
            }
        });
    }

    /**
     * The after-sale first page takes no filters, so null params are sent. Otherwise it is handled
     * as in loadData.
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

                getView().onLoadSuccess(response, true);
            }

            @Override
            public void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });
    }

    /**
     * Further after-sale pages use a different endpoint from the first page, with argsAddWp(null)
     * as the params.
     */
    protected void loadAfterSaleMore() {
        networkRequest.get(UrlName.MALL_ORDER_AFTER_SALE_LIST_MORE, argsAddWp(null), true, new NetworkCallback<OrderListBean>() {
            @Override
            public void onSuccess(OrderListBean response) {
                if (response != null && response.getOrders() != null) {
                    isEnd = response.getOrders().isIsEnd();
                    wp = response.getOrders().getWp();
                }
                getView().onLoadSuccess(response, false);
            }

            @Override
            public void onFail(int code, String message) {
                getView().onError(code, message);
                hideProgress();
            }
        });
    }

    /**
     * Cancel, delete and confirm-receipt share one pattern: a blocking progress, a GET carrying
     * only the orderId, and a view callback. On success the view is told before the progress is
     * hidden. On failure the progress is hidden first, then onError gets the code and message.
     */
    public void cancelOrder(String orderId) {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        showProgress();
        networkRequest.get(UrlName.MALL_ORDER_CANCEL, params, true, new NetworkCallback() {
            @Override
            protected void onSuccess(Object result) {
                getView().cancelSuccess();
                hideProgress();
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });
    }

    public void deleteOrder(String orderId) {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        showProgress();
        networkRequest.get(UrlName.MALL_ORDER_DELETE, params, true, new NetworkCallback() {
            @Override
            protected void onSuccess(Object result) {
                getView().deleteSuccess();
                hideProgress();
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });
    }

    public void confirmReceived(String orderId) {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        showProgress();
        networkRequest.get(UrlName.MALL_ORDER_RECEIVE, params, true, new NetworkCallback() {
            @Override
            protected void onSuccess(Object result) {
                getView().confirmReceivedSuccess();
                hideProgress();
            }

            @Override
            protected void onFail(int code, String message) {
                hideProgress();
                getView().onError(code, message);
            }
        });
    }
}
