/*
 * Turns a PolicyListBean into swipe-menu rows. setData swaps in a whole bean and redraws. Each row
 * shows a policy's name and description, and a tap on a row dispatches that policy's link through
 * UriDispatcher. onCreateContentView inflates only the row content, and onCompatCreateViewHolder
 * builds the holder around the content view the library passes back.
 */
package com.renvatra.flyseller.distributeManage.distributepolicy;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvatra.flyseller.R;
import com.renvatra.flyseller.goodsAdd.policy.PolicyListBean;
import com.jalrodex.common.route.UriDispatcher;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;

public class DistributePolicyAdapter extends SwipeMenuAdapter<DistributePolicyAdapter.ItemHolder> {

    private Context context;
    private PolicyListBean bean;

    public DistributePolicyAdapter(Context context) {
        this.context = context;
    }

    public void setData(PolicyListBean bean){
        this.bean = bean;

        // The bean is replaced whole rather than compared, so every row is redrawn.
        notifyDataSetChanged();
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_distributepolicy_item, parent, false);
        return itemView;
    }

    @Override
    public ItemHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        return new ItemHolder(realContentView);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        // No null check is needed here because getItemCount reports 0 rows unless both bean and
        // its list exist, so binding only happens when there is data.
        holder.bindData(bean.getList().get(position));
    }

    @Override
    public int getItemCount() {
        // A null bean or a null list both count as 0 rows.
        return bean != null && bean.getList() != null ? bean.getList().size() : 0;
    }


    public class ItemHolder extends RecyclerView.ViewHolder{

        private final TextView tvPolicyName;
        private final TextView tvPolicyDesc;


        public ItemHolder(View itemView) {
            super(itemView);
            tvPolicyName = itemView.findViewById(R.id.tv_policy_name);
            tvPolicyDesc = itemView.findViewById(R.id.tv_policy_desc);

        }

        public void bindData(final PolicyListBean.ListBean itemBean){

            tvPolicyName.setText(itemBean.getName());
            tvPolicyDesc.setText(itemBean.getDesc());
            // The listener is set again on every bind, so a recycled row opens the link of the
            // item it currently shows, not the one it showed before.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UriDispatcher.getInstance().dispatch(context, itemBean.getLink());
                }
            });

        }
    }
}
