/*
 * Shows the commission detail of one partner contract in one of two modes, chosen by whether the
 * relatedPartnerId query parameter is empty. onCreate reads both ids, sizes the QR image, binds
 * views with most sections hidden, then asks DetailPresenter to load. The presenter's callback
 * onLoadSuccess fills the position and the two mode-dependent labels, rebuilds the superior and
 * introducer tables, and draws the QR code. It also stores the share data that the title-bar share
 * button later passes to the share dialog.
 */
package com.renvatra.flyseller.partner.detail;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.renvatra.flyseller.R;
import com.renvatra.flyseller.widget.DialogShareFragment;
import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.util.QRCodeUtil;
import com.jalrodex.common.util.ScreenUtils;

import java.util.List;

public class DetailActivity extends BaseMvpActivity<IDetailView, DetailPresenter> implements IDetailView {

    /**
     * Side length in pixels of the square QR image: half the screen width, so a 1080-pixel-wide
     * screen gives 540. The ImageView's layout size and the generated bitmap both use it, so the
     * code is drawn at its display size.
     */
    private int qrCodeImgSize;

    private String partnerId;
    /**
     * An empty or absent value selects direct mode. Any other value selects the other mode, which
     * changes the title, the two label texts and the endpoint the presenter calls.
     */
    private String relatedPartnerId;

    private TextView tvRight;
    private TextView tvPosition;
    private TextView tvPrice;
    private TextView tvRate;
    private FrameLayout flQrCode;
    private ImageView ivQRCode;
    private TableLayout tlParent;
    private TableLayout tlParentItems;
    private TableLayout tlIntroducer;
    private TableLayout tlIntroducerItems;

    /**
     * Share data from the last successful load, read by share(). The share button is visible only
     * while the last response carried a non-null value here.
     */
    private DialogShareFragment.ShareInfo shareInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.partner_activity_detail;
    }

    @NonNull
    @Override
    public DetailPresenter createPresenter() {
        return new DetailPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        partnerId = getQueryParameter("partnerId");
        relatedPartnerId = getQueryParameter("relatedPartnerId");
        // Must be computed before initView, which copies this size into the QR ImageView's layout
        // params.
        qrCodeImgSize = ScreenUtils.instance(this).getScreenWidth() / 2;
        initTitle();
        initView();
        // Requested last, after every view field is bound, because the load callback writes to
        // those views.
        refreshData();
    }

    private void initTitle() {
        setTitle(TextUtils.isEmpty(relatedPartnerId) ? "直接契约详情" : "补位契约详情");
        tvRight = (TextView) findViewById(R.id.tv_right);
        tvRight.setText("分享");
        // Stays hidden until a response with share data arrives.
        tvRight.setVisibility(View.GONE);
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });
    }

    private void initView() {
        tvPosition = (TextView) findViewById(R.id.tv_position);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        tvRate = (TextView) findViewById(R.id.tv_rate);
        ivQRCode = (ImageView) findViewById(R.id.iv_qrcode);
        ivQRCode.getLayoutParams().width = qrCodeImgSize;
        ivQRCode.getLayoutParams().height = qrCodeImgSize;
        tlParent = (TableLayout) findViewById(R.id.tl_parent);
        // The parent table, introducer table and QR frame all start hidden, and onLoadSuccess
        // decides which of them to reveal.
        tlParent.setVisibility(View.GONE);
        tlParentItems = (TableLayout) findViewById(R.id.tl_parent_items);
        tlIntroducer = (TableLayout) findViewById(R.id.tl_introducer);
        tlIntroducer.setVisibility(View.GONE);
        tlIntroducerItems = (TableLayout) findViewById(R.id.tl_introducer_items);
        flQrCode = (FrameLayout) findViewById(R.id.fl_qrcode);
        flQrCode.setVisibility(View.GONE);
    }

    private void refreshData() {
        presenter.load(partnerId, relatedPartnerId);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onLoadSuccess(DetailBean response, boolean isRefresh) {
        // Visibility is reset first so that a response without share info or a QR string does not
        // leave the previous load's button or image showing.
        tvRight.setVisibility(View.GONE);
        flQrCode.setVisibility(View.GONE);

        // Both tables are rebuilt even for a null response, which clears their rows and hides
        // them.
        refreshParent(response);
        refreshIntroducer(response);

        if (response != null) {
            tvPosition.setText("职位：" + response.getName());
            // In direct mode the two TextViews show price and trade ratio. In the other mode the
            // same views show the related lower position and the price as the replenish amount.
            if (TextUtils.isEmpty(relatedPartnerId)) {
                tvPrice.setText("价格：" + response.getPrice());
                tvRate.setText("商品成交提成：" + response.getTradeRatio());
            } else {
                tvPrice.setText("下级职位：" + response.getRelatedPartnerName());
                tvRate.setText("补位金额：" + response.getPrice());
            }

            if (!TextUtils.isEmpty(response.getQrcode())) {
                flQrCode.setVisibility(View.VISIBLE);
                // Generated on each load as a qrCodeImgSize square. When the QR string is empty
                // the frame stays hidden and the earlier bitmap remains in the ImageView.
                ivQRCode.setImageBitmap(QRCodeUtil.createQRImage(response.getQrcode(), qrCodeImgSize, qrCodeImgSize, null, null));
            }

            shareInfo = response.getShare();
            tvRight.setVisibility(response.getShare() != null ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onError(int code, String message) {

    }

    private void share() {
        DialogShareFragment.showShare(getSupportFragmentManager(), shareInfo);
    }

    /**
     * Rebuilds the superior commission table from scratch: old rows are removed, then one
     * name-and-ratio row is added per entry. The section is shown only when the list is non-null
     * and non-empty.
     */
    private void refreshParent(DetailBean detailBean) {
        tlParent.setVisibility(View.GONE);
        tlParentItems.removeAllViews();
        if (detailBean != null) {
            List<DetailBean.SuperiorCommissionBean> list = detailBean.getSuperiorCommission();
            if (list != null && !list.isEmpty()) {
                tlParent.setVisibility(View.VISIBLE);
                for (DetailBean.SuperiorCommissionBean bean : list) {
                    tlParentItems.addView(getTableRow(bean.getName(), bean.getRatio()));
                }
            }
        }
    }

    /**
     * Unlike the parent table, this section is shown for any non-null response and always has at
     * least three rows. Two entries give two filled rows plus one blank, a null or empty list
     * gives three blanks, and five entries give five rows with no padding.
     */
    private void refreshIntroducer(DetailBean detailBean) {
        tlIntroducer.setVisibility(View.GONE);
        tlIntroducerItems.removeAllViews();
        if (detailBean != null) {
            tlIntroducer.setVisibility(View.VISIBLE);
            List<DetailBean.IntroducerCommissionBean> list = detailBean.getIntroducerCommission();
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    tlIntroducerItems.addView(getTableRow(list.get(i).getName(), list.get(i).getRatio()));
                }
                // pad the table with empty rows up to three
                for (int i = list.size(); i < 3; i++) {
                    tlIntroducerItems.addView(getTableRow("", ""));
                }
            } else {
                for (int i = 0; i < 3; i++) {
                    tlIntroducerItems.addView(getTableRow("", ""));
                }
            }
        }
    }

    /**
     * Inflates a new row with no parent on every call, fills its two columns and leaves adding it
     * to a table to the caller.
     */
    private TableRow getTableRow(String name, String rate) {
        TableRow tableRow = (TableRow) LayoutInflater.from(this).inflate(R.layout.partner_item_detail_row, null);
        TextView tvName = tableRow.findViewById(R.id.tv_name);
        TextView tvRate = tableRow.findViewById(R.id.tv_rate);
        tvName.setText(name);
        tvRate.setText(rate);
        return tableRow;
    }

}
