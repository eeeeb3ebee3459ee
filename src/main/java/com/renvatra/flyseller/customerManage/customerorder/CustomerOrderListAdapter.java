/*
 * Turns a list of orders into one flat row list for a ListView. Each order adds a header row, one
 * row per SKU, and a built footer row holding totals and action buttons. getItemViewType picks a
 * layout from the row object's class, and getView inflates or recycles a holder and binds it.
 * Footer actions open confirmation dialogs that call the presenter's cancel, delete or
 * confirm-received methods. Row taps pass the stored link to UriDispatcher.
 */
package com.renvatra.flyseller.customerManage.customerorder;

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

public class CustomerOrderListAdapter extends BaseAdapter {
    /**
     * These values serve as ListView recycler slots, so they must stay distinct and below
     * getViewTypeCount.
     */
    public static final int VIEW_TYPE_ORDER_INFO = 0;
    public static final int VIEW_TYPE_SHOP_INFO = 1;
    public static final int VIEW_TYPE_SKU_INFO = 2;
    public static final int VIEW_TYPE_ORDER_SHIP_INFO = 3;
    /**
     * Holds rows of mixed classes. Their order decides which rows share an order: header, then its
     * SKUs, then its footer.
     */
    private List<Object> datas;
    private Context context;
    /**
     * Receives the cancel, delete and confirm-received calls made from the footer dialogs.
     */
    private CustomerOrderPagerPresenter presenter;
    public CustomerOrderListAdapter(Context context, CustomerOrderPagerPresenter presenter) {
        this.context = context;
        this.presenter = presenter;
        datas = new ArrayList<>();
    }

    /**
     * Appends to the existing rows; call clear() first to replace them. It does not call
     * notifyDataSetChanged, so the caller must do that. Example: one order with two shops holding
     * 1 and 2 SKUs adds 1 + 3 + 1 = 5 rows. A null orderList throws NullPointerException.
     */
    public void setOrderList(List<OrderListBean.OrdersBean.ListBean> orderList) {
        for (OrderListBean.OrdersBean.ListBean order : orderList) {
            datas.add(order);
            if (order.getOrderInfos() != null) {
                for (OrderListBean.OrdersBean.ListBean.OrderInfosBean shop : order.getOrderInfos()) {
                    if (shop.getSkuInfo() != null) {
                        for (OrderListBean.OrdersBean.ListBean.OrderInfosBean.SkuInfoBean sku : shop.getSkuInfo()) {
                            // Each SKU is given its order's link, so tapping any SKU row opens the
                            // whole order rather than the product.
                            sku.setLink(order.getLink());
                            datas.add(sku);
                        }
                    }
                }
            }
            // A footer is built for every order, even one with no SKUs, so each order ends with
            // exactly one totals row. The buttons map is stored by reference, not copied.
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
        datas.clear();
    }

    @Override
    public int getItemViewType(int position) {
        Object data = getItem(position);
        // The instanceof checks decide the layout. Any other class falls back to BaseAdapter's
        // default type, 0.
        if (data instanceof OrderListBean.OrdersBean.ListBean) {
            return VIEW_TYPE_ORDER_INFO;
        } else if (data instanceof OrderListBean.OrdersBean.ListBean.OrderInfosBean) {
            return VIEW_TYPE_SHOP_INFO;
        } else if (data instanceof OrderListBean.OrdersBean.ListBean.OrderInfosBean.SkuInfoBean) {
            return VIEW_TYPE_SKU_INFO;
        } else if (data instanceof OrderShipInfo) {
            return VIEW_TYPE_ORDER_SHIP_INFO;
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values getItemViewType can return, or ListView's
        // recycler indexes out of range.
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
        // Every row reports id 0. This only matters if hasStableIds is overridden to return true.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // ListView passes back only a recycled view of the same type, so each branch's getTag cast
        // finds its own holder class.
        final int viewType = getItemViewType(position);
        if (viewType == VIEW_TYPE_ORDER_INFO) {
            OrderInfoHolderView holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.mol_item_order_list_order_info, parent, false);
                holder = new OrderInfoHolderView(convertView);
                convertView.setTag(holder);
            } else {
                holder = (OrderInfoHolderView) convertView.getTag();
            }
            final OrderListBean.OrdersBean.ListBean item = (OrderListBean.OrdersBean.ListBean) getItem(position);
            holder.tvStatus.setText(item.getStatusForShow());

            // The listener is set again on every bind so that a recycled view opens the current
            // item's link, not a previous one.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UriDispatcher.getInstance().dispatch(context, item.getLink());
                }
            });
        } else if (viewType == VIEW_TYPE_SHOP_INFO) {
            ShopInfoHolderView holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.mol_item_order_list_shop_info, parent, false);
                holder = new ShopInfoHolderView(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ShopInfoHolderView) convertView.getTag();
            }
            final OrderListBean.OrdersBean.ListBean.OrderInfosBean item = (OrderListBean.OrdersBean.ListBean.OrderInfosBean) getItem(position);
            holder.tvShopName.setText(item.getShopName());
            holder.llShopItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UriDispatcher.getInstance().dispatch(context, item.getShopLink());
                }
            });
        } else if(viewType == VIEW_TYPE_SKU_INFO) {
            SkuInfoHolderView holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.mol_item_order_list_sku_info, parent, false);
                holder = new SkuInfoHolderView(convertView);
                convertView.setTag(holder);
            } else {
                holder = (SkuInfoHolderView) convertView.getTag();
            }
            final OrderListBean.OrdersBean.ListBean.OrderInfosBean.SkuInfoBean item = (OrderListBean.OrdersBean.ListBean.OrderInfosBean.SkuInfoBean) getItem(position);

            // Exceptions from starting the image load are printed, and the rest of the row still
            // binds.
            try {
                Picasso.with(context).load(item.getImage())
                        .centerCrop()
                        .fit()
                        .into(holder.ivPic);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The top divider appears only between consecutive SKUs, so the first SKU under an
            // order header has none.
            if (position > 0) {
                if (getItemViewType(position - 1) == VIEW_TYPE_SKU_INFO) {
                    holder.vTopLine.setVisibility(View.VISIBLE);
                } else {
                    holder.vTopLine.setVisibility(View.GONE);
                }
            }

            holder.tvName.setText(item.getTitle());
            holder.tvSkuDesc.setText(item.getSkuDesc());
            // The original price shows only when present and is struck through. Hiding it in the
            // empty branch stops a recycled row from showing a stale price.
            if(TextUtils.isEmpty(item.getOPrice())){
                holder.tvOPrice.setVisibility(View.GONE);
            }else{
                holder.tvOPrice.setVisibility(View.VISIBLE);
                holder.tvOPrice.setText(String.format("%s", item.getOPrice()));
                // The strike-through flag is OR-ed into the existing paint flags so the other text
                // flags are kept.
                holder.tvOPrice.getPaint().setFlags(holder.tvOPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);  //中间加线
            }
            holder.tvPrice.setText(String.format("%s", item.getPrice()));
            holder.tvCount.setText(String.format("x%s", item.getAmount()));
            // The refund label is hidden when the status text is empty and shown otherwise.
            holder.tvRefundStatus.setVisibility(TextUtils.isEmpty(item.getRefundStatusShow()) ? View.GONE : View.VISIBLE);
            holder.tvRefundStatus.setText(item.getRefundStatusShow());

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UriDispatcher.getInstance().dispatch(context, item.getLink());
                }
            });
        } else if(viewType == VIEW_TYPE_ORDER_SHIP_INFO) {
            final OrderShipInfoHolderView holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.mol_item_order_list_order_ship_info, parent, false);
                holder = new OrderShipInfoHolderView(convertView);
                convertView.setTag(holder);
            } else {
                holder = (OrderShipInfoHolderView) convertView.getTag();
            }
            final OrderShipInfo item = (OrderShipInfo) getItem(position);
            // Example: a shipping fee of "10.00" shows as "10.00 合计:".
            holder.tvShip.setText(String.format("%s 合计:", item.getShippingFee()));
            holder.tvTotalPrice.setText(item.getTotalPrice());

            // The keys of the buttons map choose which action buttons appear. Only showEvaluating
            // and showPaying use their values, as URIs to dispatch. The other three keys only
            // toggle visibility, and their actions go through the presenter.
            if(item.getButtons() != null && !item.getButtons().isEmpty()) {
                holder.flButtons.setVisibility(View.VISIBLE);

                // 评价
                if(item.getButtons().containsKey("showEvaluating")) {
                    holder.tvComment.setVisibility(View.VISIBLE);
                    holder.tvComment.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            UriDispatcher.getInstance().dispatch(context, item.getButtons().get("showEvaluating"));
                        }
                    });
                } else {
                    holder.tvComment.setVisibility(View.GONE);
                }

                // 去支付
                if(item.getButtons().containsKey("showPaying")) {
                    holder.tvPay.setVisibility(View.VISIBLE);
                    holder.tvPay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            UriDispatcher.getInstance().dispatch(context, item.getButtons().get("showPaying"));
                        }
                    });
                } else {
                    holder.tvPay.setVisibility(View.GONE);
                }

                // 取消订单
                if(item.getButtons().containsKey("showCanceling")) {
                    holder.tvCancel.setVisibility(View.VISIBLE);
                } else {
                    holder.tvCancel.setVisibility(View.GONE);
                }

                // 确认收货
                if(item.getButtons().containsKey("showReceiving")) {
                    holder.tvConfirmReceived.setVisibility(View.VISIBLE);
                }else{
                    holder.tvConfirmReceived.setVisibility(View.GONE);
                }

                // 删除订单
                if(item.getButtons().containsKey("showDeleting")) {
                    holder.tvDelete.setVisibility(View.VISIBLE);
                } else {
                    holder.tvDelete.setVisibility(View.GONE);
                }
            } else {
                // With a null or empty map the whole button bar is hidden, so the buttons' own
                // visibility from an earlier bind does not matter.
                holder.flButtons.setVisibility(View.GONE);
            }

            // Bound on every footer whatever its visibility. Each tap builds a new dialog that
            // captures this row's orderId. Only the positive button calls the presenter, and both
            // buttons dismiss the dialog.
            holder.tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final CommonAlertDialog cancelDialog = new CommonAlertDialog(context);
                    cancelDialog.setNegativeTextColor(Color.parseColor("#999999"));
                    cancelDialog.setMessage("确认要取消订单吗?");
                    cancelDialog.setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            presenter.cancelOrder(item.getOrderId());
                            cancelDialog.dismiss();
                        }
                    });
                    cancelDialog.setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            cancelDialog.dismiss();
                        }
                    });
                }
            });

            // Same confirmation flow as cancel, but the positive button calls deleteOrder.
            holder.tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final CommonAlertDialog delDialog = new CommonAlertDialog(context);
                    delDialog.setNegativeTextColor(Color.parseColor("#999999"));
                    delDialog.setMessage("确认要删除订单吗?");
                    delDialog.setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            presenter.deleteOrder(item.getOrderId());
                            delDialog.dismiss();
                        }
                    });
                    delDialog.setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            delDialog.dismiss();
                        }
                    });
                }
            });

            // Same confirmation flow, but the positive button calls confirmReceived.
            holder.tvConfirmReceived.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final CommonAlertDialog confirDialog = new CommonAlertDialog(context);
                    confirDialog.setNegativeTextColor(Color.parseColor("#999999"));
                    confirDialog.setMessage("确认收到货了吗?");
                    confirDialog.setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            presenter.confirmReceived(item.getOrderId());
                            confirDialog.dismiss();
                        }
                    });
                    confirDialog.setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            confirDialog.dismiss();
                        }
                    });
                }
            });

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UriDispatcher.getInstance().dispatch(context, item.getLink());
                }
            });

            // The cast requires ll_container's parent to be a LinearLayout. Only the list's last
            // row gets a 14dp bottom margin. Other rows reset it to 0 because a recycled last-row
            // view would otherwise keep the margin.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.llContainer.getLayoutParams();
            if(position == getCount() - 1) {
                lp.bottomMargin = ScreenUtils.dp2px(14);
            } else {
                lp.bottomMargin = 0;
            }
        }

        return convertView;
    }

    /**
     * Caches the order header's status text view so rebinding skips findViewById.
     */
    private class OrderInfoHolderView {
        private TextView tvStatus;
        public OrderInfoHolderView(View v) {
            tvStatus = (TextView) v.findViewById(R.id.tv_status);
        }
    }

    /**
     * Caches the shop row's click area and name. A shop row only appears if an OrderInfosBean is
     * placed in datas.
     */
    private class ShopInfoHolderView {
        private final LinearLayout llShopItem;
        private TextView tvShopName;
        public ShopInfoHolderView(View v) {
            llShopItem = (LinearLayout) v.findViewById(R.id.ll_shop_item);
            tvShopName = (TextView) v.findViewById(R.id.tv_shop_name);
        }
    }

    /**
     * Caches the SKU row views, including the top divider that getView toggles by the previous
     * row's type.
     */
    private class SkuInfoHolderView {
        private ImageView ivPic;
        private TextView tvName;
        private TextView  tvSkuDesc;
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

    /**
     * Caches the footer views. flButtons wraps the five action buttons, and llContainer carries
     * the last-row margin.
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
            tvShip = (TextView) v.findViewById(R.id.tv_ship);
            tvTotalPrice = (TextView) v.findViewById(R.id.tv_total_price);
            flButtons = (FrameLayout) v.findViewById(R.id.fl_buttons);
            tvPay = (TextView) v.findViewById(R.id.tv_pay);
            tvCancel = (TextView) v.findViewById(R.id.tv_cancel);
            tvDelete = (TextView) v.findViewById(R.id.tv_delete);
            tvConfirmReceived = (TextView) v.findViewById(R.id.tv_confirm_received);
            tvComment = (TextView) v.findViewById(R.id.tv_comment);
            llContainer = v.findViewById(R.id.ll_container);
        }
    }

    /**
     * Row object for an order's footer. Its own class lets getItemViewType tell it apart from the
     * order header, even though it copies fields from the order.
     */
    private static class OrderShipInfo {
        private String orderId;
        private String shippingFee;
        private String totalPrice;
        private String link;
        private String status;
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
