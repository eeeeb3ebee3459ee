/*
 * Turns one ShopHomeBean into a RecyclerView list of at most two rows. The first is a summary row
 * of today's figures, and the second is a grid of function icons that appears only when the bean
 * has modules. setDatas flattens the bean into a mixed Object list, and getItemViewType picks each
 * row's kind from the class of its element. onCreateViewHolder and onBindViewHolder then hand the
 * row to the matching holder. Each icon opens its module's link when tapped and shows a capped
 * badge count.
 */
package com.renvatra.flyseller.shopHome;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvatra.flyseller.R;
import com.jalrodex.common.util.PicassoUtil;
import com.jalrodex.common.util.ScreenUtils;
import com.jalrodex.common.util.UriDispatcherUtil;

import java.util.ArrayList;
import java.util.List;

import org.apmem.tools.layouts.FlowLayout;

public class ShopHomeAdapter extends RecyclerView.Adapter {

    private static final int VIEW_TYPE_TOP = 1;
    private static final int VIEW_TYPE_FUNC = 2;
    /**
     * Mixed list of row models: index 0 is the ShopHomeBean itself and index 1 is an optional
     * FuncBean. Each row's type is derived from its element's class.
     */
    private final List<Object> datas;
    private final Context context;

    public ShopHomeAdapter(Context context) {
        this.context = context;
        datas = new ArrayList<>();
    }

    /**
     * Replaces all rows in one pass. A null bean leaves the list empty so nothing is shown, and
     * both branches notify so stale rows disappear.
     */
    protected void setDatas(ShopHomeBean datas) {
        this.datas.clear();
        if (datas == null) {
            notifyDataSetChanged();
        } else {
            this.datas.add(datas);
            // The icon row is added only when modules exist, so a bean with a null or empty module
            // list yields a single summary row.
            if (datas.getModules() != null && !datas.getModules().isEmpty()) {
                this.datas.add(new FuncBean(datas.getModules()));
            }
            notifyDataSetChanged();
        }

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // The viewType values come from getItemViewType, so each case here must match a constant
        // that method returns.
        switch (viewType) {
            case VIEW_TYPE_TOP:
                View itemView = LayoutInflater.from(context).inflate(R.layout.shop_home_item_top, parent, false);
                holder = new TopHolder(itemView);
                break;

            case VIEW_TYPE_FUNC:
                itemView = LayoutInflater.from(context).inflate(R.layout.shop_home_item_func, parent, false);
                holder = new FuncHolder(itemView);
                break;

        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The casts below depend on getItemViewType and the list element agreeing, which holds
        // because both read the same position.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case VIEW_TYPE_TOP:
                ((TopHolder) holder).onBind((ShopHomeBean) datas.get(position));
                break;

            case VIEW_TYPE_FUNC:
                ((FuncHolder) holder).onBind((FuncBean) datas.get(position));
                break;

        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object o = datas.get(position);
        if (o instanceof ShopHomeBean) {
            return VIEW_TYPE_TOP;
        } else if (o instanceof FuncBean) {
            return VIEW_TYPE_FUNC;
        }
        // setDatas only ever adds a ShopHomeBean and a FuncBean, so this base fallback is not
        // reached with the current data.
        return super.getItemViewType(position);
    }


    /**
     * Summary row holder whose views are looked up once at creation and filled again on each
     * onBind.
     */
    class TopHolder extends RecyclerView.ViewHolder {
        private TextView tvMoneyTotal;
        private TextView tvCountPeople;
        private TextView tvCountOrder;
        private TextView tvCountItem;

        public TopHolder(View itemView) {
            super(itemView);
            tvMoneyTotal = (TextView) itemView.findViewById(R.id.tv_money_total);
            tvCountPeople = (TextView) itemView.findViewById(R.id.tv_count_people);
            tvCountOrder = (TextView) itemView.findViewById(R.id.tv_count_order);
            tvCountItem = (TextView) itemView.findViewById(R.id.tv_count_item);
        }

        protected void onBind(ShopHomeBean shopHomeBean) {
            tvMoneyTotal.setText(shopHomeBean.getTodayPaidAmount());
            tvCountPeople.setText(shopHomeBean.getVisitorCount());
            tvCountOrder.setText(shopHomeBean.getPaidOrderCount());
            tvCountItem.setText(shopHomeBean.getPaidItemCount());

        }
    }


    /**
     * Wrapper that gives the module list its own class, so getItemViewType can tell it apart from
     * the summary bean.
     */
    private class FuncBean {
        private FuncBean(List<ShopHomeBean.ModulesBean> list) {
            this.list = list;
        }

        private List<ShopHomeBean.ModulesBean> list;

    }

    class FuncHolder extends RecyclerView.ViewHolder {

        private FlowLayout flFunc;
        /**
         * Read once per holder; each icon cell gets a quarter of this width.
         */
        private int screenWidth;

        public FuncHolder(View itemView) {
            super(itemView);
            flFunc = (FlowLayout) itemView.findViewById(R.id.fl_func);
            screenWidth = ScreenUtils.instance(context).getScreenWidth();
        }

        protected void onBind(FuncBean funcBean) {

            // Clears icons from an earlier bind, because a recycled holder is bound again on every
            // refresh and would otherwise stack duplicate icons.
            flFunc.removeAllViews();
            List<ShopHomeBean.ModulesBean> beanList = funcBean.list;
            if (beanList == null || beanList.isEmpty()) return;
            for (int i = 0; i < beanList.size(); i++) {
                // Declared final so the click listener below can capture this module.
                final ShopHomeBean.ModulesBean func = beanList.get(i);
                // Inflated without a parent, so the layout's own root params are dropped and the
                // width is set explicitly just after. For example, a 1080 px screen gives 270 px
                // cells.
                View view = LayoutInflater.from(context).inflate(R.layout.shop_home_item_func_icon, null);
                ImageView ivIcon = (ImageView) view.findViewById(R.id.iv_icon);
                TextView tvName = (TextView) view.findViewById(R.id.tv_name);
                TextView tvCount = (TextView) view.findViewById(R.id.tv_count);
                // four icons per row
                LinearLayout.LayoutParams itemLp = new LinearLayout.LayoutParams(screenWidth / 4, LinearLayout.LayoutParams.WRAP_CONTENT);
                view.setLayoutParams(itemLp);

                PicassoUtil.setCenterInsideImage(context, func.getImage(), ivIcon);
                tvName.setText(func.getName());
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UriDispatcherUtil.jump(context, func.getLink());
                    }

                });
                // The badge is capped for display. A value of 0 or below hides the label but keeps
                // its space, 5 shows "5", and 12 shows "9+".
                if (func.getBadge() < 1) {
                    tvCount.setVisibility(View.INVISIBLE);
                } else if (func.getBadge() < 10) {
                    tvCount.setVisibility(View.VISIBLE);
                    tvCount.setText(String.valueOf(func.getBadge()));
                } else {
                    tvCount.setVisibility(View.VISIBLE);
                    tvCount.setText("9+");
                }
                flFunc.addView(view);
            }

        }

    }

}
