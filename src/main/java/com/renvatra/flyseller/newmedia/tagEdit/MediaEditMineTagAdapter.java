/*
 * Shows the user's own tags as grid cells, copying the mine list out of a MediaEditBean. The owner
 * sets the selected tag id and the edit flag before setDatas, because each bind reads them. The
 * cell at adapter position 0 is handled specially: it gets a fixed text color unless it is
 * selected, never shows its delete icon, and a tap on it reports onClickTopTag. In edit mode, a
 * tap on any other cell reports onDeleteTopTag; outside edit mode, every tap reports
 * onClickTopTag.
 */
package com.renvatra.flyseller.newmedia.tagEdit;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvatra.flyseller.R;
import com.renvatra.flyseller.newmedia.tagEdit.MediaEditBean.MineBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：标签制定页适配器
 */
public class MediaEditMineTagAdapter extends RecyclerView.Adapter<MediaEditMineTagAdapter.ItemHolder> {

    private Context context;
    /**
     * Own copy of the mine list, refilled by setDatas; a null bean, null list or empty list leaves
     * it empty.
     */
    private List<MineBean> datas;
    private OnClickChildListener onClickChildListener;
    private String selectedTagId;
    private boolean isCanEdit;

    public MediaEditMineTagAdapter(Context context) {
        this.context = context;
        datas = new ArrayList<>();
    }

    /**
     * Call setSelectedTagId and setCanEdit first, since notifyDataSetChanged here rebinds with the
     * current values.
     */
    protected void setDatas(MediaEditBean editBean) {
        datas.clear();
        if (editBean == null || editBean.getMine() == null || editBean.getMine().isEmpty()) {
            notifyDataSetChanged();
        } else {
            datas.addAll(editBean.getMine());
            notifyDataSetChanged();
        }
    }

    protected void setOnClickChildListener(OnClickChildListener onClickChildListener) {
        this.onClickChildListener = onClickChildListener;
    }

    protected void setSelectedTagId(String tagId) {
        this.selectedTagId = tagId;
    }

    protected void setCanEdit(boolean isCanEdit) {
        this.isCanEdit = isCanEdit;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.media_item_tag_edit_top_tag, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        holder.onBind(datas.get(position));
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    protected interface OnClickChildListener {
        void onClickTopTag(String tagId);

        void onDeleteTopTag(String tagId);
    }

    protected class ItemHolder extends RecyclerView.ViewHolder {

        private TextView tvName;
        private ImageView ivDelete;
        /**
         * The layout's original colors, captured before any bind changes them, so a recycled cell
         * that was once first can be restored.
         */
        private ColorStateList defaultTextColors;

        public ItemHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            defaultTextColors = tvName.getTextColors();
            ivDelete = itemView.findViewById(R.id.iv_delete);
        }

        protected void onBind(final MineBean mineBean) {
            tvName.setText(mineBean.getName());
            itemView.setSelected(TextUtils.equals(selectedTagId, mineBean.getTagId()));
            // Uses the live adapter position, so after a drag, the cell now at position 0 is
            // treated as the first tag when it is rebound.
            if (getAdapterPosition() == 0 && !TextUtils.equals(selectedTagId, mineBean.getTagId())) {
                tvName.setTextColor(Color.parseColor("#999999"));
            } else {
                tvName.setTextColor(defaultTextColors);
            }
            ivDelete.setVisibility(isCanEdit ? View.VISIBLE : View.INVISIBLE);
            if (getAdapterPosition() == 0) {
                ivDelete.setVisibility(View.INVISIBLE);
            }
            // Position is read again at tap time, not bind time, so the check follows the cell's
            // current place.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickChildListener != null) {
                        if (isCanEdit) {
                            if (getAdapterPosition() == 0) {
                                onClickChildListener.onClickTopTag(mineBean.getTagId());
                            } else {
                                onClickChildListener.onDeleteTopTag(mineBean.getTagId());
                            }
                        } else {
                            onClickChildListener.onClickTopTag(mineBean.getTagId());
                        }
                    }
                }
            });

        }
    }
}
