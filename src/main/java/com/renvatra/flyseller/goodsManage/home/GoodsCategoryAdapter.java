/*
 * Shows goods groups as a single-choice list in which the chosen row gets a check icon and a
 * highlight color. setData stores the bean. If no group is flagged selected, it selects the first
 * group, so one row starts checked. The selected flags live on the GroupsBean objects themselves,
 * not in the adapter. Tapping a row first reports its group id and name to the listener, then
 * moves the selection in the shared bean and redraws every row.
 */
package com.renvatra.flyseller.goodsManage.home;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvatra.flyseller.R;

public class GoodsCategoryAdapter extends RecyclerView.Adapter<GoodsCategoryAdapter.ItemHolder> {

  private final int SELECTED_COLOR = Color.parseColor("#F0B502");
  private final int DEFAULT_COLOR = Color.parseColor("#2E2E2E");

  private GoodsManageBean bean;
  private Context context;
  private OnItemCheckedListener onItemCheckedListener;

  public GoodsCategoryAdapter(Context context) {
    this.context = context;
  }

  public void setData(GoodsManageBean bean) {
    this.bean = bean;
    // A selection already present in the incoming data is kept, and the first group is picked only
    // when none is flagged. A null bean or an empty group list leaves nothing selected and a count
    // of zero.
    boolean isHasSelected = detectSelectedData(bean);
    if (!isHasSelected) {
      initSelectedData(bean);
    }
    notifyDataSetChanged();
  }

  @Override
  public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View itemView =
        LayoutInflater.from(context).inflate(R.layout.item_goodscategory_item, parent, false);
    return new ItemHolder(itemView);
  }

  @Override
  public void onBindViewHolder(ItemHolder holder, int position) {
    final GoodsManageBean.GroupsBean itemBean = bean.getGroups().get(position);
    holder.bindData(itemBean);
  }

  @Override
  public int getItemCount() {
    // Returns zero for a null bean or group list, so onBindViewHolder, which reads the list
    // without checks, is not reached before setData supplies groups.
    return bean == null || bean.getGroups() == null ? 0 : bean.getGroups().size();
  }

  public void setOnItemCheckedListener(OnItemCheckedListener onItemCheckedListener) {
    this.onItemCheckedListener = onItemCheckedListener;
  }

  /**
   * Stops at the first group flagged selected and returns false for null or empty data.
   */
  public boolean detectSelectedData(GoodsManageBean bean) {
    boolean ishasSelected = false;
    if (bean != null && bean.getGroups() != null && bean.getGroups().size() > 0) {
      for (GoodsManageBean.GroupsBean itemBean : bean.getGroups()) {
        if (itemBean.isSelected()) {
          ishasSelected = true;
          return ishasSelected;
        }
      }
    }
    return ishasSelected;
  }

  /**
   * Sets the flag on each group whose id equals goodsGroupId and clears it on all others, so
   * groups that share that id all end up selected. It does not redraw, so callers must notify
   * afterwards.
   */
  public void setSelected(int goodsGroupId, GoodsManageBean bean) {
    if (bean != null && bean.getGroups() != null && bean.getGroups().size() > 0) {
      for (final GoodsManageBean.GroupsBean itemBean : bean.getGroups()) {
        if (itemBean.getGroupId() == goodsGroupId) {
          itemBean.setSelected(true);
        } else {
          itemBean.setSelected(false);
        }
      }
    }
  }

  public void initSelectedData(GoodsManageBean bean) {
    if (bean != null && bean.getGroups() != null && bean.getGroups().size() > 0) {
      // Takes the id of the first group: with groups 7 and 9, group 7 becomes selected and group 9
      // is cleared.
      int goodsGroupId = bean.getGroups().get(0).getGroupId();
      setSelected(goodsGroupId, bean);
    }
  }

  public interface OnItemCheckedListener {
    void onItemChecked(String groupId, String name);
  }

  public class ItemHolder extends RecyclerView.ViewHolder {

    private final LinearLayout llitem;
    private final TextView tvitemdesc;
    private final ImageView ivcheck;

    public ItemHolder(View itemView) {
      super(itemView);
      llitem = (LinearLayout) itemView.findViewById(R.id.ll_item);
      ivcheck = (ImageView) itemView.findViewById(R.id.iv_check);
      tvitemdesc = (TextView) itemView.findViewById(R.id.tv_item_desc);
    }

    public void bindData(final GoodsManageBean.GroupsBean itemBean) {

      llitem.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (onItemCheckedListener != null) {
            // The listener fires before the selection changes and gets the id as a string, so 7
            // becomes "7".
            onItemCheckedListener.onItemChecked(itemBean.getGroupId() + "", itemBean.getName());
          }
          setSelected(itemBean.getGroupId(), bean);
          // A full refresh is needed because the previously selected row, wherever it sits in the
          // list, must lose its check icon and highlight color too.
          notifyDataSetChanged();
        }
      });

      ivcheck.setVisibility(itemBean.isSelected() ? View.VISIBLE : View.GONE);
      tvitemdesc.setText(itemBean.getName());
      tvitemdesc.setTextColor(
          itemBean.isSelected() ? SELECTED_COLOR : DEFAULT_COLOR);
    }
  }
}
