/*
 * Renders one distributor bean as a list. Position 0 is a header showing the avatar, name, phone
 * and totals. Positions 1 to n show entries of bean.getList() as an icon and a description, and
 * tapping an entry dispatches its link through UriDispatcher. setData replaces the whole bean and
 * redraws; before that call getItemCount returns 0, so nothing is bound. getItemViewType picks the
 * holder class in onCreateViewHolder and the cast in onBindViewHolder, so the two must stay in
 * step.
 */
package com.renvatra.flyseller.distributor.distributedata;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvatra.flyseller.R;
import com.squareup.picasso.Picasso;
import com.jalrodex.common.route.UriDispatcher;

/**
 * 渠道资料
 */
public class DistributorDataAdapter extends RecyclerView.Adapter {
    /**
     * Only VIEW_TYPE_TOP is checked by value; any other type gets an ItemHolder.
     */
    private final int VIEW_TYPE_TOP = 1;
    private final int VIEW_TYPE_ITEM = 2;
    //1.模型
    private DistributorDataBean bean;
    //上下文
    private Context context;

    public DistributorDataAdapter(Context context) {
        this.context = context;
    }

    /**
     * 填充view
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View convertView = null;
        //1.不同的布局
        if (viewType == VIEW_TYPE_TOP) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_distributordata_top, parent, false);
            holder = new TopHolder(convertView);
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_distributordata_item, parent, false);
            holder = new ItemHolder(convertView);
        }
        return holder;
    }

    /**
     * 设置数据
     */
    public void setData(DistributorDataBean bean) {
        this.bean = bean;
        // The header and the row count both depend on the whole bean, so everything is redrawn. A
        // bean passed here needs a non-null list, because getItemCount calls getList().size() on
        // it.
        notifyDataSetChanged();
    }

    /**
     * 绑定数据
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header takes position 0, so each list row reads the entry one index lower; for
        // example, position 3 binds getList().get(2).
        if (getItemViewType(position) == VIEW_TYPE_TOP) {
            //1.头部
            ((TopHolder) holder).bindData(bean);
        } else {
            //2.列表
            DistributorDataBean.ListBean itemBean = bean.getList().get(position - 1);
            ((ItemHolder) holder).bindData(itemBean);
        }
    }

    /**
     * 视图类型
     */
    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header. With a list of 3 entries the count is 4: the header plus
        // rows 1 to 3.
        return position == 0 ? VIEW_TYPE_TOP : VIEW_TYPE_ITEM;
    }

    /**
     * 计算总条数
     */
    @Override
    public int getItemCount() {
        //渠道资料表上的条数，加上头部
        return bean == null ? 0 : bean.getList().size() + 1;
    }

    /**
     * 渠道资料表头部分填充数据的ViewHolder
     */
    public class TopHolder extends RecyclerView.ViewHolder {
        //渠道人物头像，渠道人物名字，渠道人物信息，总销售额，总订单量，总利润
        private final ImageView ivPhoto;
        /**
         * These views are looked up once per holder and reused each time the header is bound.
         */
        private final TextView tvName, tvInfo, tvSaleAmount, tvTotalOrder, tvProfit;

        public TopHolder(View itemView) {
            super(itemView);
            //1.绑定控件
            ivPhoto = (ImageView) itemView.findViewById(R.id.iv_photo);
            tvName = (TextView) itemView.findViewById(R.id.tv_clientname);
            tvInfo = (TextView) itemView.findViewById(R.id.tv_clientinfo);
            tvSaleAmount = (TextView) itemView.findViewById(R.id.tv_sale_amount);
            tvProfit = (TextView) itemView.findViewById(R.id.tv_profit);
            tvTotalOrder = (TextView) itemView.findViewById(R.id.tv_totalorder);
        }

        /**
         * The totals are concatenated onto an empty literal so that setText receives text; if a
         * getter returns an int, passing it bare would be read as a string resource id.
         */
        public void bindData(DistributorDataBean bean) {
            //头像
            if (!TextUtils.isEmpty(bean.getAvatar())) {
                // With an empty avatar nothing is loaded, and the ImageView keeps whatever it
                // showed before.
                Picasso.with(context).load(bean.getAvatar()).centerCrop().fit().into(ivPhoto);
            }
            //名字
            tvName.setText(bean.getName());
            //电话
            tvInfo.setText("手机：" + bean.getPhone());
            //2.绑定数据
            //TotalSaleAmount
            tvSaleAmount.setText("" + bean.getTotalSaleAmount());
            //TotalCommission
            tvProfit.setText("" + bean.getTotalCommission());
            //TotalOrderCount
            tvTotalOrder.setText("" + bean.getTotalOrderCount());
        }
    }

    /**
     * 渠道资料列表填充数据的Holder
     */
    public class ItemHolder extends RecyclerView.ViewHolder {
        //图，描述
        private final ImageView ivPic;
        private final TextView tvDesc;

        public ItemHolder(View itemView) {
            super(itemView);
            //1.绑定控件
            ivPic = (ImageView) itemView.findViewById(R.id.iv_pic);
            tvDesc = (TextView) itemView.findViewById(R.id.tv_desc);
        }

        /**
         * itemBean is final so the click listener created below can read its link.
         */
        public void bindData(final DistributorDataBean.ListBean itemBean) {
            //1.绑定资料
            //Pic
            // An empty icon shows the default icon again.
            if (!TextUtils.isEmpty(itemBean.getIcon())) {
                // Picasso fits the image to the view's measured size and crops it from the centre.
                Picasso.with(context).load(itemBean.getIcon()).centerCrop().fit().into(ivPic);
            } else {
                // The holder may be recycled from a row that had an icon. Cancelling first stops a
                // pending load for that row from landing after the default drawable is set.
                Picasso.with(context).cancelRequest(ivPic);
                ivPic.setImageResource(R.drawable.ic_arrow_right);
            }
            //Desc
            tvDesc.setText(itemBean.getDesc());

            //跳转
            itemView.setOnClickListener(new View.OnClickListener() {
                // A new listener is set on every bind, so a recycled row opens the link of the
                // entry it now shows, not the previous one.
                @Override
                public void onClick(View v) {
                    //按Link发起跳转
                    UriDispatcher.getInstance().dispatch(context, itemBean.getLink());
                }
            });
        }
    }
}
