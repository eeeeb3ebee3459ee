/*
 * Shows a mixed list for entering shipping details, choosing a row layout from the runtime class
 * of each element: order SKU beans, an OrderDeliverTypeBean row and an OrderDeliverWayBean row.
 * getItemViewType maps each element to a view-type code, onCreateViewHolder inflates the matching
 * holder and onBindViewHolder casts the element and hands it to that holder's bindData. Taps on
 * the type, company and swap-code controls are forwarded to an OnItemCheckListener. Text typed
 * into the order-id field is written straight back into the bound OrderDeliverWayBean, so the list
 * objects are the state the caller reads back.
 */
package com.renvatra.flyseller.orderManage.orderidwrite;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvatra.flyseller.R;
import com.renvatra.flyseller.orderManage.detail.OrderDetailBean;
import com.squareup.picasso.Picasso;
import com.jalrodex.common.util.ScreenUtils;

import java.util.List;

public class OrderIdWriteAdapter extends RecyclerView.Adapter {

    /**
     * View-type codes returned by getItemViewType; onCreateViewHolder and onBindViewHolder branch
     * on the same three values, so a new row kind needs a code, a branch in each and a holder.
     */
    private final int VIEW_TYPE_ITEM = 1;
    private final int VIEW_TYPE_ORDEWULIU = 2;
    private final int VIEW_TYPE_ORDERID = 3;

    private Context context;
    /**
     * Stored by reference in setData, so writes made by OrderIdHolder land in the caller's own
     * beans; null until setData, which getItemCount reports as zero rows.
     */
    private List<Object> datas;
    /**
     * Checked for null before every call, so taps are ignored until a listener is set here or
     * through setOnItemCheckListener.
     */
    public OnItemCheckListener listener;


    public interface OnItemCheckListener {
        void onWuliuStyle();

        void onWuliuCmy();

        void onSwapCode();
    }

    public OrderIdWriteAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the whole list and redraws every row; passing null shows an empty list.
     */
    public void setData(List<Object> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View itemView;
        if (viewType == VIEW_TYPE_ITEM) {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_orderidwrite_item, parent, false);
            holder = new ItemHolder(itemView);
        } else if (viewType == VIEW_TYPE_ORDEWULIU) {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_orderidwrite_wuliustyle, parent, false);
            holder = new WuliuHolder(itemView);
        } else if (viewType == VIEW_TYPE_ORDERID) {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_orderidwrite_orderid, parent, false);
            holder = new OrderIdHolder(itemView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);

        // The casts below hold only because getItemViewType derived the view type from this same
        // element's class.
        Object data = datas.get(position);
        if (viewType == VIEW_TYPE_ITEM) {
            OrderDetailBean.OrderInfosBean.SkuInfoBean itemBean = (OrderDetailBean.OrderInfosBean.SkuInfoBean) data;
            ItemHolder itemHolder = (ItemHolder) holder;
            itemHolder.bindData(itemBean);
        } else if (viewType == VIEW_TYPE_ORDEWULIU) {
            OrderDeliverTypeBean typeBean = (OrderDeliverTypeBean) data;
            WuliuHolder wuliuHolder = (WuliuHolder) holder;
            wuliuHolder.bindData(typeBean);

        } else if (viewType == VIEW_TYPE_ORDERID) {
            OrderDeliverWayBean wayBean = (OrderDeliverWayBean) data;
            OrderIdHolder orderIdHolder = (OrderIdHolder) holder;
            orderIdHolder.bindData(wayBean);

        }
    }

    @Override
    public int getItemViewType(int position) {
        Object item = datas.get(position);
        // An element of any other class keeps the base adapter's view type, which none of the
        // three branches here handles.
        int viewType = super.getItemViewType(position);
        if (item instanceof OrderDetailBean.OrderInfosBean.SkuInfoBean) {
            viewType = VIEW_TYPE_ITEM;
        } else if (item instanceof OrderDeliverTypeBean) {
            viewType = VIEW_TYPE_ORDEWULIU;
        } else if (item instanceof OrderDeliverWayBean) {
            viewType = VIEW_TYPE_ORDERID;
        }
        return viewType;
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    public class ItemHolder extends RecyclerView.ViewHolder {

        private final LinearLayout llItem;
        private final TextView tvNum;
        private final TextView tvPrice;
        private final TextView tvDesc;
        private final TextView tvName;
        private final ImageView ivPic;

        public ItemHolder(View itemView) {
            super(itemView);
            llItem = itemView.findViewById(R.id.ll_item);
            tvNum = itemView.findViewById(R.id.tv_num);
            tvPrice = itemView.findViewById(R.id.tv_price);
            tvDesc = itemView.findViewById(R.id.tv_desc);
            tvName = itemView.findViewById(R.id.tv_name);
            ivPic = itemView.findViewById(R.id.iv_pic);
        }

        public void bindData(OrderDetailBean.OrderInfosBean.SkuInfoBean itemBean) {
            Picasso.with(context)
                    .load(itemBean.getImage())
                    .centerCrop().fit()
                    .into(ivPic);
            tvName.setText(itemBean.getTitle());
            tvPrice.setText(itemBean.getPrice());
            tvDesc.setText(itemBean.getSkuDesc());
            tvNum.setText(itemBean.getAmount());

            // Adds a 10dp bottom margin when the following row is not a SKU row, so a run of SKUs
            // is separated from what comes after. For example, with [sku, sku, type] the first SKU
            // gets 0 and the second gets 10dp. The margin is set in both cases because recycled
            // holders keep their earlier layout params.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) llItem.getLayoutParams();
            int pos = getAdapterPosition();
            int viewType = OrderIdWriteAdapter.this.getItemViewType(pos + 1);
            if (viewType != VIEW_TYPE_ITEM) {
                //底部加间距
                lp.bottomMargin = ScreenUtils.dp2px(10);
            } else {
                lp.bottomMargin = 0;
            }
            llItem.setLayoutParams(lp);
        }
    }

    public class WuliuHolder extends RecyclerView.ViewHolder {

        private final LinearLayout llFanhuoStyle;
        private final TextView tvFahuoName;

        public WuliuHolder(View itemView) {
            super(itemView);
            llFanhuoStyle = itemView.findViewById(R.id.ll_fahuostyle);
            tvFahuoName = itemView.findViewById(R.id.tv_fahuoname);
        }

        public void bindData(OrderDeliverTypeBean typeBean) {
            tvFahuoName.setText(typeBean.typeName);
            llFanhuoStyle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onWuliuStyle();
                    }
                }
            });
        }
    }

    public class OrderIdHolder extends RecyclerView.ViewHolder {

        private final LinearLayout llCmyStyle;
        private final TextView tvCmyName;
        private final EditText etOrderId;
        private final LinearLayout llSwapCode;
        private TextWatcher watcher;

        public OrderIdHolder(View itemView) {
            super(itemView);
            llCmyStyle = itemView.findViewById(R.id.ll_cmystyle);
            tvCmyName = itemView.findViewById(R.id.tv_cmyname);
            etOrderId = itemView.findViewById(R.id.et_order_id);
            llSwapCode = itemView.findViewById(R.id.ll_swap_code);
        }

        public void bindData(OrderDeliverWayBean wayBean) {
            // Holders are recycled, so the watcher from an earlier bind must be removed first.
            // Otherwise the setText calls below would fire it and write this row's text into the
            // previous bean, and watchers would pile up on the field.
            if (watcher != null) {
                etOrderId.removeTextChangedListener(watcher);
            }
            // Null and empty both become "", so a recycled row never keeps the text from the bean
            // it showed before.
            if (!TextUtils.isEmpty(wayBean.shippingCompany)) {
                tvCmyName.setText(wayBean.shippingCompany);
            } else {
                tvCmyName.setText("");
            }

            if (!TextUtils.isEmpty(wayBean.expressNo)) {
                etOrderId.setText(wayBean.expressNo);
            } else {
                etOrderId.setText("");
            }
            // These listeners are set again on every bind, but they carry no row data; they only
            // report which control was tapped.
            llCmyStyle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onWuliuCmy();
                    }
                }
            });
            llSwapCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onSwapCode();
                    }
                }
            });
            // The new watcher captures this bind's wayBean. It is added only after the initial
            // setText, so filling the field from the bean does not trigger a write back.
            watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Empty text is written too, so clearing the field clears expressNo.
                    wayBean.expressNo = s.toString();
                }
            };
            etOrderId.addTextChangedListener(watcher);
        }
    }

    /**
     * Replaces any earlier listener; passing null stops taps from being forwarded.
     */
    public void setOnItemCheckListener(OnItemCheckListener listener) {
        this.listener = listener;
    }

}
