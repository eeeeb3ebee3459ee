/*
 * Screen for accepting a refund on one order, whose id is read from the launch query parameter
 * "orderId". On creation it asks the presenter for the refund details, then shows the maximum
 * refund amount and the payee account, laid out by account type. The user enters a reason and an
 * amount and can attach up to three proof photos from a picker; the photo paths are kept in
 * selection order. On submit the amount is checked and everything is passed to the presenter. When
 * the refund succeeds, a RefundStateChangeEvent is posted on EventBus and the screen closes.
 */
package com.renvatra.flyseller.orderManage.refund.refunddetail.accept;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvatra.flyseller.R;
import com.renvatra.flyseller.util.DataAccuracyUtils;
import com.renvatra.flyseller.util.ToastUtils;
import com.renvatra.flyseller.util.event.RefundStateChangeEvent;
import com.squareup.picasso.Picasso;
import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.activity.PhotoPickerActivity;
import com.jalrodex.common.util.XMToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apmem.tools.layouts.FlowLayout;
import org.greenrobot.eventbus.EventBus;

/**
 * 同意退款
 */
public class RefundDetailAcceptActivity extends BaseMvpActivity<IRefundDetailAcceptView, RefundDetailAcceptPresenter>
        implements IRefundDetailAcceptView, View.OnClickListener {

    private FlowLayout flproof;
    private TextView tvsubmit, tvproof;

    private TextView tvrefundamountdesc, tvaccount, tvaccountdesc, tvaccountnamedesc, tvaccountname, tvnamedesc, tvname;
    private LinearLayout llname;
    private EditText etrefunddesc, etrefundamount;

    private ImageView ivtakepic;

    private String orderId;

    /**
     * Limit on attached proof photos, used both to block opening the picker and to tell the picker
     * how many more it may return.
     */
    private final int MAX_PHOTO_COUNT = 3;

    /**
     * Local file paths, in selection order, that refund() uploads. Tapping a thumbnail removes its
     * path from this same list.
     */
    private List<String> photos = new ArrayList<>();

    /**
     * Read from the input fields only when submit is tapped.
     */
    private String cause, amount;

    /**
     * Parsed from the loaded bean and compared against the ACCOUNT_TYPE_* constants in
     * resolveshow.
     */
    private int accountType;
    private final int ACCOUNT_TYPE_ALIPAY = 1;
    private final int ACCOUNT_TYPE_WECHAT = 2;
    private final int ACCOUNT_TYPE_BANK = 3;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_refunddetail_accept;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orderId = getQueryParameter("orderId");
        initView();

    }

    private void initView() {
        setTitle("同意退款");
        tvsubmit = (TextView) findViewById(R.id.tv_submit);
        tvsubmit.setOnClickListener(this);

        tvproof = (TextView) findViewById(R.id.tv_proof);
        flproof = (FlowLayout) findViewById(R.id.fl_proof);
        ivtakepic = (ImageView) findViewById(R.id.iv_take_pic);
        ivtakepic.setOnClickListener(this);

        etrefunddesc = (EditText) findViewById(R.id.et_refund_desc);
        etrefundamount = (EditText) findViewById(R.id.et_refund_amount);
        tvrefundamountdesc = (TextView) findViewById(R.id.tv_refund_amount_desc);
        tvaccount = (TextView) findViewById(R.id.tv_account);
        tvaccountdesc = (TextView) findViewById(R.id.tv_account_desc);
        llname = (LinearLayout) findViewById(R.id.ll_name);
        tvname = (TextView) findViewById(R.id.tv_name);
        tvnamedesc = (TextView) findViewById(R.id.tv_name_desc);
        tvaccountname = (TextView) findViewById(R.id.tv_account_name);
        tvaccountnamedesc = (TextView) findViewById(R.id.tv_account_name_desc);

        // The load is started only after every view has been looked up, because onLoadSuccess
        // writes into those fields.
        presenter.requestRefundAccept(orderId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_take_pic:
                goTakePic();
                break;
            case R.id.tv_submit:
                goSubmit();
                break;
        }
    }

    private void goSubmit() {
        cause = etrefunddesc.getText().toString();
        amount = etrefundamount.getText().toString();

        // An empty amount is rejected before parsing. Otherwise the helper's parsed value must be
        // at least 0.01: a parsed 0.009 is rejected and 0.01 passes. The raw text, not the parsed
        // number, is what gets sent.
        if (TextUtils.isEmpty(amount)) {
            ToastUtils.show("退款金额不能为空");
        } else {
            double amountBs = DataAccuracyUtils.getDoubleAccuracy(amount);
            if (amountBs < 0.01) {
                ToastUtils.show("退款金额不能小于0.01元");
            } else {
                presenter.refund(orderId, cause, amount, photos);
            }
        }
    }

    @Override
    public void onRefundSuc() {
        // The event is posted before finish() so other screens listening on EventBus can refresh
        // the refund state.
        EventBus.getDefault().post(new RefundStateChangeEvent());
        finish();
    }

    private void goTakePic() {
        // The picker is told how many photos are still free: with one attached it may return up to
        // two. Request code 1 matches the case in onActivityResult.
        if (photos.size() < MAX_PHOTO_COUNT) {
            Intent intent = new Intent(RefundDetailAcceptActivity.this, PhotoPickerActivity.class);
            intent.putExtra("max_num", MAX_PHOTO_COUNT - photos.size());
            startActivityForResult(intent, 1);
        } else {
            XMToast.makeText(String.format("上传凭证最多%d张", MAX_PHOTO_COUNT), 1).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    // The picker returns its chosen paths as a serializable list under
                    // "extra_result".
                    List<String> list = (List<String>) data.getSerializableExtra("extra_result");
                    for (final String path : list) {
                        photos.add(path);
                        // Called right after the path is added, so the photo area becomes visible
                        // and the empty-state text is hidden as soon as one photo exists.
                        resolveFlPicAndImgTrip();
                        View view = LayoutInflater.from(this).inflate(R.layout.mor_comment_item_image, flproof, false);
                        ImageView ivPhoto = view.findViewById(R.id.iv_image);
                        Picasso.with(this).load(Uri.fromFile(new File(path))).fit().into(ivPhoto);
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                flproof.removeView(v);
                                // Removes the first path equal to this one, then refreshes the
                                // visibility so the empty-state text comes back when the last
                                // photo is gone.
                                photos.remove(path);
                                resolveFlPicAndImgTrip();
                            }
                        });
                        // Inserts before the flow layout's last child, so that child always stays
                        // at the end after the thumbnails.
                        flproof.addView(view, flproof.getChildCount() - 1);
                    }
                }
                break;
        }
    }

    private void resolveFlPicAndImgTrip() {
        // The empty-state text and the photo flow are shown in turn: exactly one of them is
        // visible.
        boolean isEmptyPhoto = photos == null || photos.size() == 0;
        tvproof.setVisibility(isEmptyPhoto ? View.VISIBLE : View.GONE);
        flproof.setVisibility(!isEmptyPhoto ? View.VISIBLE : View.GONE);
    }


    /**
     * create a new presenter
     */
    @NonNull
    @Override
    public RefundDetailAcceptPresenter createPresenter() {
        return new RefundDetailAcceptPresenter();
    }


    @Override
    public void onLoadSuccess(RefundAccpetBean bean, boolean isFirstLoad) {
        if (bean != null) {
            tvrefundamountdesc.setText("*最多退款" + bean.getAmount() + "元");
            // The account type arrives as a string; a non-numeric value makes parseInt throw
            // NumberFormatException.
            accountType = Integer.parseInt(bean.getAccountType());
            resolveshow(accountType, bean);
        }

    }

    private void resolveshow(int accountType, RefundAccpetBean bean) {
        // Only ACCOUNT_TYPE_BANK shows the name row, which is filled with the same account name as
        // the account-name field. Every other value hides that row and uses only the account-name
        // and number fields.
        if (accountType == ACCOUNT_TYPE_BANK) {
            llname.setVisibility(View.VISIBLE);
            tvaccountnamedesc.setText("银行卡：");
            tvnamedesc.setText("姓名：");
            tvaccountdesc.setText("账号：");

            tvname.setText(bean.getAccountName());
        } else {
            llname.setVisibility(View.GONE);
            tvaccountnamedesc.setText("账户名：");
            tvaccountdesc.setText("账号：");
        }

        tvaccountname.setText(bean.getAccountName());
        tvaccount.setText(bean.getAccountNumber());
    }

    @Override
    public void onError(int code, String message) {

    }
}
