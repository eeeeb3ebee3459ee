/*
 * Loads a paged list of one distributor's orders filtered by status, or a paged after-sale list,
 * and runs the cancel, delete and confirm-received actions on single orders, reporting each
 * outcome to an IDistributorOrderPagerView. The first-page methods and the more methods share the
 * isEnd and wp fields of the base presenter: every successful response that carries an orders
 * block overwrites both. So loadData or loadAfterSaleData should succeed before the matching more
 * call. The boolean given to onLoadSuccess tells the view whether to replace its list (true) or
 * append to it (false).
 */
package com.renvatra.flyseller.distributor.distributororders;

import com.renvatra.flyseller.orderManage.list.OrderListBean;
import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.network.UrlName;
import com.jalrodex.common.presenter.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class DistributorOrderPagerPresenter extends BasePresenter<IDistributorOrderPagerView> {

    /**
     * The status and distributorId given here have to be passed unchanged to loadMore, which sends
     * them again; changing the filter means calling loadData anew.
     */
    protected void loadData(String status, String distributorId) {
        Map<String, String> params = new HashMap<>();
        params.put("status", status);
        params.put("distributorId", distributorId);
        // First-page loads show a progress indicator through showFirstProgress, while loadMore and
        // loadAfterSaleMore start none.
        showFirstProgress();
        networkRequest.get("https://seller-api.example/mall_distributor/orders", params, true,
                new NetworkCallback<OrderListBean>() {
                    @Override
                    public void onSuccess(OrderListBean response) {
                        hideProgress();
                        // When the response or its orders block is null, isEnd and wp keep the
                        // values from the previous page, yet the view is still called, possibly
                        // with a null response.
                        if (response != null && response.getOrders() != null) {
                            isEnd = response.getOrders().isIsEnd();
                            wp = response.getOrders().getWp();
                        }
                        // true marks a fresh first page, so the view replaces its rows rather than
                        // appending.
                        getView().onLoadSuccess(response, true);
                    }

                    @Override
                    public void onFail(int code, String message) {
                        hideProgress();
                        getView().onError(code, message);
                    }
                });
    }

    protected void loadMore(String status, String distributorId) {
        Map<String, String> params = new HashMap<>();
        params.put("status", status);
        params.put("distributorId", distributorId);
        // Unlike loadData, the params pass through argsAddWp of the base presenter before the
        // request is sent.
        networkRequest.get("https://seller-api.example/mall_distributor/orders", argsAddWp(params), true,
                new NetworkCallback<OrderListBean>() {
                    @Override
                    public void onSuccess(OrderListBean response) {
                        if (response != null && response.getOrders() != null) {
                            isEnd = response.getOrders().isIsEnd();
                            wp = response.getOrders().getWp();
                        }
                        // false marks an appended page, so the view adds these rows after the ones
                        // it already holds.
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
     * Same flow as loadData but against the after-sale list with no query parameters, so nothing
     * is filtered by status or distributor.
     */
    protected void loadAfterSaleData() {
        showFirstProgress();
        networkRequest.get(UrlName.MALL_ORDER_AFTER_SALE_LIST, null, true,
                new NetworkCallback<OrderListBean>() {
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

    protected void loadAfterSaleMore() {
        // argsAddWp gets null because the after-sale list sends no filters of its own; the more
        // request uses its own URL name, separate from the first page.
        networkRequest.get(UrlName.MALL_ORDER_AFTER_SALE_LIST_MORE, argsAddWp(null),
                true,
                new NetworkCallback<OrderListBean>() {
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
     * The order actions share one pattern: orderId is the only parameter, the response body is
     * ignored through a raw NetworkCallback, and the view callback fires before hideProgress on
     * success but after it on failure. None of them touches isEnd, wp or the list, so any reload
     * is left to the view.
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
