/*
 * Feeds a RecyclerView grid from a mixed list in which each element's class picks the row kind:
 * ShopCoverTopBean for the upload header, ShopCoverTitleBean for the title and String for a cover
 * URL. getItemCount adds blank cells so the last row of three is complete; those positions lie
 * past the list, report the item type and bind with no URL. Clicks go to the one ItemClickListener
 * set from outside, and the activity reads getItemViewType and VIEW_TYPE_ITEM to decide span
 * sizes.
 */
package com.renvatra.flyseller.shopManage.decorate.shopcover;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renvatra.flyseller.R;
import com.squareup.picasso.Picasso;
import com.jalrodex.common.util.ScreenUtils;

import java.util.List;

/**
 * 选择店铺封面和图片 适配器
 */

public class ShopCoverAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<Object> datas;
    private final int VIEW_TYPE_TOP = 1;
    private final int VIEW_TYPE_TITLE = 2;
    /**
     * Public because the activity's span lookup compares against it.
     */
    public final int VIEW_TYPE_ITEM = 3;
    private ItemClickListener listener;

    public ShopCoverAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<Object> datas) {
        // Keeps the caller's list reference and rebinds every row.
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any view type other than the three handled here.
        RecyclerView.ViewHolder holder = null;
        View itemView;
        if (viewType == VIEW_TYPE_TOP) {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_shopcover_top, parent, false);
            holder = new TopHolder(itemView);
        } else if (viewType == VIEW_TYPE_TITLE) {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_shopcover_title, parent, false);
            holder = new TitleHolder(itemView);
        } else if (viewType == VIEW_TYPE_ITEM) {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_shopcover_item, parent, false);
            holder = new ItemHolder(itemView);
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // padding cells that fill up the last grid row are empty items
        if (position >= datas.size()) {
            return VIEW_TYPE_ITEM;
        }
        Object obj = datas.get(position);
        if (obj instanceof ShopCoverTopBean) {
            return VIEW_TYPE_TOP;
        } else if (obj instanceof ShopCoverTitleBean) {
            return VIEW_TYPE_TITLE;
        } else if (obj instanceof String) {
            return VIEW_TYPE_ITEM;
        }
        // Any other element class falls back to the base adapter's type, which matches none of the
        // three.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == VIEW_TYPE_TOP) {
            TopHolder topHolder = (TopHolder) holder;
            topHolder.bindData();
        } else if (type == VIEW_TYPE_ITEM) {
            ItemHolder itemHolder = (ItemHolder) holder;
            String imgUrl = null;
            // Padding positions keep imgUrl null so the cell is bound as blank.
            if (position < datas.size()) {
                imgUrl = (String) datas.get(position);
            }
            itemHolder.bindData(imgUrl);
        }
    }

    @Override
    public int getItemCount() {
        // Zero until setData has supplied a list, which also keeps itemAdd from reading a null
        // list.
        return datas == null ? 0 : datas.size() + itemAdd();
    }

    // number of empty cells needed to complete the last row of three
    private int itemAdd() {
        // Covers start at index 2, after top and title. For example, four covers give size 6 and
        // remainder 1, so 2 blanks are added; five covers give remainder 2 and 1 blank; a list of
        // two or fewer entries adds none.
        return datas.size() > 2 && (datas.size() - 2) % 3 != 0 ? ((datas.size() - 2) % 3 == 1 ? 2 : 1) : 0;
    }

    //图片
    public class ItemHolder extends RecyclerView.ViewHolder {
        private final LinearLayout llItem;
        private final ImageView ivItem;

        public ItemHolder(View itemView) {
            super(itemView);
            llItem = (LinearLayout) itemView.findViewById(R.id.ll_item);
            ivItem = (ImageView) itemView.findViewById(R.id.iv_item);
        }

        public void bindData(final String imgUrl) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ivItem.getLayoutParams();
            ViewGroup.LayoutParams Llp = llItem.getLayoutParams();
            // Each cell is a square one third of the screen wide.
            Llp.width = ScreenUtils.instance(context).getScreenWidth() / 3;
            Llp.height = Llp.width;
            llItem.setLayoutParams(Llp);
            // The image is 13dp narrower than its cell, and each column's left and right margins
            // below add up to 13dp (10+3, 7+7, 3+10), so image and margins fill the cell exactly.
            lp.width = ScreenUtils.instance(context).getScreenWidth() / 3 - ScreenUtils.dp2px(13);
            lp.height = lp.width;

            int pos = getAdapterPosition();
            // Because covers start at position 2, pos % 3 == 2 is the left column, 0 the middle
            // and 1 the right; the outer columns get the wider 10dp margin on their outer side.
            if (pos % 3 == 2) {
                lp.leftMargin = ScreenUtils.dp2px(10);
                lp.rightMargin = ScreenUtils.dp2px(3);
            } else if (pos % 3 == 0) {
                lp.leftMargin = ScreenUtils.dp2px(7);
                lp.rightMargin = ScreenUtils.dp2px(7);
            } else if (pos % 3 == 1) {
                lp.leftMargin = ScreenUtils.dp2px(3);
                lp.rightMargin = ScreenUtils.dp2px(10);
            }

            lp.bottomMargin = ScreenUtils.dp2px(10);
            ivItem.setLayoutParams(lp);

            if (!TextUtils.isEmpty(imgUrl)) {
                Picasso.with(context).load(imgUrl).centerCrop().fit().into(ivItem);

                // Set on every bind because recycled holders move between covers.
                ivItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onClickItem(imgUrl);
                        }
                    }
                });
            } else {
                // Cancelling a pending load stops an earlier request of a recycled holder from
                // filling this blank cell later.
                Picasso.with(context).cancelRequest(ivItem);
                ivItem.setImageDrawable(null);
                ivItem.setOnClickListener(null);
            }
        }
    }

    //标题
    public class TitleHolder extends RecyclerView.ViewHolder {
        public TitleHolder(View itemView) {
            super(itemView);
        }
    }

    //上传封面
    public class TopHolder extends RecyclerView.ViewHolder {
        private final LinearLayout llTakeAlbue;
        private final LinearLayout llTakeCamera;

        public TopHolder(View itemView) {
            super(itemView);
            llTakeAlbue = (LinearLayout) itemView.findViewById(R.id.ll_take_album);
            llTakeCamera = (LinearLayout) itemView.findViewById(R.id.ll_take_photo);
        }

        public void bindData() {
            // The listener field is read at click time, so a listener set after binding still
            // receives clicks.
            llTakeAlbue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onTakeFromAlbum();
                    }
                }
            });

            llTakeCamera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onTakeFromCamera();
                    }
                }
            });
        }
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        // Only one listener is kept; a later call replaces the earlier one.
        this.listener = listener;
    }

    public interface ItemClickListener {
        void onTakeFromAlbum();

        void onTakeFromCamera();

        void onClickItem(String imgUrl);
    }
}
