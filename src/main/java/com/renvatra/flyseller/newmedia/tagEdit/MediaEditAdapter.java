/*
 * Lays out the tag-setup screen as one vertical list: a header row for the user's own tags, one
 * row per hot tag group, and a footer link. setDatas flattens a MediaEditBean into that sequence,
 * and getItemViewType picks the row kind from the class of each entry. The header holder keeps its
 * own edit flag, switching between tap mode and edit mode. It hosts a nested four-column
 * MediaEditMineTagAdapter grid and supports long-press drag reordering. Taps from every row go to
 * the single OnClickChildListener set by the owner, along with selectedTagId, which the header
 * reads on each bind.
 */
package com.renvatra.flyseller.newmedia.tagEdit;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvatra.flyseller.R;
import com.renvatra.flyseller.newmedia.tagEdit.MediaEditBean.MineBean;
import com.jalrodex.common.util.ScreenUtils;
import com.jalrodex.common.util.UriDispatcherUtil;
import com.jalrodex.common.widget.ptr.PtrSlidRecyclerView;
import com.yanzhenjie.recyclerview.swipe.touch.OnItemMoveListener;

import java.util.ArrayList;
import java.util.List;

import org.apmem.tools.layouts.FlowLayout;

/**
 * 功能描述：标签制定页适配器
 */
public class MediaEditAdapter extends RecyclerView.Adapter {
    private static final String TAG = "MediaEditAdapter";

    private Context context;
    /**
     * Flattened rows: the MediaEditBean itself first as the header, then each HotBean, then one
     * BottomBean footer. The list is empty after setDatas(null).
     */
    private List<Object> datas;
    private OnClickChildListener onClickChildListener;
    /**
     * Id of the tag to highlight; read on every header bind and passed on to the nested adapter.
     */
    private String selectedTagId;

    /**
     * Row kinds, chosen by getItemViewType from the class of each entry in datas.
     */
    private static final int VIEW_TYPE_TOP = 1;
    private static final int VIEW_TYPE_ITEM = 2;
    private static final int VIEW_TYPE_BOTTOM = 3;

    public MediaEditAdapter(Context context) {
        this.context = context;
        datas = new ArrayList<>();
    }

    protected void setOnClickChildListener(OnClickChildListener onClickChildListener) {
        this.onClickChildListener = onClickChildListener;
    }

    /**
     * With a bean holding 2 hot groups, datas becomes [bean, hot0, hot1, BottomBean], so
     * getItemCount is 4 and rows 1 and 2 are item rows. A bean with null or empty hot still yields
     * the header and footer, 2 rows in all; a null bean yields none.
     */
    protected void setDatas(MediaEditBean editBean) {
        datas.clear();
        if (editBean == null) {
            notifyDataSetChanged();
        } else {
            datas.add(editBean);
            if (editBean.getHot() != null && !editBean.getHot().isEmpty()) {
                datas.addAll(editBean.getHot());
            }
            datas.add(new BottomBean());
            notifyDataSetChanged();
        }
    }

    protected void setSelectedTagId(String tagId) {
        this.selectedTagId = tagId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View itemView;
        switch (viewType) {
            case VIEW_TYPE_TOP:
                itemView = LayoutInflater.from(context).inflate(R.layout.media_item_tag_edit_top, parent, false);
                holder = new TopHolder(itemView);
                break;
            case VIEW_TYPE_ITEM:
                itemView = LayoutInflater.from(context).inflate(R.layout.media_item_tag_edit_item, parent, false);
                holder = new ItemHolder(itemView);
                break;
            case VIEW_TYPE_BOTTOM:
                itemView = LayoutInflater.from(context).inflate(R.layout.media_item_tag_edit_bottom, parent, false);
                holder = new BottomHolder(itemView);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only header and item rows take data; the footer's link is wired once in its constructor,
        // so it needs no bind.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case VIEW_TYPE_TOP:
                ((TopHolder) holder).onBind((MediaEditBean) datas.get(position));
                break;
            case VIEW_TYPE_ITEM:
                ((ItemHolder) holder).onBind((MediaEditBean.HotBean) datas.get(position));
                break;
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Entries of any other class fall back to the base type; setDatas adds none.
        Object object = datas.get(position);
        if (object instanceof MediaEditBean) {
            return VIEW_TYPE_TOP;
        } else if (object instanceof MediaEditBean.HotBean) {
            return VIEW_TYPE_ITEM;
        } else if (object instanceof BottomBean) {
            return VIEW_TYPE_BOTTOM;
        } else {
            return super.getItemViewType(position);
        }
    }

    /**
     * Events the owner handles; every holder forwards to this one listener and skips the call when
     * none is set.
     */
    protected interface OnClickChildListener {
        void onClickTopTag(String tagId);

        void onClickTopEdit();

        void onClickTopFinish();

        void onDeleteTopTag(String tagId);

        void onClickItemTag(String tagId);

        void onChangeTagOrder(List<MineBean> mineList);
    }

    protected class TopHolder extends RecyclerView.ViewHolder {
        private TextView tvDesc;
        private TextView tvEdit;
        private TextView tvFinish;
        private FlowLayout flTags;
        private PtrSlidRecyclerView rvList;
        private MediaEditMineTagAdapter mineTagAdapter;
        /**
         * Edit mode flag, held per header holder: false until the edit button is tapped, and reset
         * by finish. It decides whether dragging is allowed, whether delete icons show and what a
         * tap reports.
         */
        private boolean isCanEdit;
        private int screenWidth;
        private int width;
        /**
         * Bean from the last bind; the drag listener and the edit and finish buttons reuse it.
         */
        private MediaEditBean mediaEditBean;

        public TopHolder(View itemView) {
            super(itemView);
            tvDesc = itemView.findViewById(R.id.tv_desc);
            tvEdit = itemView.findViewById(R.id.tv_edit);
            tvFinish = itemView.findViewById(R.id.tv_finish);
            flTags = itemView.findViewById(R.id.fl_tags);
            // The flow layout starts hidden, so the visible tags are the grid list below it;
            // onBind still fills it.
            flTags.setVisibility(View.GONE);
            rvList = itemView.findViewById(R.id.rv_list);
            rvList.setMode(PtrSlidRecyclerView.Mode.NONE);
            // Four columns, matching the four-per-row height calculation in onBind.
            rvList.setLayoutManager(new GridLayoutManager(context, 4));
            rvList.getSwipeMenuRecyclerView().setHasFixedSize(true);
            rvList.getSwipeMenuRecyclerView().setItemAnimator(new DefaultItemAnimator());
            // No swipe menu; apart from taps, the only gesture is long-press drag.
            rvList.getSwipeMenuRecyclerView().setSwipeMenuCreator(null);
            // 长按拖动
            rvList.getSwipeMenuRecyclerView().setLongPressDragEnabled(true);
            rvList.getSwipeMenuRecyclerView().setOnItemMoveListener(new OnItemMoveListener() {
                @Override
                public boolean onItemMove(int fromPosition, int toPosition) {
                    boolean isChanged = false;
                    // Dragging needs edit mode and at least two own tags. Returning false tells
                    // the list the move was refused.
                    if (isCanEdit && mediaEditBean != null && mediaEditBean.getMine() != null && mediaEditBean.getMine().size() >= 2) {
                        // Position 0 is never a source or a target, so the first tag stays in
                        // place.
                        if (fromPosition != 0 && toPosition != 0) {
                            // Moves the entry in the bean's list, e.g. from 1 to 3 on
                            // [A,B,C,D] gives [A,C,D,B]. That list, not the adapter's copy, is
                            // what onChangeTagOrder receives.
                            mediaEditBean.getMine().add(toPosition, mediaEditBean.getMine().remove(fromPosition));
                            mineTagAdapter.notifyItemMoved(fromPosition, toPosition);
                            isChanged = true;
                            if (onClickChildListener != null) {
                                onClickChildListener.onChangeTagOrder(mediaEditBean.getMine());
                            }
                        }
                    }
                    return isChanged;
                }

                @Override
                public void onItemDismiss(int position) {

                }
            });
            mineTagAdapter = new MediaEditMineTagAdapter(context);
            rvList.setAdapter(mineTagAdapter);
            // Taps from the grid go to the same owner listener as taps on the flow layout tags.
            mineTagAdapter.setOnClickChildListener(new MediaEditMineTagAdapter.OnClickChildListener() {
                @Override
                public void onClickTopTag(String tagId) {
                    if (onClickChildListener != null) {
                        onClickChildListener.onClickTopTag(tagId);
                    }
                }

                @Override
                public void onDeleteTopTag(String tagId) {
                    if (onClickChildListener != null) {
                        onClickChildListener.onDeleteTopTag(tagId);
                    }
                }
            });
            screenWidth = ScreenUtils.instance(context).getScreenWidth();
            // Each tag cell is a quarter of the screen width after 12dp is taken off. For example,
            // a 1080 px screen with dp2px(12) = 36 gives (1080 - 36) / 4 = 261 px.
            width = (screenWidth - ScreenUtils.dp2px(12)) / 4;
            tvEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickChildListener != null) {
                        onClickChildListener.onClickTopEdit();
                    }
                    // Rebinding the stored bean is what switches the buttons, description and
                    // delete icons into edit mode; nothing is reloaded.
                    isCanEdit = true;
                    onBind(mediaEditBean);
                }
            });
            tvFinish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickChildListener != null) {
                        onClickChildListener.onClickTopFinish();
                    }
                    // Leaves edit mode the same way, by rebinding the stored bean.
                    isCanEdit = false;
                    onBind(mediaEditBean);
                }
            });
        }

        protected void onBind(MediaEditBean bean) {
            // The selected id and edit flag go to the grid adapter before setDatas, because
            // setDatas triggers the rebind that reads them. bean must be non-null, since getMine
            // is called on it below.
            mineTagAdapter.setSelectedTagId(selectedTagId);
            mineTagAdapter.setCanEdit(isCanEdit);
            mineTagAdapter.setDatas(bean);
            mediaEditBean = bean;
            Log.d(TAG, "-----------" + "isCanEdit=" + isCanEdit);
            tvEdit.setVisibility(isCanEdit ? View.GONE : View.VISIBLE);
            tvFinish.setVisibility(isCanEdit ? View.VISIBLE : View.GONE);
            tvDesc.setText(isCanEdit ? "拖拽可以排序" : "点击进入标签");
            // Cleared on each bind so a rebind does not add duplicate tag views.
            flTags.removeAllViews();
            if (bean.getMine() != null && !bean.getMine().isEmpty()) {
                // The row count is the tag count divided by 4, rounded up: 5 tags give 5 / 4 = 1,
                // plus 1 for the remainder, so 2 rows and a grid height of dp2px(104). With no
                // tags the height is left as it was.
                int heightCount = (bean.getMine().size() / 4);
                if (bean.getMine().size() % 4 > 0) {
                    heightCount += 1;
                }
                rvList.getLayoutParams().height = ScreenUtils.dp2px(heightCount * 52);
                for (int i = 0; i < bean.getMine().size(); i++) {
                    View view = LayoutInflater.from(context).inflate(R.layout.media_item_tag_edit_top_tag, null);
                    TextView tvName = view.findViewById(R.id.tv_name);
                    ImageView ivDelete = view.findViewById(R.id.iv_delete);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
                    view.setLayoutParams(lp);
                    final MineBean mineBean = bean.getMine().get(i);
                    tvName.setText(mineBean.getName());
                    view.setSelected(TextUtils.equals(selectedTagId, mineBean.getTagId()));
                    // The first tag gets the fixed color unless it is the selected one; other tags
                    // keep the layout's color.
                    if (i == 0 && !TextUtils.equals(selectedTagId, mineBean.getTagId())) {
                        tvName.setTextColor(Color.parseColor("#999999"));
                    }
                    // Delete icons show only in edit mode and never on the first tag. INVISIBLE
                    // keeps the icon's space, so cells stay the same size.
                    ivDelete.setVisibility(isCanEdit ? View.VISIBLE : View.INVISIBLE);
                    if (i == 0) {
                        ivDelete.setVisibility(View.INVISIBLE);
                    }
                    // Copy of i for the listener. In edit mode, tapping the first tag selects it
                    // and tapping any other asks to delete it; outside edit mode every tap
                    // selects.
                    final int finalI = i;
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onClickChildListener != null) {
                                if (isCanEdit) {
                                    if (finalI == 0) {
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
                    flTags.addView(view);
                }
            }
        }
    }

    protected class ItemHolder extends RecyclerView.ViewHolder {
        private TextView tvType;
        private FlowLayout flTags;
        private int screenWidth;
        private int width;

        public ItemHolder(View itemView) {
            super(itemView);
            tvType = itemView.findViewById(R.id.tv_type);
            flTags = itemView.findViewById(R.id.fl_tags);
            screenWidth = ScreenUtils.instance(context).getScreenWidth();
            // Same quarter-width cell size as the header.
            width = (screenWidth - ScreenUtils.dp2px(12)) / 4;
        }

        /**
         * Rebuilds the group's tag views on every bind; a null or empty tag list leaves only the
         * group name.
         */
        protected void onBind(MediaEditBean.HotBean bean) {
            tvType.setText(bean.getName());
            flTags.removeAllViews();
            if (bean.getTags() != null && !bean.getTags().isEmpty()) {
                for (int i = 0; i < bean.getTags().size(); i++) {
                    View view = LayoutInflater.from(context).inflate(R.layout.media_item_tag_edit_item_tag, null);
                    TextView tvName = view.findViewById(R.id.tv_name);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
                    view.setLayoutParams(lp);
                    final MediaEditBean.HotBean.TagsBean tagsBean = bean.getTags().get(i);
                    tvName.setText(tagsBean.getName());
                    // Only the name text is clickable. It reports the tag id to onClickItemTag,
                    // where the owner decides whether to add it.
                    tvName.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onClickChildListener != null) {
                                onClickChildListener.onClickItemTag(tagsBean.getTagId());
                            }
                        }
                    });
                    flTags.addView(view);
                }
            }
        }
    }


    protected class BottomHolder extends RecyclerView.ViewHolder {
        private TextView tvMore;

        public BottomHolder(View itemView) {
            super(itemView);
            tvMore = itemView.findViewById(R.id.tv_more);
            // The footer has no data, so its link is set once here rather than in
            // onBindViewHolder.
            tvMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UriDispatcherUtil.jump(context, "flylamp://mediaAll");
                }
            });
        }
    }

    /**
     * Empty marker whose only role is to make getItemViewType return the footer type.
     */
    private class BottomBean {
    }
}
