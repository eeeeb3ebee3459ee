/*
 * Turns a list of orders into the rows of an order list: a header with the order status, one row
 * per SKU, and a footer with the shipping fee, the total and the action buttons. setOrderList
 * flattens the orders into the single datas list, and getItemViewType picks one of four layouts
 * from each row's class. getView inflates or reuses a row and binds it through a per-type holder.
 * Taps open links through UriDispatcher. Cancel, delete and confirm-receipt go through a
 * confirmation dialog and then call the shared presenter with the order id.
 */
package com.renvatra.flyseller.distributor.distributororders;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvatra.flyseller.R;
import com.renvatra.flyseller.orderManage.list.OrderListBean;
import com.squareup.picasso.Picasso;
import com.jalrodex.common.route.UriDispatcher;
import com.jalrodex.common.util.ScreenUtils;
import com.jalrodex.common.widget.CommonAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DistributorOrderListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Supplied by the owning fragment; the adapter only uses it from the footer row's confirmation
     * dialogs.
     */
    private DistributorOrderPagerPresenter presenter;

    /**
     * ListView uses these values as indexes into its recycle bins, so they must stay distinct and
     * below getViewTypeCount().
     */
    public static final int VIEW_TYPE_ORDER_INFO = 0;
    public static final int VIEW_TYPE_SHOP_INFO = 1;
    public static final int VIEW_TYPE_SKU_INFO = 2;
    public static final int VIEW_TYPE_ORDER_SHIP_INFO = 3;

    /**
     * Rows in display order, mixing order beans, SKU beans and OrderShipInfo footers; a position
     * here is the ListView position.
     */
    private List<Object> datas;

    public DistributorOrderListAdapter(Context context, DistributorOrderPagerPresenter presenter){
        this.context = context;
        this.presenter = presenter;
        datas = new ArrayList<>();
    }

    // Flattens each order into a header row, its SKU rows and a trailing shipping/total row.
    public void setOrderList(List<OrderListBean.OrdersBean.ListBean> orderList){
        // Appends to the existing rows, so a refresh must call clear() first, and the caller must
        // call notifyDataSetChanged afterwards. For example, an order with two shops holding 2 and
        // 1 SKUs adds 1 header, 3 SKU rows and 1 footer, which is 5 rows. A null orderList throws
        // when iteration starts.
        for (OrderListBean.OrdersBean.ListBean order: orderList) {
            datas.add(order);
            if (order.getOrderInfos() != null) {
                for (OrderListBean.OrdersBean.ListBean.OrderInfosBean shop : order.getOrderInfos()) {
                    if (shop.getSkuInfo() != null) {
                        for (OrderListBean.OrdersBean.ListBean.OrderInfosBean.SkuInfoBean sku : shop.getSkuInfo()) {
                            // Overwrites the SKU bean's own link with the order link, so tapping a
                            // SKU row opens the order rather than the item.
                            sku.setLink(order.getLink());
                            datas.add(sku);
                        }
                    }
                }
            }
            // A footer is added for every order, even one with no shops or SKUs, so each order
            // always ends with exactly one OrderShipInfo row.
            OrderShipInfo shipInfo = new OrderShipInfo();
            shipInfo.setOrderId(order.getOrderId());
            shipInfo.setShippingFee(order.getShippingFee());
            shipInfo.setTotalPrice(order.getTotalPrice());
            shipInfo.setLink(order.getLink());
            shipInfo.setStatus(order.getStatus());
            shipInfo.setButtons(order.getButtons());
            datas.add(shipInfo);
        }
    }

    public void clear() {
        // Only empties the list and does not notify the ListView, so the caller must refresh it.
        datas.clear();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = getItem(position);
        // The view type is decided by the row object's class. Any other object falls back to
        // BaseAdapter's default of 0.
        return item instanceof OrderListBean.OrdersBean.ListBean ? VIEW_TYPE_ORDER_INFO :
                (item instanceof OrderListBean.OrdersBean.ListBean.OrderInfosBean ? VIEW_TYPE_SHOP_INFO :
                        (item instanceof OrderListBean.OrdersBean.ListBean.OrderInfosBean.SkuInfoBean ? VIEW_TYPE_SKU_INFO :
                                (item instanceof OrderShipInfo ? VIEW_TYPE_ORDER_SHIP_INFO : super.getItemViewType(position))));
    }

    @Override
    public int getViewTypeCount() {
        // Must match the number of VIEW_TYPE constants, or ListView's recycler indexes out of
        // range.
        return 4;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // ListView only passes in a convertView that was created for the same view type, so each
        // branch can cast the tag to its own holder class.
        int viewType = getItemViewType(position);
        if (viewType == VIEW_TYPE_ORDER_INFO) {
            OrderInfoHolderView holderView;
            // Holder pattern: the first inflation caches the child views in the tag, and later
            // binds reuse them instead of calling findViewById again.
            if (null == convertView) {
                convertView = LayoutInflater.from(context).inflate(R.layout.mol_item_order_list_order_info, parent, false);
                holderView = new OrderInfoHolderView(convertView);
                convertView.setTag(holderView);
            } else {
                holderView = (OrderInfoHolderView) convertView.getTag();
            }

            final OrderListBean.OrdersBean.ListBean item = (OrderListBean.OrdersBean.ListBean) getItem(position);
            holderView.tvStatus.setText(item.getStatusForShow());
            // The listener is reassigned on every bind because the anonymous class captures this
            // position's item. A recycled row would otherwise open the previous order's link.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UriDispatcher.getInstance().dispatch(context, item.getLink());
                }
            });
        } else if (viewType == VIEW_TYPE_SHOP_INFO) {
            ShopInfoHolderView holderView;
            if (null == convertView) {
                convertView = LayoutInflater.from(context).inflate(R.layout.mol_item_order_list_shop_info, parent, false);
                holderView = new ShopInfoHolderView(convertView);
                convertView.setTag(holderView);
            } else {
                holderView = (ShopInfoHolderView) convertView.getTag();
            }

            final OrderListBean.OrdersBean.ListBean.OrderInfosBean item = (OrderListBean.OrdersBean.ListBean.OrderInfosBean) getItem(position);
            holderView.tvShopName.setText(item.getShopName());
            // Only the inner shop layout is clickable here, not the whole row, and it opens the
            // shop link rather than the order link.
            holderView.llShopItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UriDispatcher.getInstance().dispatch(context, item.getShopLink());
                }
            });
        } else if (viewType == VIEW_TYPE_SKU_INFO) {
            SkuInfoHolderView holderView;
            if (null == convertView) {
                convertView = LayoutInflater.from(context).inflate(R.layout.mol_item_order_list_sku_info, parent, false);
                holderView = new SkuInfoHolderView(convertView);
                convertView.setTag(holderView);
            } else {
                holderView = (SkuInfoHolderView) convertView.getTag();
            }

            final OrderListBean.OrdersBean.ListBean.OrderInfosBean.SkuInfoBean item = (OrderListBean.OrdersBean.ListBean.OrderInfosBean.SkuInfoBean) getItem(position);
            // Any exception from Picasso is printed and swallowed, so the image view keeps
            // whatever it last showed.
            try {
                Picasso.with(context).load(item.getImage()).centerCrop().fit().into(holderView.ivPic);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Draws a separator only between consecutive SKU rows. The row right after an order
            // header hides it, and position 0 has no row before it, so it is skipped.
            if (position > 0) {
                if (getItemViewType(position - 1) == VIEW_TYPE_SKU_INFO) {
                    holderView.vTopLine.setVisibility(View.VISIBLE);
                } else {
                    holderView.vTopLine.setVisibility(View.GONE);
                }
            }
            holderView.tvName.setText(item.getTitle());
            holderView.tvSkuDesc.setText(item.getSkuDesc());
            // The original price is hidden when it is empty; otherwise it is shown struck through
            // next to the current price.
            if (TextUtils.isEmpty(item.getOPrice())) {
                holderView.tvOPrice.setVisibility(View.GONE);
            } else {
                holderView.tvOPrice.setVisibility(View.VISIBLE);
                holderView.tvOPrice.setText(String.format("%s", item.getOPrice()));
                // The strike-through bit is ORed into the paint's existing flags so other paint
                // flags are kept. Recycled rows already carry the bit, which is harmless.
                holderView.tvOPrice.getPaint().setFlags(holderView.tvOPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }
            holderView.tvPrice.setText(String.format("%s", item.getPrice()));
            // An amount of "3" is shown as "x3".
            holderView.tvCount.setText(String.format("x%s", item.getAmount()));
            // The refund label is shown only when the bean supplies non-empty text.
            holderView.tvRefundStatus.setVisibility(TextUtils.isEmpty(item.getRefundStatusShow()) ? View.GONE: View.VISIBLE);
            holderView.tvRefundStatus.setText(item.getRefundStatusShow());

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UriDispatcher.getInstance().dispatch(context, item.getLink());
                }
            });
        } else if (viewType == VIEW_TYPE_ORDER_SHIP_INFO) {
            OrderShipInfoHolderView holderView;
            if (null == convertView) {
                convertView = LayoutInflater.from(context).inflate(R.layout.mol_item_order_list_order_ship_info, parent, false);
                holderView = new OrderShipInfoHolderView(convertView);
                convertView.setTag(holderView);
            } else {
                holderView = (OrderShipInfoHolderView) convertView.getTag();
            }

            final OrderShipInfo item = (OrderShipInfo) getItem(position);
            // The fee text is followed by a fixed total label, and the total itself goes in the
            // next view.
            holderView.tvShip.setText(String.format("%s 合计:", item.getShippingFee()));
            holderView.tvTotalPrice.setText(item.getTotalPrice());

            // The buttons map decides which actions appear. A null or empty map hides the whole
            // strip and leaves the child views' visibility as it was.
            if (item.getButtons() == null || item.getButtons().isEmpty()) {
                holderView.flButtons.setVisibility(View.GONE);
            } else {
                holderView.flButtons.setVisibility(View.VISIBLE);
                // For evaluating and paying, the map value is dispatched as the target link when
                // the view is tapped.
                if (item.getButtons().containsKey("showEvaluating")) {
                    holderView.tvComment.setVisibility(View.VISIBLE);
                    holderView.tvComment.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UriDispatcher.getInstance().dispatch(context, item.getButtons().get("showEvaluating"));
                        }
                    });
                } else {
                    holderView.tvComment.setVisibility(View.GONE);
                }

                if (item.getButtons().containsKey("showPaying")) {
                    holderView.tvPay.setVisibility(View.VISIBLE);
                    holderView.tvPay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UriDispatcher.getInstance().dispatch(context, item.getButtons().get("showPaying"));
                        }
                    });
                } else {
                    holderView.tvPay.setVisibility(View.GONE);
                }

                // Cancel, receive and delete only toggle visibility here. Their click handlers are
                // bound below whatever the map contains.
                if (item.getButtons().containsKey("showCanceling")) {
                    holderView.tvCancel.setVisibility(View.VISIBLE);
                } else {
                    holderView.tvCancel.setVisibility(View.GONE);
                }

                if (item.getButtons().containsKey("showReceiving")) {
                    holderView.tvConfirmReceived.setVisibility(View.VISIBLE);
                } else {
                    holderView.tvConfirmReceived.setVisibility(View.GONE);
                }

                if (item.getButtons().containsKey("showDeleting")) {
                    holderView.tvDelete.setVisibility(View.VISIBLE);
                } else {
                    holderView.tvDelete.setVisibility(View.GONE);
                }
            }

            // Each tap builds a new dialog. Confirming calls the presenter with this footer's
            // order id and then dismisses; the negative button only dismisses.
            holderView.tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final CommonAlertDialog cancelDialog = new CommonAlertDialog(context);
                    // Same grey negative-button colour is used in all three dialogs.
                    cancelDialog.setNegativeTextColor(Color.parseColor("#999999"));
                    cancelDialog.setMessage("确认要取消订单吗?");
                    cancelDialog.setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            presenter.cancelOrder(item.getOrderId());
                            cancelDialog.dismiss();
                        }
                    });
                    cancelDialog.setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cancelDialog.dismiss();
                        }
                    });
                }
            });

            holderView.tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final CommonAlertDialog delDialog = new CommonAlertDialog(context);
                    delDialog.setNegativeTextColor(Color.parseColor("#999999"));
                    delDialog.setMessage("确认要删除订单吗?");
                    delDialog.setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            presenter.deleteOrder(item.getOrderId());
                            delDialog.dismiss();
                        }
                    });
                    delDialog.setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            delDialog.dismiss();
                        }
                    });
                }
            });

            holderView.tvConfirmReceived.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final CommonAlertDialog confirDialog = new CommonAlertDialog(context);
                    confirDialog.setNegativeTextColor(Color.parseColor("#999999"));
                    confirDialog.setMessage("确认收到货了吗?");
                    confirDialog.setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            presenter.confirmReceived(item.getOrderId());
                            confirDialog.dismiss();
                        }
                    });
                    confirDialog.setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confirDialog.dismiss();
                        }
                    });
                }
            });

            // Tapping anywhere else on the footer opens the order link copied from the order in
            // setOrderList.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UriDispatcher.getInstance().dispatch(context, item.getLink());
                }
            });

            // Casts to LinearLayout.LayoutParams, so ll_container must sit directly inside a
            // LinearLayout in the footer layout.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holderView.llContainer.getLayoutParams();
            // Only the very last row gets a 14dp bottom margin. For example, with 10 rows,
            // position 9 gets it and the rest are set back to 0, which clears a margin carried by
            // a recycled view.
            lp.bottomMargin = position == getCount() - 1 ? ScreenUtils.dp2px(14.0f) : 0;

        }
        return convertView;
    }

    /**
     * Caches the header row's status view.
     */
    private class OrderInfoHolderView {
        private TextView tvStatus;

        public OrderInfoHolderView(View v){
            this.tvStatus = (TextView) v.findViewById(R.id.tv_status);
        }
    }

    /**
     * Caches the shop row's views; llShopItem is the click target bound in getView.
     */
    private class ShopInfoHolderView {
        private TextView tvShopName;
        private final LinearLayout llShopItem;

        public ShopInfoHolderView(View v){
            this.llShopItem = (LinearLayout) v.findViewById(R.id.ll_shop_item);
            this.tvShopName = (TextView) v.findViewById(R.id.tv_shop_name);
        }
    }

    /**
     * Caches the SKU row's views, including the top separator toggled by the previous row's type.
     */
    private class SkuInfoHolderView {
        private ImageView ivPic;
        private TextView tvName;
        private TextView tvSkuDesc;
        private TextView tvOPrice;
        private TextView tvPrice;
        private TextView tvCount;
        private TextView tvRefundStatus;
        private final View vTopLine;

        public SkuInfoHolderView(View v){
            this.ivPic = (ImageView) v.findViewById(R.id.iv_pic);
            this.tvName = (TextView) v.findViewById(R.id.tv_name);
            this.tvSkuDesc = (TextView) v.findViewById(R.id.tv_sku_desc);
            this.tvOPrice = (TextView) v.findViewById(R.id.tv_oprice);
            this.tvPrice = (TextView) v.findViewById(R.id.tv_price);
            this.tvCount = (TextView) v.findViewById(R.id.tv_count);
            this.tvRefundStatus = (TextView) v.findViewById(R.id.tv_sku_refund_status);
            this.vTopLine = v.findViewById(R.id.v_top);
        }
    }

    /**
     * Caches the footer's price views, the button strip and its five action views, and the
     * container whose margin is adjusted for the last row.
     */
    private class OrderShipInfoHolderView {
        private TextView tvShip;
        private TextView tvTotalPrice;
        private FrameLayout flButtons;
        private TextView tvPay;
        private TextView tvCancel;
        private TextView tvDelete;
        private TextView tvConfirmReceived;
        private TextView tvComment;

        private View llContainer;

        public OrderShipInfoHolderView(View v) {
            this.tvShip = (TextView) v.findViewById(R.id.tv_ship);
            this.tvTotalPrice = (TextView) v.findViewById(R.id.tv_total_price);
            this.flButtons = (FrameLayout) v.findViewById(R.id.fl_buttons);
            this.tvPay = (TextView) v.findViewById(R.id.tv_pay);
            this.tvCancel = (TextView) v.findViewById(R.id.tv_cancel);
            this.tvDelete = (TextView) v.findViewById(R.id.tv_delete);
            this.tvConfirmReceived = (TextView) v.findViewById(R.id.tv_confirm_received);
            this.tvComment = (TextView) v.findViewById(R.id.tv_comment);
            this.llContainer = v.findViewById(R.id.ll_container);
        }
    }

    /**
     * Footer row model built in setOrderList from one order; its class alone marks the row as
     * VIEW_TYPE_ORDER_SHIP_INFO.
     */
    private static class OrderShipInfo {
        private String orderId;
        private String shippingFee;
        private String totalPrice;
        private String link;
        private String status;
        /**
         * Maps a button key to a string; only the evaluating and paying values are used, as links
         * to dispatch.
         */
        private HashMap<String, String> buttons;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getShippingFee() {
            return shippingFee;
        }

        public void setShippingFee(String shippingFee) {
            this.shippingFee = shippingFee;
        }

        public String getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(String totalPrice) {
            this.totalPrice = totalPrice;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public HashMap<String, String> getButtons() {
            return buttons;
        }

        public void setButtons(HashMap<String, String> buttons) {
            this.buttons = buttons;
        }
    }
}
