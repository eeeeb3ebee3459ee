/*
 * Flattens one OrderDetailBean into a list of typed rows and renders each row with its own layout
 * and view holder. setOrderDetailBean builds the rows: the status string, the consignee, then for
 * every order info its shop, its SKUs and the order info itself as a price-summary row.
 * getItemViewType maps each row back to a type by its class, and getView binds the matching
 * holder. The caller sets the order id, which summary rows print, and calls notifyDataSetChanged
 * after setting a bean.
 */
package com.renvatra.flyseller.orderManage.detail;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.renvatra.flyseller.R;
import com.squareup.picasso.Picasso;
import com.jalrodex.common.route.UriDispatcher;
import com.jalrodex.common.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailAdapter extends BaseAdapter {
    /**
     * Type values run 0 to 4 and must stay below getViewTypeCount, as ListView requires.
     */
    private static final int VIEW_TYPE_CONSIGNEE = 0;
    private static final int VIEW_TYPE_SHOP = 1;
    private static final int VIEW_TYPE_SKU = 2;
    private static final int VIEW_TYPE_TOTAL_PRICE = 3;
    private static final int VIEW_TYPE_ORDER_STATE = 4;
    private Context context;
    /**
     * Mixed rows: a String, a ConsigneeInfoBean, and ShopInfoBean, SkuInfoBean and OrderInfosBean
     * objects. The class of each entry picks its row type.
     */
    private List<Object> datas;
    private OrderDetailBean orderDetailBean;
    private OrderDetailBean.ConsigneeInfoBean consigneeInfoBean;
    /**
     * Set by the activity and printed in every price-summary row.
     */
    private String orderId;

    public OrderDetailAdapter(Context context) {
        this.context = context;
        datas = new ArrayList<>();
    }

    /**
     * Rebuilds the rows from scratch. One order info with two SKUs gives status, consignee, shop,
     * sku, sku, summary: six rows. Two order infos with one and three SKUs give 2 + 3 + 5 = 10
     * rows. getItemInfos and each getSkuInfo must be non-null, or the for-each loops throw
     * NullPointerException.
     */
    public void setOrderDetailBean(OrderDetailBean orderConfirmResult) {
        datas.clear();
        this.orderDetailBean = orderConfirmResult;
        datas.add(orderDetailBean.getStatusDesc());
        this.consigneeInfoBean = orderConfirmResult.getConsigneeInfo();
        // A null consignee is still added, so the consignee row always exists.
        datas.add(consigneeInfoBean);
        List<OrderDetailBean.OrderInfosBean> orderInfos = orderConfirmResult.getItemInfos();
        for (OrderDetailBean.OrderInfosBean itemInfos : orderInfos) {
            datas.add(itemInfos.getShopInfo());
            List<OrderDetailBean.OrderInfosBean.SkuInfoBean> skuInfo = itemInfos.getSkuInfo();
            for (OrderDetailBean.OrderInfosBean.SkuInfoBean sku : skuInfo) {
                datas.add(sku);
            }
            // Writes the pay id into each order info bean of the passed-in object, changing it in
            // place.
            itemInfos.setOrderId(orderConfirmResult.getPayId());
            // The order info itself closes each group as its price-summary row.
            datas.add(itemInfos);
        }
    }

    @Override
    public int getItemViewType(int position) {
        Object item = getItem(position);
        // instanceof is false for null, so a null entry falls through to super.getItemViewType.
        // BaseAdapter returns 0 there, which is VIEW_TYPE_CONSIGNEE. This is how a null consignee
        // reaches the consignee branch, and a null status string would land there too.
        if (item instanceof String) {
            return VIEW_TYPE_ORDER_STATE;
        } else if (item instanceof OrderDetailBean.ConsigneeInfoBean) {
            return VIEW_TYPE_CONSIGNEE;
        } else if (item instanceof OrderDetailBean.OrderInfosBean.ShopInfoBean) {
            return VIEW_TYPE_SHOP;
        } else if (item instanceof OrderDetailBean.OrderInfosBean.SkuInfoBean) {
            return VIEW_TYPE_SKU;
        } else if (item instanceof OrderDetailBean.OrderInfosBean) {
            return VIEW_TYPE_TOTAL_PRICE;
        }
        return super.getItemViewType(position);
    }


    @Override
    public int getViewTypeCount() {
        // Must cover the five VIEW_TYPE constants; ListView sizes its per-type recycle pools from
        // this count.
        return 5;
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
        // Each branch uses the holder pattern: it inflates and tags a new view when convertView is
        // null, and otherwise takes the holder from the tag. The cast is sound because ListView
        // only hands back a recycled view of the same type.
        int viewType = getItemViewType(position);
        if (viewType == VIEW_TYPE_ORDER_STATE) {
            OrderStateHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.mod_item_order_detail_orderstate, parent, false);
                holder = new OrderStateHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (OrderStateHolder) convertView.getTag();
            }
            // Reads the status from the bean rather than from the row; setOrderDetailBean put the
            // same value in both.
            holder.tvOrderState.setText(orderDetailBean.getStatusDesc());
        } else if (viewType == VIEW_TYPE_CONSIGNEE) {
            //收货人信息
            ConsigneeViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.mod_item_order_detail_consignee, parent, false);
                holder = new ConsigneeViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ConsigneeViewHolder) convertView.getTag();
            }
            // The switcher's first child is shown when there is no consignee, the second holds the
            // name, phone and address.
            if (consigneeInfoBean == null) {
                holder.vs.setDisplayedChild(0);
            } else {
                holder.vs.setDisplayedChild(1);
                holder.tvName.setText(String.format("收货人: %s %s", consigneeInfoBean.getName(), consigneeInfoBean.getPhone()));
                holder.tvAddress.setText(String.format("收货地址: %s", consigneeInfoBean.getAddress()));

                // Visibility is set in both branches so a recycled row never keeps a previous
                // order's remark or express block.
                if (TextUtils.isEmpty(orderDetailBean.getBuyerRemark())) {
                    holder.llLeftMsg.setVisibility(View.GONE);
                } else {
                    holder.llLeftMsg.setVisibility(View.VISIBLE);
                    holder.tvLefMsg.setText(orderDetailBean.getBuyerRemark());
                }
                // Express info shows only when the express object exists and its company is
                // non-empty. A tracking identity without a company does not bring the block up.
                if (orderDetailBean.getExpress() != null
                        && !TextUtils.isEmpty(orderDetailBean.getExpress().getCompany())) {
                    holder.llPostinfo.setVisibility(View.VISIBLE);
                    holder.tvPostId.setText(orderDetailBean.getExpress().getIdentity());
                    holder.tvPostSrc.setText(orderDetailBean.getExpress().getCompany());
                } else {
                    holder.llPostinfo.setVisibility(View.GONE);
                }
            }
        } else if (viewType == VIEW_TYPE_SHOP) {
            //店铺名称
            ShopViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.mod_item_order_detail_shop, parent, false);
                holder = new ShopViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ShopViewHolder) convertView.getTag();
            }
            OrderDetailBean.OrderInfosBean.ShopInfoBean shop = (OrderDetailBean.OrderInfosBean.ShopInfoBean) getItem(position);
            holder.tvShopName.setText(shop.getShopName());
        } else if (viewType == VIEW_TYPE_SKU) {
            //sku
            SkuViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.mod_item_order_detail_sku, parent, false);
                holder = new SkuViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (SkuViewHolder) convertView.getTag();
            }
            final OrderDetailBean.OrderInfosBean.SkuInfoBean sku = (OrderDetailBean.OrderInfosBean.SkuInfoBean) getItem(position);
            // fit() sizes the image to the ImageView's measured bounds and centerCrop fills them,
            // cropping the overflow. Picasso cancels an earlier pending load into the same
            // recycled ImageView.
            Picasso.with(context).load(sku.getImage()).centerCrop().fit().into(holder.ivPic);
            holder.tvName.setText(sku.getTitle());
            holder.tvSkuDesc.setText(sku.getSkuDesc());
            holder.tvOPrice.setText(sku.getOPrice());
            // Strike-through is added to the existing paint flags, which are kept.
            holder.tvOPrice.getPaint().setFlags(holder.tvOPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.tvPrice.setText(sku.getPrice());
            // The count reads x followed by the amount, e.g. x2.
            holder.tvCount.setText("x" + sku.getAmount());
            // The refund label appears only when a refund link exists. The listener is set either
            // way, but a GONE view gets no clicks.
            holder.tvRefundStatus.setVisibility(TextUtils.isEmpty(sku.getRefundLink()) ? View.GONE : View.VISIBLE);
            holder.tvRefundStatus.setText(sku.getRefundStatusShow());
            holder.tvRefundStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UriDispatcher.getInstance().dispatch(context, sku.getRefundLink());
                }
            });
            if (!TextUtils.isEmpty(sku.getDistributionPolicy())) {
                holder.tvDistribute.setVisibility(View.VISIBLE);
                holder.tvDistribute.setText("分销策略：" + sku.getDistributionPolicy());
            } else {
                // INVISIBLE rather than GONE keeps the space the distribution line takes in the
                // layout.
                holder.tvDistribute.setVisibility(View.INVISIBLE);
            }
        } else if (viewType == VIEW_TYPE_TOTAL_PRICE) {
            TotalPriceViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.mod_item_order_detail_total_price, parent, false);
                holder = new TotalPriceViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (TotalPriceViewHolder) convertView.getTag();
            }
            OrderDetailBean.OrderInfosBean itemInfos = (OrderDetailBean.OrderInfosBean) getItem(position);
            holder.tvShippingFee.setText(itemInfos.getShippingFee());
            holder.tvTotalPrice.setText(itemInfos.getTotalPrice());
            // Prints the adapter's order id from the activity, not the pay id written into the
            // order info.
            holder.tvOrderId.setText(String.format("订单编号：%s", getOrderId()));
            // Pay time and pay method come from the whole order, so every summary row shows the
            // same values.
            String payTime = orderDetailBean.getPayTime();
            if (TextUtils.isEmpty(payTime)) {
                holder.tvPayTime.setVisibility(View.GONE);
            } else {
                holder.tvPayTime.setVisibility(View.VISIBLE);
                holder.tvPayTime.setText("支付时间：" + payTime);
            }

            List<OrderDetailBean.OrderInfosBean.PointBean> points = itemInfos.getPoint();
            // Clearing first matters because holders are recycled; without it, the points of
            // earlier rows would pile up. Two points add exactly two TextViews, each reading name,
            // a full-width colon, then value.
            holder.llPoint.removeAllViews();
            if (points != null && points.size() > 0) {
                for (int i = 0; i < points.size(); i++) {
                    OrderDetailBean.OrderInfosBean.PointBean point = points.get(i);
                    addTextView(holder.llPoint, point.getName() + "：" + point.getValue());
                }
            }
            holder.tvTime.setText(String.format("提交时间：%s", itemInfos.getOrderTime()));
            if (TextUtils.isEmpty(orderDetailBean.getPayMethod())) {
                holder.llPayMethod.setVisibility(View.GONE);
            } else {
                holder.llPayMethod.setVisibility(View.VISIBLE);
                holder.tvPayMethod.setText(orderDetailBean.getPayMethod());
            }
            // Reset to GONE before the check so a recycled row does not keep a previous group-buy
            // block visible.
            holder.llGroupBuyDetail.setVisibility(View.GONE);
            if (itemInfos.getPintuanInfo() != null) {
                holder.llGroupBuyDetail.setVisibility(View.VISIBLE);
                holder.tvGroupBuyInfo.setText(itemInfos.getPintuanInfo().getProgress());
            }
        }
        return convertView;
    }

    /**
     * The view is added before the margin is set. Only after addView does getLayoutParams return
     * the parent's LinearLayout params, which are MarginLayoutParams. Before addView it returns
     * null, and the copy constructor in setMargin would fail on it.
     */
    private void addTextView(LinearLayout llPoint, String desc) {
        TextView tvMofen = new TextView(context);
        tvMofen.setText(desc);
        llPoint.addView(tvMofen);
        // Right margin of 5 dp, converted to pixels by ScreenUtils.dp2px.
        setMargin(0, 0, ScreenUtils.dp2px(5), 0, tvMofen);
    }

    /**
     * Existing MarginLayoutParams are kept and only their margins change. Other params are copied
     * into new MarginLayoutParams, which keeps width and height. A null view is ignored.
     */
    private void setMargin(int left, int top, int right, int bottom, View view) {
        if (view != null) {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            ViewGroup.MarginLayoutParams mLp;
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                mLp = (ViewGroup.MarginLayoutParams) lp;
            } else {
                mLp = new ViewGroup.MarginLayoutParams(lp);
            }
            mLp.setMargins(left, top, right, bottom);
            view.setLayoutParams(mLp);
        }
    }


    /**
     * Views of a price-summary row, looked up once per inflated layout and reused while the view
     * is recycled.
     */
    private static class TotalPriceViewHolder {
        private TextView tvShippingFee;
        private TextView tvTotalPrice;
        private TextView tvOrderId;
        private TextView tvTime;
        private final LinearLayout llPayMethod;
        private final TextView tvPayMethod;
        private final TextView tvPayTime;
        private final LinearLayout llPoint;
        private LinearLayout llGroupBuyDetail;
        private TextView tvGroupBuyInfo;

        public TotalPriceViewHolder(View view) {
            this.tvShippingFee = (TextView) view.findViewById(R.id.tv_shipping_fee);
            this.tvTotalPrice = (TextView) view.findViewById(R.id.tv_total_price);
            this.tvOrderId = (TextView) view.findViewById(R.id.tv_order_id);
            this.tvTime = (TextView) view.findViewById(R.id.tv_time);
            this.llPayMethod = (LinearLayout) view.findViewById(R.id.ll_paymethod);
            this.tvPayMethod = (TextView) view.findViewById(R.id.tv_paymethod);
            this.tvPayTime = (TextView) view.findViewById(R.id.tv_pay_time);
            this.llPoint = (LinearLayout) view.findViewById(R.id.ll_point);
            this.llGroupBuyDetail = (LinearLayout) view.findViewById(R.id.ll_group_buy_detail);
            this.tvGroupBuyInfo = (TextView) view.findViewById(R.id.tv_group_buy_info);
        }
    }

    private static class SkuViewHolder {
        private final LinearLayout llSkuItem;
        private ImageView ivPic;
        private TextView tvName;
        private TextView tvSkuDesc;
        private final TextView tvOPrice;
        private TextView tvPrice;
        private TextView tvCount;
        private TextView tvRefundStatus;
        private final TextView tvDistribute;

        public SkuViewHolder(View view) {
            this.llSkuItem = (LinearLayout) view.findViewById(R.id.ll_sku_item);
            this.ivPic = (ImageView) view.findViewById(R.id.iv_pic);
            this.tvName = (TextView) view.findViewById(R.id.tv_name);
            this.tvSkuDesc = (TextView) view.findViewById(R.id.tv_sku_desc);
            this.tvOPrice = (TextView) view.findViewById(R.id.tv_oprice);
            this.tvPrice = (TextView) view.findViewById(R.id.tv_price);
            this.tvCount = (TextView) view.findViewById(R.id.tv_count);
            this.tvRefundStatus = (TextView) view.findViewById(R.id.tv_refund_status);
            this.tvDistribute = (TextView) view.findViewById(R.id.tv_distribute);
        }
    }

    private static class ShopViewHolder {
        private final LinearLayout llItem;
        private TextView tvShopName;

        public ShopViewHolder(View view) {
            this.llItem = (LinearLayout) view.findViewById(R.id.ll_item);
            this.tvShopName = (TextView) view.findViewById(R.id.tv_shop_name);
        }
    }

    private static class ConsigneeViewHolder {
        private ViewSwitcher vs;
        private TextView tvName;
        private TextView tvAddress;
        private final LinearLayout llPostinfo;
        private final TextView tvPostSrc;
        private final TextView tvPostId;
        private final LinearLayout llLeftMsg;
        private final TextView tvLefMsg;

        public ConsigneeViewHolder(View view) {
            this.vs = (ViewSwitcher) view.findViewById(R.id.vs);
            this.tvName = (TextView) view.findViewById(R.id.tv_name);
            this.tvAddress = (TextView) view.findViewById(R.id.tv_address);
            this.llPostinfo = (LinearLayout) view.findViewById(R.id.ll_post);
            this.tvPostSrc = (TextView) view.findViewById(R.id.tv_post_src);
            this.tvPostId = (TextView) view.findViewById(R.id.tv_post_id);
            this.llLeftMsg = (LinearLayout) view.findViewById(R.id.ll_leftmsg);
            this.tvLefMsg = (TextView) view.findViewById(R.id.tv_leftmsg);
        }
    }

    private static class OrderStateHolder {
        private final TextView tvOrderState;

        public OrderStateHolder(View view) {
            this.tvOrderState = (TextView) view.findViewById(R.id.tv_orderstate);
        }
    }

    /**
     * If no id was set, String.format prints it as the text null.
     */
    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
