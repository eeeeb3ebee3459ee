/*
 * Backs the swipe-menu list of goods groups. It holds the loaded rows, draws each with a check
 * state, name, product count and divider, and reports taps to a listener. The checked flag on each
 * row bean is the display state: setSelectedGroupIds changes it, getSelectedGroup reads it, and
 * deleteGroup removes rows by id. The owning screen also reads and indexes the live row list
 * through getDatas.
 */
package com.renvatra.flyseller.goodsAdd.group;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvatra.flyseller.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品分组
 */

public class GoodsGroupAdapter extends SwipeMenuAdapter<GoodsGroupAdapter.ItemHolder> {

    private Context context;
    /**
     * The list object is never replaced; setDatas clears and refills it, so a reference obtained
     * from getDatas stays live.
     */
    private List<GoodsGroupBean.ListBean> datas;
    private OnChildClickListener onChildClickListener;

    public GoodsGroupAdapter(Context context) {
        this.context = context;
        datas = new ArrayList<>();
    }

    protected void setDatas(GoodsGroupBean groupBean) {
        datas.clear();
        // A null bean or an empty list leaves the adapter empty, and the view is still redrawn.
        if (groupBean == null) {
            notifyDataSetChanged();
        } else {
            if (groupBean.getList() != null && !groupBean.getList().isEmpty()) {
                datas.addAll(groupBean.getList());
            }
            notifyDataSetChanged();
        }
    }

    protected List<GoodsGroupBean.ListBean> getDatas() {
        return datas;
    }

    /**
     * 设置选中效果
     *
     * @param selectedGroupId 分组id
     */
    protected void setSelectedGroupIds(String selectedGroupId, boolean isGroupIdSelected) {
        // Only the first row with a matching id changes. An unknown id changes nothing, but the
        // whole list is still redrawn.
        for (GoodsGroupBean.ListBean bean : datas) {
            if (TextUtils.equals(bean.getGroupId(), selectedGroupId)) {
                bean.setChecked(isGroupIdSelected);
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 删除选中分组
     *
     * @param groupIds 分组id
     */
    protected void deleteGroup(List<String> groupIds) {
        // Only the first id in groupIds is looked for; i tracks the row's position for the removal
        // animation.
        if (datas.size() > 0) {
            int i = 0;
            for (GoodsGroupBean.ListBean listBean : datas) {
                if (TextUtils.equals(listBean.getGroupId(), groupIds.get(0))) {
                    datas.remove(listBean);
                    notifyItemRemoved(i);
                    // Stopping right after the removal is required, because continuing the
                    // for-each over the modified list would throw ConcurrentModificationException.
                    break;
                } else {
                    i++;
                }
            }
        }
    }

    /**
     * 获取选中分组
     */
    protected List<GoodsGroupBean.ListBean> getSelectedGroup() {
        List<GoodsGroupBean.ListBean> list = new ArrayList<>();
        for (GoodsGroupBean.ListBean listBean : datas) {
            // The returned beans are new copies carrying only id and name; their other fields stay
            // at the bean's defaults.
            GoodsGroupBean.ListBean bean = new GoodsGroupBean.ListBean();
            if (listBean.isChecked()) {
                bean.setGroupId(listBean.getGroupId());
                bean.setName(listBean.getName());
                list.add(bean);
            }
        }
        return list;
    }

    protected void setOnChildClickListener(OnChildClickListener onChildClickListener) {
        this.onChildClickListener = onChildClickListener;
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(context).inflate(R.layout.goods_add_item_group, parent, false);
    }

    @Override
    public ItemHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        return new ItemHolder(realContentView);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        // The item count is passed so the holder can hide the divider under the last row.
        holder.onBind(datas.get(position), getItemCount());
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    class ItemHolder extends RecyclerView.ViewHolder {

        private ImageView ivCheck;
        private TextView tvName;
        private TextView tvDesc;
        private View viewLine;

        public ItemHolder(View itemView) {
            super(itemView);
            ivCheck = (ImageView) itemView.findViewById(R.id.iv_check);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvDesc = (TextView) itemView.findViewById(R.id.tv_desc);
            viewLine = itemView.findViewById(R.id.view_line);
        }

        protected void onBind(final GoodsGroupBean.ListBean bean, int itemCount) {
            ivCheck.setSelected(bean.isChecked());
            tvName.setText(bean.getName());
            tvDesc.setText("共" + bean.getItemCount() + "件商品");
            // With 3 rows, the row at position 2 hides its divider while positions 0 and 1 show
            // it. INVISIBLE rather than GONE keeps the row height unchanged.
            if (getAdapterPosition() == itemCount - 1) {
                viewLine.setVisibility(View.INVISIBLE);
            } else {
                viewLine.setVisibility(View.VISIBLE);
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onChildClickListener != null) {
                        // The listener gets the state the row should switch to, the opposite of
                        // its current flag; the tap itself does not change the flag.
                        onChildClickListener.onItemClicked(bean.getGroupId(), !bean.isChecked());
                    }
                }
            });
        }
    }

    interface OnChildClickListener {
        /**
         * isSelected is the requested new checked state for groupId.
         */
        void onItemClicked(String groupId, boolean isSelected);
    }
}
