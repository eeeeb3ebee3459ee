/*
 * Turns a TotalDistributeCashBean into list rows. Position 0 is a header showing the overall
 * amount, and each later position is an entry from the bean's list, shifted by one. setData
 * replaces the held bean, addData appends a later page's entries to it, and both trigger a full
 * redraw. ItemHolder renders one withdrawal: the account type label, an optional bank name, and a
 * set of square thumbnails that open an image browser at the tapped picture. TitleHolder renders
 * the total.
 */
package com.renvatra.flyseller.assets.totaldistributecash;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvatra.flyseller.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.jalrodex.common.activity.BrowserImageActivity;
import com.jalrodex.common.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import org.apmem.tools.layouts.FlowLayout;

public class TotalDistributeCashAdapter extends RecyclerView.Adapter {


    private Context context;
    private TotalDistributeCashBean bean;
    /**
     * getItemViewType only ever returns these two values, so onCreateViewHolder never reaches its
     * null case.
     */
    private final int VIEW_TYPE_TITLE = 0x01;//title布局
    private final int VIEW_TYPE_ITEM = 0x02;//item布局

    public TotalDistributeCashAdapter(Context context) {
        this.context = context;
    }


    public void setData(TotalDistributeCashBean bean) {
        this.bean = bean;
        notifyDataSetChanged();
    }

    /**
     * Appends the new page's entries to the current list; with no list held yet, it acts as
     * setData.
     */
    public void addData(TotalDistributeCashBean newBean) {
        if (this.bean == null || this.bean.getList() == null) {
            setData(newBean);
            return;
        }
        // Only the list grows. The header fields of the held bean, including the total, stay as
        // they were on the first page.
        this.bean.getList().addAll(newBean.getList());
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = null;
        RecyclerView.ViewHolder holder = null;
        if (viewType == VIEW_TYPE_TITLE) {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_totaldistributecash_top, parent, false);
            holder = new TitleHolder(itemView);
        } else if (viewType == VIEW_TYPE_ITEM) {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_totaldistributecash_item, parent, false);
            holder = new ItemHolder(itemView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // List indexes are offset by the header, so position 1 binds entry 0 and position 3 binds
        // entry 2.
        if (getItemViewType(position) == VIEW_TYPE_TITLE) {
            ((TitleHolder) holder).bindData(bean);
        } else {
            ((ItemHolder) holder).bindData(bean.getList().get(position - 1), getItemCount());
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return VIEW_TYPE_TITLE;
        } else {
            return VIEW_TYPE_ITEM;
        }
    }

    @Override
    public int getItemCount() {
        // A null bean gives 0 rows, so nothing is bound. A bean with a null list gives only the
        // header. A list of 3 entries gives 4 rows.
        return bean == null ? 0 : bean.getList() == null ? 1 : bean.getList().size() + 1;
    }

    public class ItemHolder extends RecyclerView.ViewHolder {


        private final RoundedImageView rivPhoto;
        private final TextView tvName;
        private final TextView tvAmount;
        private final TextView tvDesc;
        private final TextView tvDateTime;
        private final FlowLayout flPics;
        private View viewLine;
        private final TextView tvAccountType;
        private final TextView tvAccountName;
        private final TextView tvAccount;
        private LinearLayout llBankName;
        private TextView tvBankName;
        private TextView tvStatus;

        public ItemHolder(View itemView) {
            super(itemView);
            rivPhoto = itemView.findViewById(R.id.riv_photo);
            tvName = itemView.findViewById(R.id.tv_name);
            tvAmount = itemView.findViewById(R.id.tv_amount);
            tvDesc = itemView.findViewById(R.id.tv_desc);
            tvDateTime = itemView.findViewById(R.id.tv_datetime);
            flPics = itemView.findViewById(R.id.fl_pics);
            viewLine = itemView.findViewById(R.id.view_line);
            tvAccountType = itemView.findViewById(R.id.tv_account_type);
            tvAccountName = itemView.findViewById(R.id.tv_account_name);
            tvAccount = itemView.findViewById(R.id.tv_account);
            llBankName = itemView.findViewById(R.id.ll_bank_name);
            tvBankName = itemView.findViewById(R.id.tv_bank_name);
            tvStatus = itemView.findViewById(R.id.tv_status);
        }

        public void bindData(TotalDistributeCashBean.ListBean itemBean,int itemCount) {
            // An avatar load failure is caught and printed, so the rest of the row still binds.
            try {
                Picasso.with(context).load(itemBean.getAvatar()).centerCrop().fit().into(rivPhoto);
            } catch (Exception e) {
                e.printStackTrace();
            }
            tvName.setText(itemBean.getName());
            // Account type code "1" shows Alipay, "2" shows WeChat and "3" shows bank card. Any
            // other code leaves the label's current text unchanged.
            if (TextUtils.equals(itemBean.getAccountType(), "1")) {
                tvAccountType.setText("支付宝");
            } else if (TextUtils.equals(itemBean.getAccountType(), "2")) {
                tvAccountType.setText("微信");
            } else if (TextUtils.equals(itemBean.getAccountType(), "3")) {
                tvAccountType.setText("银行卡");
            }

            tvAccountName.setText(itemBean.getAccountName());
            tvAccount.setText(itemBean.getAccountNumber());
            // The bank row is hidden first because holders are reused for different entries. It is
            // shown again only when this entry has a non-empty bank name.
            llBankName.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(itemBean.getBankName())) {
                llBankName.setVisibility(View.VISIBLE);
                tvBankName.setText(itemBean.getBankName());
            }
            tvStatus.setText(itemBean.getStatusDesc());
            tvDesc.setText(itemBean.getDesc());

            tvDateTime.setText(itemBean.getTime());

            //上传的图片
            showFlowImage(itemBean.getImages(), flPics, 0);

            tvAmount.setText(itemBean.getAmount());
            // itemCount includes the header, so the last position is itemCount - 1. For example,
            // with 3 entries the count is 4, and only the row at position 3 hides its divider.
            if (getAdapterPosition() == itemCount - 1)
                viewLine.setVisibility(View.INVISIBLE);
            else
                viewLine.setVisibility(View.VISIBLE);
        }


        /**
         * Clears and rebuilds the thumbnails on every bind. Returns early when the layout is null;
         * a null image list leaves it empty.
         */
        public void showFlowImage(final List<String> images, FlowLayout flImage, int currentNum) {
            if (flImage == null)
                return;
            flImage.removeAllViews();
            if (images == null)
                return;
            for (int i = 0; i < images.size(); i++) {
                View view = LayoutInflater.from(context).inflate(R.layout.item_image, flImage, false);
                final ImageView iv = view.findViewById(R.id.iv_image);
                // The tag stores the image's index, which the click handler reads to open the
                // browser at that picture.
                iv.setTag(i);
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) iv.getLayoutParams();
                // Each thumbnail is one third of the screen width minus 18dp, and its height is
                // set equal to its width, so it is square.
                params.width = ScreenUtils.instance(context).getScreenWidth() / 3 - ScreenUtils.dp2px(18);
                params.height = params.width;
                iv.setLayoutParams(params);

                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, BrowserImageActivity.class);
                        // The browser receives the full image list plus the tapped index, so it
                        // can page through every picture of this entry.
                        intent.putExtra("filePath", (ArrayList<String>) images);
                        intent.putExtra("position", (int) iv.getTag());
                        context.startActivity(intent);
                    }
                });
                // Each image load has its own try block, so one failure does not stop the
                // remaining thumbnails from being added.
                try {
                    Picasso.with(context).load(images.get(i)).centerCrop().fit().into(iv);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                flImage.addView(view);
            }

        }
    }


    public class TitleHolder extends RecyclerView.ViewHolder {


        private final TextView tvTotalDistributeCash;

        public TitleHolder(View itemView) {
            super(itemView);
            tvTotalDistributeCash = itemView.findViewById(R.id.tv_totaldistributecash);
        }

        /**
         * After pages are appended this still shows the amount from the first page, because
         * addData keeps the first bean.
         */
        public void bindData(TotalDistributeCashBean bean) {
            tvTotalDistributeCash.setText(bean.getAmount());
        }
    }

}
