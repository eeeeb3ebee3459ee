/*
 * Lists goods items from a GoodsManageBean, showing photo, name, prices, stock and sales, and
 * supports paging and a batch-edit mode. setData replaces the list and addData appends a further
 * page, and each change triggers a full redraw. In batch-edit mode each row shows a check box
 * whose state is kept on its ListBean item. Toggling it redraws that row and reports through
 * ItemChangeListener whether every item is now selected. Tapping the menu icon hands the icon and
 * item id to the listener for a popup, and tapping the row dispatches the item's link through
 * UriDispatcher.
 */
package com.renvatra.flyseller.goodsManage.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvatra.flyseller.MyApplication;
import com.renvatra.flyseller.R;
import com.squareup.picasso.Picasso;
import com.jalrodex.common.route.UriDispatcher;

public class GoodsManageAdapter extends RecyclerView.Adapter<GoodsManageAdapter.ItemHolder> {

  private final int GOODS_TYPE_SELF = 0;
  private GoodsManageBean bean;
  private Context context;
  private int goodsType;
  /**
   * Compared with 0 in bindData, together with MyApplication.supportDistributionRange, to choose
   * the price layout. setIsDistribution does not redraw, so a new value shows only after the next
   * data change or refresh.
   */
  private int isDistribution;
  private ItemChangeListener itemChangeListener;
  // 是否处于批量编辑状态
  private boolean isBatchEdit = false;

  public GoodsManageAdapter(Context context) {
    this.context = context;
  }

  public void setIsDistribution(int isDistribution) {
    this.isDistribution = isDistribution;
  }

  public void setGoodsType(int goodsType) {
    this.goodsType = goodsType;
    notifyDataSetChanged();
  }

  public void setData(GoodsManageBean bean) {
    this.bean = bean;
    notifyDataSetChanged();
  }

  /**
   * Appends the next page to the current list; with no list held yet, it acts as setData.
   */
  public void addData(GoodsManageBean bean) {
    if (this.bean == null || this.bean.getList() == null) {
      setData(bean);
      return;
    }
    // The held bean's list is extended in place with the new page's items. The rest of the
    // incoming bean is dropped.
    this.bean.getList().addAll(bean.getList());
    notifyDataSetChanged();
  }

  public void setIsEdit(boolean isBatchEdit) {
    // Redraws every row so the check boxes appear or hide. Selection flags are left untouched.
    this.isBatchEdit = isBatchEdit;
    notifyDataSetChanged();
  }

  @Override
  public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View itemView =
        LayoutInflater.from(context).inflate(R.layout.item_goodsmanage_item, parent, false);
    return new ItemHolder(itemView);
  }

  @Override
  public void onBindViewHolder(ItemHolder holder, int position) {
    final GoodsManageBean.ListBean itemBean = bean.getList().get(position);
    holder.bindData(itemBean);
  }

  @Override
  public int getItemCount() {
    return bean == null || bean.getList() == null ? 0 : bean.getList().size();
  }

  public void setOnItemChangeListener(ItemChangeListener itemChangeListener) {
    this.itemChangeListener = itemChangeListener;
  }

  /**
   * Sets the same flag on every item and redraws. Unlike a check box tap, it does not call
   * onSelectedAll.
   */
  public void setSelectedAll(boolean isSelected) {
    if (bean != null && bean.getList() != null && bean.getList().size() > 0) {
      for (GoodsManageBean.ListBean itemBean : bean.getList()) {
        itemBean.setSelected(isSelected);
      }
    }
    notifyDataSetChanged();
  }

  /**
   * Returns true only when the list is non-empty and no item is unselected. For example, 3 items
   * with 2 selected gives false, and an empty or missing list also gives false.
   */
  public boolean isSelectedAll() {
    boolean isSelectedAll = false;
    if (bean != null && bean.getList() != null && bean.getList().size() > 0) {
      for (GoodsManageBean.ListBean itemBean : bean.getList()) {
        if (!itemBean.isSelected()) {
          return isSelectedAll;
        }
      }
      return true;
    }
    return isSelectedAll;
  }

  public interface ItemChangeListener {

    /**
     * anchor is the row's menu icon, which the listener can use to place a popup.
     */
    void onPop(View anchor, String itemId);

    void onSelectedAll(boolean isSelectedAll);
  }

  public class ItemHolder extends RecyclerView.ViewHolder {

    private final ImageView ivcheck;
    private final ImageView ivpop;
    private final TextView tvsales;
    private final TextView tvstock;
    private final LinearLayout llmarketprice;
    private final TextView tvmarketprice;
    private final LinearLayout llselfprice;
    private final TextView tvselfprice;
    private final TextView tvselfpricedesc;
    private final TextView tvtitle;
    private final ImageView ivgoodsphoto;

    public ItemHolder(View itemView) {
      super(itemView);
      ivpop = (ImageView) itemView.findViewById(R.id.iv_pop);
      tvsales = (TextView) itemView.findViewById(R.id.tv_sales);
      tvstock = (TextView) itemView.findViewById(R.id.tv_stock);
      llmarketprice = (LinearLayout) itemView.findViewById(R.id.ll_market_price);
      tvmarketprice = (TextView) itemView.findViewById(R.id.tv_market_price);
      llselfprice = (LinearLayout) itemView.findViewById(R.id.ll_self_price);
      tvselfprice = (TextView) itemView.findViewById(R.id.tv_self_price);
      tvselfpricedesc = (TextView) itemView.findViewById(R.id.tv_self_price_desc);
      tvtitle = (TextView) itemView.findViewById(R.id.tv_title);
      ivgoodsphoto = (ImageView) itemView.findViewById(R.id.iv_goods_photo);
      ivcheck = (ImageView) itemView.findViewById(R.id.iv_check);
    }

    public void bindData(final GoodsManageBean.ListBean itemBean) {
      // Outside batch edit the check box is hidden, but its image still follows the item's flag,
      // so selections survive leaving and re-entering edit mode.
      ivcheck.setVisibility(isBatchEdit ? View.VISIBLE : View.GONE);
      ivcheck.setImageResource(itemBean.isSelected() ? R.drawable.goodsmanage_ic_checked
          : R.drawable.goodsmanage_ic_unchecked);
      ivcheck.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          itemBean.setSelected(!itemBean.isSelected());
          // Only this row is redrawn, since no other item's flag changed. getAdapterPosition gives
          // the holder's current place in the list.
          notifyItemChanged(getAdapterPosition());
          if (itemChangeListener != null) {
            // Reports the whole-list state after every toggle: unchecking one of 4 fully selected
            // items sends false.
            itemChangeListener.onSelectedAll(isSelectedAll());
          }
        }
      });

      // centerCrop with fit scales the photo to the image view's measured size and crops the
      // overflow.
      Picasso.with(context).load(itemBean.getImage()).centerCrop().fit().into(ivgoodsphoto);
      tvtitle.setText(itemBean.getName());
      // The market-price row is hidden and the shorter price label used only when isDistribution
      // is 0 and supportDistributionRange is not 2. Any other pair, such as isDistribution 1,
      // shows the market price with the longer label.
      if (isDistribution == 0 && MyApplication.supportDistributionRange != 2) {
        llmarketprice.setVisibility(View.GONE);
        tvselfpricedesc.setText("售价:");
      } else {
        llmarketprice.setVisibility(View.VISIBLE);
        tvselfpricedesc.setText("自营价格:");
        tvmarketprice.setText(itemBean.getMarketPrice());
      }
      tvselfprice.setText(itemBean.getPrice());
      tvstock.setText("库存:" + itemBean.getQuantity());
      tvsales.setText("销量:" + itemBean.getSales());
      ivpop.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (itemChangeListener != null) {
            itemChangeListener.onPop(ivpop, itemBean.getItemId());
          }
        }
      });
      itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Tapping elsewhere in the row dispatches the item's link with the adapter's context.
          UriDispatcher.getInstance().dispatch(context, itemBean.getLink());
        }
      });
    }
  }
}
