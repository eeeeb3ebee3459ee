/*
 * Binds each pending withdrawal to a row with the requester's avatar, name, account details,
 * amount and time, plus refuse and accept buttons. The activity feeds pages through setData, which
 * replaces the held bean, and addData, which appends a page's list to it. Rows map one to one onto
 * list entries, with no header. The account type code from the server is turned into a label, and
 * bank accounts also show the bank name. Refuse and accept each dispatch an in-app URI carrying
 * the entry's withdrawId.
 */
package com.renvatra.flyseller.assets.waitdistributecash;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvatra.flyseller.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.jalrodex.common.route.UriDispatcher;

public class WaitDistributeCashAdapter extends RecyclerView.Adapter<WaitDistributeCashAdapter.ItemHolder> {
    private Context context;
    /**
     * Current data; null before the first load, and its list grows in place as pages are appended.
     */
    private WaitDistributeCashBean bean;
    /**
     * Account type codes, which arrive as strings; getAccountTypeDesc parses them before
     * comparing.
     */
    private final int ACCOUNT_TYPE_ALIPAY = 1;
    private final int ACCOUNT_TYPE_WECHAT = 2;
    private final int ACCOUNT_TYPE_BANK = 3;

    public WaitDistributeCashAdapter(Context context) {
        this.context = context;
    }

    public void setData(WaitDistributeCashBean bean) {
        this.bean = bean;
        notifyDataSetChanged();
    }

    /**
     * Appends the next page to the current list in place, or takes the page as the data when
     * there is no current list yet.
     */
    public void addData(WaitDistributeCashBean newBean) {
        if (bean == null || bean.getList() == null) {
            setData(newBean);
            return;
        }
        // Only the new page's entries are taken over; the held bean's other fields stay from the
        // first page.
        bean.getList().addAll(newBean.getList());
        notifyDataSetChanged();
    }
    @Override
    public WaitDistributeCashAdapter.ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_waitdistributecash_item, parent, false);
        return new WaitDistributeCashAdapter.ItemHolder(itemView);
    }


    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        // Position is the list index directly, since there is no header row.
        holder.bindData(bean.getList().get(position));
    }

    @Override
    public int getItemCount() {
        // Gives 0 rows for a null bean or a null list, otherwise one row per entry.
        return bean == null ? 0 : bean.getList() != null ? bean.getList().size() : 0;
    }

    public class ItemHolder extends RecyclerView.ViewHolder {
        private final RoundedImageView rivPhoto;
        private final TextView tvName;
        private final TextView tvAccountType;
        private final TextView tvAccountName;
        private final TextView tvAccount;
        private final TextView tvAmount;
        private final TextView tvDateTime;
        private final LinearLayout llRefuse;
        private final LinearLayout llAccept;
        private final LinearLayout llBankName;
        private final TextView tvBankName;

        public ItemHolder(View itemView) {
            super(itemView);
            rivPhoto = (RoundedImageView) itemView.findViewById(R.id.riv_photo);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvAccountType = (TextView) itemView.findViewById(R.id.tv_account_type);
            tvAccountName = (TextView) itemView.findViewById(R.id.tv_account_name);
            tvAccount = (TextView) itemView.findViewById(R.id.tv_account);
            tvAmount = (TextView) itemView.findViewById(R.id.tv_amount);
            tvDateTime = (TextView) itemView.findViewById(R.id.tv_datetime);
            llRefuse = (LinearLayout) itemView.findViewById(R.id.ll_refuse);
            llAccept = (LinearLayout) itemView.findViewById(R.id.ll_accept);
            llBankName = (LinearLayout) itemView.findViewById(R.id.ll_bank_name);
            tvBankName = (TextView) itemView.findViewById(R.id.tv_bank_name);
        }

        public void bindData(final WaitDistributeCashBean.ListBean itemBean) {
            Picasso.with(context).load(itemBean.getAvatar()).centerCrop().fit().into(rivPhoto);
            tvName.setText(itemBean.getName());
            String accountTypeDesc = getAccountTypeDesc(itemBean.getAccountType());
            tvAccountType.setText(accountTypeDesc);
            // 银行卡账户额外显示开户行
            if (TextUtils.equals(itemBean.getAccountType(), "3")) {
                llBankName.setVisibility(View.VISIBLE);
                tvBankName.setText(itemBean.getBankName());
            } else {
                llBankName.setVisibility(View.GONE);
            }
            tvAmount.setText(itemBean.getAmount());
            tvAccountName.setText(itemBean.getAccountName());
            tvAccount.setText(itemBean.getAccountNumber());
            tvDateTime.setText(itemBean.getTime());
            // Both listeners are replaced on each bind, so the buttons of a recycled row act on
            // the entry now shown; the withdrawId is appended to each URI's query.
            llRefuse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UriDispatcher.getInstance().dispatch(context, "flylamp://assetsRefuse?withdrawId=" + itemBean.getWithdrawId());
                }
            });
            llAccept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UriDispatcher.getInstance().dispatch(context, "flylamp://assetsAccept?withdrawId=" + itemBean.getWithdrawId());
                }
            });
        }

        /**
         * Parses the code with Integer.parseInt, so it must be a decimal integer string or a
         * NumberFormatException is thrown. Codes 1, 2 and 3 get their labels, and any other code
         * gives null.
         */
        private String getAccountTypeDesc(String accountType) {
            String accountTypDesc = null;
            int intAccountType = Integer.parseInt(accountType);
            if (intAccountType == ACCOUNT_TYPE_ALIPAY) {
                accountTypDesc = "支付宝";
            } else if (intAccountType == ACCOUNT_TYPE_WECHAT) {
                accountTypDesc = "微信";
            } else if (intAccountType == ACCOUNT_TYPE_BANK) {
                accountTypDesc = "银行卡";
            }
            return accountTypDesc;
        }
    }
}
