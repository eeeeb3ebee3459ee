/*
 * Turns pages of orders into flat ListView rows of mixed kinds and binds each kind to its own
 * layout. setOrderList expands each order into a header row, one row per SKU across its shops, and
 * a built OrderShipInfo footer that carries fees, total, action buttons and group-buy progress.
 * Rows build up across calls until clear is called. getItemViewType picks the row kind from each
 * object's class, and getView inflates or reuses a holder for that kind. Taps open links through
 * UriDispatcher, while cancel and delete go through a confirmation dialog to the presenter.
 */
package com.renvatra.flyseller.orderManage.list;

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
import com.squareup.picasso.Picasso;
import com.jalrodex.common.route.UriDispatcher;
import com.jalrodex.common.util.ScreenUtils;
import com.jalrodex.common.widget.CommonAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OrderListAdapter extends BaseAdapter {

    /**
     * Row kinds held in datas; the values must stay within 0..getViewTypeCount()-1 because
     * ListView uses them to index its pools of recycled views.
     */
    public static final int VIEW_TYPE_ORDER_INFO = 0;
    public static final int VIEW_TYPE_SHOP_INFO = 1;
    public static final int VIEW_TYPE_SKU_INFO = 2;
    public static final int VIEW_TYPE_ORDER_SHIP_INFO = 3;

    private Context context;
    /**
     * Flat list of mixed row objects in display order: each order's header, then its SKUs in shop
     * order, then its footer. getItemViewType decides the row kind from the runtime class of each
     * entry.
     */
    private List<Object> datas;
    /**
     * Receives the cancel and delete requests confirmed in the footer dialogs.
     */
    private ShopOrderListPresenter presenter;

    public OrderListAdapter(Context context, ShopOrderListPresenter presenter) {
        this.context = context;
        this.presenter = presenter;
        datas = new ArrayList<>();
    }

    /**
     * Appends and never replaces, so a refresh must call clear first. For an order whose shops
     * hold 2 and 1 SKUs, this adds 5 rows: header, three SKU rows, footer. orderList must not be
     * null, and the shop objects themselves are not added as rows.
     */
    public void setOrderList(List<OrderListBean.OrdersBean.ListBean> orderList) {
        for (OrderListBean.OrdersBean.ListBean order : orderList) {
            datas.add(order);

            if (order.getOrderInfos() != null) {
                for (OrderListBean.OrdersBean.ListBean.OrderInfosBean shop : order.getOrderInfos()) {
                    if (shop.getSkuInfo() != null) {
                        for (OrderListBean.OrdersBean.ListBean.OrderInfosBean.SkuInfoBean sku : shop.getSkuInfo()) {
                            // Overwrites each SKU's link with the order's link, so tapping any SKU
                            // row opens the same target as the header and footer; this changes the
                            // caller's beans in place.
                            sku.setLink(order.getLink());// 统一order的link
                            datas.add(sku);
                        }
                    }
                }
            }

            // A footer is built for every order, even one with no shops or SKUs, so each order's
            // rows end with exactly one footer.
            OrderShipInfo shipInfo = new OrderShipInfo();
            shipInfo.setOrderId(order.getOrderId());
            shipInfo.setShippingFee(order.getShippingFee());
            shipInfo.setTotalPrice(order.getTotalPrice());
            shipInfo.setLink(order.getLink());
            shipInfo.setStatus(order.getStatus());
            shipInfo.setButtons(order.getButtons());

            // Progress is attached only when the order has group-buy info; getView treats a null
            // pintuaninfoBean as a signal to hide the group-buy strip.
            if (order.getPintuanInfo() != null) {
                OrderShipInfo.PintuaninfoBean pintuaninfoBean = new OrderShipInfo.PintuaninfoBean();
                pintuaninfoBean.setProgress(order.getPintuanInfo().getProgress());

                shipInfo.setPintuaninfoBean(pintuaninfoBean);
            }

            datas.add(shipInfo);
        }
    }

    /**
     * Used before adding a refreshed first page; the caller must still call notifyDataSetChanged
     * for the list to redraw.
     */
    public void clear() {
        datas.clear();
    }

    @Override
    public int getItemViewType(int position) {
        // Dispatches on runtime class. An object of any other class falls back to the base type,
        // 0, and so would be bound as an order header.
        Object obj = getItem(position);
        if (obj instanceof OrderListBean.OrdersBean.ListBean) {
            return VIEW_TYPE_ORDER_INFO;
        } else if (obj instanceof OrderListBean.OrdersBean.ListBean.OrderInfosBean) {
            return VIEW_TYPE_SHOP_INFO;
        } else if (obj instanceof OrderListBean.OrdersBean.ListBean.OrderInfosBean.SkuInfoBean) {
            return VIEW_TYPE_SKU_INFO;
        }else if (obj instanceof OrderShipInfo){
            return VIEW_TYPE_ORDER_SHIP_INFO;
        }
        return super.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of VIEW_TYPE_ constants. ListView keeps one pool of recycled views
        // per type and expects every type to fall in 0..3.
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
        // Every row reports id 0. BaseAdapter's default hasStableIds is false, so these ids are
        // not used to track rows.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        OrderInfoHolderView orderInfoHolderView;
        ShopInfoHolderView shopInfoHolderView;
        SkuInfoHolderView skuInfoHolderView;
        OrderShipInfoHolderView orderShipInfoHolderView;
        // convertView is only recycled from a row of the same type, so its tag always holds the
        // holder class that matches the branch taken below.
        final int viewType = getItemViewType(position);
        if (viewType == VIEW_TYPE_ORDER_INFO) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.mol_item_order_list_order_info, parent, false);
                orderInfoHolderView = new OrderInfoHolderView(convertView);
                convertView.setTag(orderInfoHolderView);
            } else {
                orderInfoHolderView = (OrderInfoHolderView) convertView.getTag();
            }
            final OrderListBean.OrdersBean.ListBean item = (OrderListBean.OrdersBean.ListBean) getItem(position);
            orderInfoHolderView.tvStatus.setText(item.getStatusForShow());

            // The listener is set again on every bind so that a recycled view opens this row's
            // link, not the link of the row it showed before.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UriDispatcher.getInstance().dispatch(context, item.getLink());
                }
            });
        } else if (viewType == VIEW_TYPE_SHOP_INFO) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.mol_item_order_list_shop_info, parent, false);
                shopInfoHolderView = new ShopInfoHolderView(convertView);
                convertView.setTag(shopInfoHolderView);
            } else {
                shopInfoHolderView = (ShopInfoHolderView) convertView.getTag();
            }
            final OrderListBean.OrdersBean.ListBean.OrderInfosBean item = (OrderListBean.OrdersBean.ListBean.OrderInfosBean) getItem(position);
            shopInfoHolderView.tvShopName.setText(item.getShopName());
        } else if (viewType == VIEW_TYPE_SKU_INFO) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.mol_item_order_list_sku_info, parent, false);
                skuInfoHolderView = new SkuInfoHolderView(convertView);
                convertView.setTag(skuInfoHolderView);
            } else {
                skuInfoHolderView = (SkuInfoHolderView) convertView.getTag();
            }
            // The top divider shows only when the row above is also a SKU. For rows header, sku,
            // sku, the first SKU gets GONE (its previous row is the header) and the second gets
            // VISIBLE. Position 0 is skipped because it has no previous row.
            if (position > 0) {
                if (getItemViewType(position - 1) == VIEW_TYPE_SKU_INFO) {//不是当前item的第一条就显示顶部间隔条，否则不显示
                    skuInfoHolderView.vTopLine.setVisibility(View.VISIBLE);
                } else {
                    skuInfoHolderView.vTopLine.setVisibility(View.GONE);
                }
            }

            final OrderListBean.OrdersBean.ListBean.OrderInfosBean.SkuInfoBean item = (OrderListBean.OrdersBean.ListBean.OrderInfosBean.SkuInfoBean) getItem(position);
            // Exceptions from image loading, such as Picasso rejecting an empty path, are only
            // logged, so the text fields below still bind.
            try {
                Picasso.with(context).load(item.getImage()).centerCrop().fit().into(skuInfoHolderView.ivPic);
            } catch (Exception e) {
                e.printStackTrace();
            }
            skuInfoHolderView.tvName.setText(item.getTitle());
            skuInfoHolderView.tvSkuDesc.setText(item.getSkuDesc());
            if (TextUtils.isEmpty(item.getOPrice())) {//无划线价（OPrice）时不显示
                skuInfoHolderView.tvOPrice.setVisibility(View.GONE);
            } else {
                skuInfoHolderView.tvOPrice.setVisibility(View.VISIBLE);
                skuInfoHolderView.tvOPrice.setText(String.format("%s", item.getOPrice()));
                // The strike-through flag is OR-ed into the existing paint flags, so flags the
                // TextView already had are kept.
                skuInfoHolderView.tvOPrice.getPaint().setFlags(skuInfoHolderView.tvOPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//设置中划线
            }
            skuInfoHolderView.tvPrice.setText(String.format("%s", item.getPrice()));
            skuInfoHolderView.tvCount.setText(String.format("x%s", item.getAmount()));
            // The refund label is shown only when its text is non-empty.
            skuInfoHolderView.tvRefundStatus.setVisibility(!TextUtils.isEmpty(item.getRefundStatusShow()) ? View.VISIBLE : View.GONE);
            skuInfoHolderView.tvRefundStatus.setText(item.getRefundStatusShow());

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UriDispatcher.getInstance().dispatch(context, item.getLink());
                }
            });
        } else if (viewType == VIEW_TYPE_ORDER_SHIP_INFO) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.mol_item_order_list_order_ship_info, parent, false);
                orderShipInfoHolderView = new OrderShipInfoHolderView(convertView);
                convertView.setTag(orderShipInfoHolderView);
            } else {
                orderShipInfoHolderView = (OrderShipInfoHolderView) convertView.getTag();
            }
            final OrderShipInfo item = (OrderShipInfo) getItem(position);
            // The shipping fee string is shown as given and followed by the total label, so
            // "¥5.00" becomes "¥5.00 合计:"; the total itself goes in a separate view.
            orderShipInfoHolderView.tvShip.setText(String.format("%s 合计:", item.getShippingFee()));
            orderShipInfoHolderView.tvTotalPrice.setText(item.getTotalPrice());

            // Each key in buttons turns on one action, and its value is the URI to dispatch. When
            // the map is null or empty, the whole button bar is hidden and the visibility of the
            // single buttons is left as it was.
            if (item.getButtons() == null || item.getButtons().isEmpty()) {// 按钮
                orderShipInfoHolderView.flButtons.setVisibility(View.GONE);
            } else {
                orderShipInfoHolderView.flButtons.setVisibility(View.VISIBLE);
                // The confirm-received view is reused as the ship button by giving it the ship
                // label; it is hidden when the key is absent.
                if (item.getButtons().containsKey("showShipping")) {// 去发货
                    orderShipInfoHolderView.tvConfirmReceived.setText("发货");
                    orderShipInfoHolderView.tvConfirmReceived.setVisibility(View.VISIBLE);
                    orderShipInfoHolderView.tvConfirmReceived.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UriDispatcher.getInstance().dispatch(context, item.getButtons().get("showShipping"));
                        }
                    });
                } else {
                    orderShipInfoHolderView.tvConfirmReceived.setVisibility(View.GONE);
                }
                if (item.getButtons().containsKey("showEvaluating")) {// 去评论
                    orderShipInfoHolderView.tvComment.setVisibility(View.VISIBLE);
                    orderShipInfoHolderView.tvComment.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UriDispatcher.getInstance().dispatch(context, item.getButtons().get("showEvaluating"));
                        }
                    });
                } else {
                    orderShipInfoHolderView.tvComment.setVisibility(View.GONE);
                }
                if (item.getButtons().containsKey("showPaying")) {// 去支付
                    orderShipInfoHolderView.tvPay.setVisibility(View.VISIBLE);
                    orderShipInfoHolderView.tvPay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UriDispatcher.getInstance().dispatch(context, item.getButtons().get("showPaying"));
                        }
                    });
                } else {
                    orderShipInfoHolderView.tvPay.setVisibility(View.GONE);
                }
                // Cancel and delete only switch visibility here. Their click listeners are set
                // below for every footer, whatever the map holds.
                if (item.getButtons().containsKey("showCanceling")) {// 取消订单
                    orderShipInfoHolderView.tvCancel.setVisibility(View.VISIBLE);
                } else {
                    orderShipInfoHolderView.tvCancel.setVisibility(View.GONE);
                }
                if (item.getButtons().containsKey("showDeleting")) {// 删除订单
                    orderShipInfoHolderView.tvDelete.setVisibility(View.VISIBLE);
                } else {
                    orderShipInfoHolderView.tvDelete.setVisibility(View.GONE);
                }
            }

            //取消订单，删除订单按钮的点击事件
            orderShipInfoHolderView.tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirming calls presenter.cancelOrder with the order id of the footer this
                    // view was bound to, then closes the dialog; the negative button only closes
                    // it.
                    final CommonAlertDialog cancelDialog = new CommonAlertDialog(context);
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
            orderShipInfoHolderView.tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same flow as cancel: confirming passes this footer's order id to
                    // presenter.deleteOrder and closes the dialog, and the negative button only
                    // closes it.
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

            // Tapping the footer outside its buttons opens the order link, the same target as the
            // header.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UriDispatcher.getInstance().dispatch(context, item.getLink());
                }
            });
            // The cast assumes that ll_container sits directly in a LinearLayout in the layout;
            // any other parent type would throw ClassCastException here.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) orderShipInfoHolderView.llContainer.getLayoutParams();
            // Only the last row of the whole list gets a 14dp bottom gap. Every other footer is
            // set back to 0 because a recycled view may have been the last row before.
            lp.bottomMargin = position == getCount() - 1 ? ScreenUtils.dp2px(14) : 0;

            // Hidden first so that a footer recycled from a group-buy order does not keep showing
            // the strip.
            orderShipInfoHolderView.llGroupBuyInfo.setVisibility(View.GONE);
            if (item.getPintuaninfoBean() != null) {
                orderShipInfoHolderView.llGroupBuyInfo.setVisibility(View.VISIBLE);
                orderShipInfoHolderView.tvGroupBuyInfo.setText(item.getPintuaninfoBean().getProgress());
            }
        }

        return convertView;
    }

    /**
     * Holders cache the findViewById results for one inflated row and are stored in that view's
     * tag.
     */
    private class OrderInfoHolderView {
        private TextView tvStatus;

        public OrderInfoHolderView(View v) {
            tvStatus = (TextView) v.findViewById(R.id.tv_status);
        }
    }

    private class ShopInfoHolderView {
        private final LinearLayout llShopItem;
        private TextView tvShopName;

        public ShopInfoHolderView(View v) {
            llShopItem = (LinearLayout) v.findViewById(R.id.ll_shop_item);
            tvShopName = (TextView) v.findViewById(R.id.tv_shop_name);
        }
    }

    private class SkuInfoHolderView {
        private ImageView ivPic;
        private TextView tvName;
        private TextView tvSkuDesc;
        private TextView tvOPrice;
        private TextView tvPrice;
        private TextView tvCount;
        private TextView tvRefundStatus;
        private final View vTopLine;

        public SkuInfoHolderView(View v) {
            ivPic = (ImageView) v.findViewById(R.id.iv_pic);
            tvName = (TextView) v.findViewById(R.id.tv_name);
            tvSkuDesc = (TextView) v.findViewById(R.id.tv_sku_desc);
            tvOPrice = (TextView) v.findViewById(R.id.tv_oprice);
            tvPrice = (TextView) v.findViewById(R.id.tv_price);
            tvCount = (TextView) v.findViewById(R.id.tv_count);
            tvRefundStatus = (TextView) v.findViewById(R.id.tv_sku_refund_status);
            vTopLine = v.findViewById(R.id.v_top);
        }
    }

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
        private LinearLayout llGroupBuyInfo;
        private TextView tvGroupBuyInfo;

        public OrderShipInfoHolderView(View v) {
            tvShip = (TextView) v.findViewById(R.id.tv_ship);
            tvTotalPrice = (TextView) v.findViewById(R.id.tv_total_price);
            flButtons = (FrameLayout) v.findViewById(R.id.fl_buttons);
            tvPay = (TextView) v.findViewById(R.id.tv_pay);
            tvCancel = (TextView) v.findViewById(R.id.tv_cancel);
            tvDelete = (TextView) v.findViewById(R.id.tv_delete);
            tvConfirmReceived = (TextView) v.findViewById(R.id.tv_confirm_received);
            tvComment = (TextView) v.findViewById(R.id.tv_comment);
            llContainer = v.findViewById(R.id.ll_container);
            llGroupBuyInfo = (LinearLayout) v.findViewById(R.id.ll_group_buy_info);
            tvGroupBuyInfo = (TextView) v.findViewById(R.id.tv_group_buy_info);
        }
    }

    /**
     * Footer row data, filled only by setOrderList from fields of one order. getView reads
     * orderId, shippingFee, totalPrice, link, buttons and group-buy progress from it.
     */
    private static class OrderShipInfo {
        private String orderId;
        private String shippingFee;
        private String totalPrice;
        private String link;
        private String status;
        /**
         * Maps an action key (showShipping, showEvaluating, showPaying, showCanceling,
         * showDeleting) to its target URI. For cancel and delete only the presence of the key
         * matters.
         */
        private HashMap<String, String> buttons;
        private PintuaninfoBean pintuaninfoBean;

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

        public PintuaninfoBean getPintuaninfoBean() {
            return pintuaninfoBean;
        }

        public void setPintuaninfoBean(PintuaninfoBean pintuaninfoBean) {
            this.pintuaninfoBean = pintuaninfoBean;
        }

        /**
         * Holds only the group-buy progress text shown in the footer strip.
         */
        private static class PintuaninfoBean {
            private String progress;

            public String getProgress() {
                return progress;
            }

            public void setProgress(String progress) {
                this.progress = progress;
            }
        }
    }
}
