/*
 * Renders a profile page in a RecyclerView from one untyped list that mixes a header bean, whole
 * lists and single item beans, and it picks each position's view type from the runtime class of
 * its entry. Callers build the list in order: setHeader clears everything and puts the header
 * first, then addOrderItem, addOrders and addItems append after it. The holders find their views
 * once, then bind bean fields to them on each bind. Item rows send their click Uri and the header
 * sends its link string through UriDispatcher. The mutators do not notify the adapter themselves.
 */
package com.renvatra.flyseller.mine.home;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvatra.flyseller.R;
import com.squareup.picasso.Picasso;
import com.jalrodex.common.route.UriDispatcher;
import com.jalrodex.common.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class CommonMineAdapter extends RecyclerView.Adapter {
    /**
     * getItemViewType returns one of these ids based on the class of the entry at a position.
     */
    private final int VIEW_TYPE_HEADER = 1;
    private final int VIEW_TYPE_ORDER = 2;
    private final int VIEW_TYPE_ITEM = 3;

    private Context context;
    /**
     * Holds CommonMineHeaderBean, CommonMineItemBean and List entries side by side; an entry's
     * class alone decides how its position is typed and bound.
     */
    private List<Object> datas;

    public CommonMineAdapter(Context context) {
        this.context = context;
        this.datas = new ArrayList<>();
    }

    /**
     * Clears the list before adding, so any rows added earlier are dropped and this has to be the
     * first call when rebuilding. Example: items [A, B] followed by setHeader(h) leaves [h].
     */
    public void setHeader(CommonMineHeaderBean headerBean) {
        datas.clear();
        datas.add(headerBean);
    }

    /**
     * Appends one item row after whatever is already present, so its position depends purely on
     * call order.
     */
    public void addOrderItem(CommonMineItemBean itemBean) {
        datas.add(itemBean);
    }

    /**
     * Adds the list itself as a single entry, not its elements, so it takes one position and
     * getItemViewType sees a List there.
     */
    public void addOrders(List<CommonMineOrderBean> orders) {
        datas.add(orders);
    }

    /**
     * Unlike addOrders this flattens the list, so each bean gets its own position. Example: a
     * header plus three items gives getItemCount 4.
     */
    public void addItems(List<CommonMineItemBean> items) {
        datas.addAll(items);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case VIEW_TYPE_HEADER:
                View itemView = LayoutInflater.from(context).inflate(R.layout.item_common_mine_header, parent, false);
                holder = new CommonMineHeaderHolder(itemView);
                break;
            case VIEW_TYPE_ITEM:
                itemView = LayoutInflater.from(context).inflate(R.layout.item_common_mine_item, parent, false);
                holder = new CommonMineItemHolder(itemView);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is taken from the entry at this position, and each case casts the holder and
        // the entry to the matching header or item classes.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case VIEW_TYPE_HEADER:
                ((CommonMineHeaderHolder) holder).onBind((CommonMineHeaderBean) datas.get(position));
                break;
            case VIEW_TYPE_ITEM:
                ((CommonMineItemHolder) holder).onBindViewHolder((CommonMineItemBean) datas.get(position));
                break;
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object data = datas.get(position);
        // Tests run in the order header, List, item. Any entry that is none of these gets
        // RecyclerView.Adapter's default type, 0.
        return data instanceof CommonMineHeaderBean
                ? VIEW_TYPE_HEADER
                : data instanceof List
                ? VIEW_TYPE_ORDER
                : data instanceof CommonMineItemBean
                ? VIEW_TYPE_ITEM
                : super.getItemViewType(position);
    }

    /**
     * Holder for single item rows; it caches its five child views once so that each bind only sets
     * values on them.
     */
    public class CommonMineItemHolder extends RecyclerView.ViewHolder {
        private ImageView ivItem;
        private TextView tvItem;
        private View vDivider;
        private TextView tvDesc;
        private ImageView ivArrow;

        public CommonMineItemHolder(View itemView) {
            super(itemView);
            ivItem = itemView.findViewById(R.id.iv_common_mine_item_icon);
            tvItem = itemView.findViewById(R.id.tv_common_mine_item_text);
            vDivider = itemView.findViewById(R.id.view_common_mine_item_divider);
            tvDesc = itemView.findViewById(R.id.tv_common_mine_item_desc);
            ivArrow = itemView.findViewById(R.id.iv_common_mine_item_arrow);
        }

        public void onBindViewHolder(final CommonMineItemBean bean) {
            // A resIcon of -1 means the row has no icon. The icon is hidden rather than bound, so
            // setImageResource only runs with a real id.
            if (bean.resIcon == -1) {
                ivItem.setVisibility(View.GONE);
            } else {
                ivItem.setVisibility(View.VISIBLE);
                ivItem.setImageResource(bean.resIcon);
            }
            tvItem.setText(bean.name);
            // Edits the row's layout params in place. True gives 16dp converted to pixels. False
            // resets the margin to 0, so a recycled view does not keep the margin of an earlier
            // row.
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            lp.topMargin = bean.topMargin
                    ? ScreenUtils.dp2px(16)
                    : 0;
            // INVISIBLE keeps the divider's space, so the row height is the same whether the
            // divider shows or not.
            vDivider.setVisibility(bean.showDivider ? View.VISIBLE : View.INVISIBLE);
            // A new listener replaces the old one on each bind, so a recycled row always opens its
            // current bean's uri. A null uri makes the click do nothing, and dispatch exceptions
            // are only printed.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bean.uri != null) {
                        try {
                            UriDispatcher.getInstance().dispatch(context, bean.uri);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            ivArrow.setVisibility(bean.showArrow ? View.VISIBLE : View.GONE);
            // The desc text is set even when hidden, so a recycled row never shows stale text if
            // its next bean has showDesc true.
            tvDesc.setVisibility(bean.showDesc ? View.VISIBLE : View.GONE);
            tvDesc.setText(bean.desc);
        }
    }

    /**
     * Holder for the single header row with avatar, name, gender, description and two settings
     * controls.
     */
    public class CommonMineHeaderHolder extends RecyclerView.ViewHolder {
        private TextView tvSetting;
        private ImageView ivAvatar;
        private TextView tvName;
        private ImageView ivGender;
        private TextView tvDesc;
        private ImageView ivSetting;

        public CommonMineHeaderHolder(View itemView) {
            super(itemView);
            tvSetting = itemView.findViewById(R.id.tv_common_mine_setting);
            ivAvatar = itemView.findViewById(R.id.iv_common_mine_avatar);
            tvName = itemView.findViewById(R.id.tv_common_mine_name);
            ivGender = itemView.findViewById(R.id.iv_common_mine_gender);
            tvDesc = itemView.findViewById(R.id.tv_common_mine_desc);
            ivSetting = itemView.findViewById(R.id.iv_common_mine_setting);
        }

        public void onBind(final CommonMineHeaderBean bean) {
            // Both the settings text and the settings icon dispatch the same bean.link.
            tvSetting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UriDispatcher.getInstance().dispatch(context, bean.link);
                }
            });
            try {
                // fit() sizes the image to the avatar view. If loading throws, the default avatar
                // drawable is loaded instead.
                Picasso.with(context).load(bean.avatar).fit().into(ivAvatar);
            } catch (Exception e) {
                e.printStackTrace();
                Picasso.with(context).load(R.drawable.ic_avatar_default).fit().into(ivAvatar);
            }
            tvName.setText(bean.name);
            ivGender.setVisibility(bean.isShowGender ? View.VISIBLE : View.GONE);
            // Gender "1" selects the male icon. Any other value, null included, selects the female
            // icon. The icon is set even while it is hidden.
            ivGender.setImageResource("1".equals(bean.gender)
                    ? R.drawable.ic_male
                    : R.drawable.ic_female);
            tvDesc.setVisibility(bean.isShowDesc ? View.VISIBLE : View.GONE);
            tvDesc.setText(bean.desc);
            // A non-empty spannable replaces the plain desc set just above, so styled text takes
            // priority when both are present.
            if (!TextUtils.isEmpty(bean.getSpannable())) {
                tvDesc.setText(bean.getSpannable());
            }

            ivSetting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        UriDispatcher.getInstance().dispatch(context, bean.link);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Data for the header row. The constructor leaves spannable unset, and it is read only through
     * getSpannable.
     */
    public static class CommonMineHeaderBean {
        public String avatar;
        public String name;
        public String gender;
        public String desc;
        public String link;
        public SpannableString spannable;
        public boolean isShowGender;
        public boolean isShowDesc;

        public CommonMineHeaderBean(String avatar, String name, String gender, String desc, String link,boolean isShowGender,boolean isShowDesc) {
            this.avatar = avatar;
            this.name = name;
            this.gender = gender;
            this.desc = desc;
            this.link = link;
            this.isShowGender=isShowGender;
            this.isShowDesc=isShowDesc;
        }

        public SpannableString getSpannable() {
            return spannable;
        }

        public void setSpannable(SpannableString spannable) {
            this.spannable = spannable;
        }
    }

    /**
     * Element type of the lists given to addOrders; the adapter stores those lists but reads none
     * of these fields.
     */
    public static class CommonMineOrderBean {
        public String name;
        public int resIcon;
        public String link;
        public int warnNum;

        public CommonMineOrderBean(String name, int resIcon, String link, int warnNum) {
            this.name = name;
            this.resIcon = resIcon;
            this.link = link;
            this.warnNum = warnNum;
        }
    }

    /**
     * Row data for item positions. The two constructors differ only in also setting showIcon,
     * which otherwise stays false; visibility of the icon is driven by resIcon, not showIcon.
     */
    public static class CommonMineItemBean {
        public String name;
        public int resIcon;
        public Uri uri;
        public boolean topMargin;
        public boolean showDivider;
        public boolean showDesc;
        public boolean showArrow;
        public String desc;
        public boolean showIcon;

        public CommonMineItemBean(String name, int resIcon, Uri uri, boolean topMargin,boolean showDivider,boolean showDesc,boolean showArrow,String desc) {
            this.name = name;
            this.resIcon = resIcon;
            this.uri = uri;
            this.topMargin = topMargin;
            this.showDivider=showDivider;
            this.showDesc=showDesc;
            this.showArrow=showArrow;
            this.desc = desc;
        }

        public CommonMineItemBean(String name, int resIcon, Uri link, boolean topMargin,boolean showDivider,boolean showDesc,boolean showArrow, String desc, boolean showIcon) {
            this.name = name;
            this.resIcon = resIcon;
            this.uri = link;
            this.topMargin = topMargin;
            this.showDivider=showDivider;
            this.showDesc=showDesc;
            this.showArrow=showArrow;
            this.desc = desc;
            this.showIcon = showIcon;
        }
    }

}
