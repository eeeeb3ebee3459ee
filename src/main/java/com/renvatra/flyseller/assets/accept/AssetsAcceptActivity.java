/*
 * Screen for accepting a withdrawal, identified by the withdrawId read at creation. It asks the
 * presenter for the withdrawal's details, and onLoadSuccess fills the avatar, name, amount and
 * account fields. The user attaches up to six proof photos through a picker; they show as
 * thumbnails in a flow layout, and tapping one removes it. Submitting needs at least one photo and
 * hands the id, description and paths to the presenter. On success onAcceptSuc posts
 * AssetsChangeEvent and closes the screen.
 */
package com.renvatra.flyseller.assets.accept;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvatra.flyseller.R;
import com.renvatra.flyseller.util.ToastUtils;
import com.renvatra.flyseller.util.event.AssetsChangeEvent;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.activity.PhotoPickerActivity;
import com.jalrodex.common.util.ScreenUtils;
import com.jalrodex.common.util.XMToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apmem.tools.layouts.FlowLayout;
import org.greenrobot.eventbus.EventBus;

public class AssetsAcceptActivity extends BaseMvpActivity<IAssetsAcceptView, AssetsAcceptPresenter> implements IAssetsAcceptView {
    private RoundedImageView rivphoto;
    private TextView tvname;
    private TextView tvamount;
    private TextView tvaccount,tvaccountname,tvaccounttype,tvaccountdesc,tvaccountnamedesc,tvaccounttyedesc;
    private String withdrawId;
    private TextView tvsubmit,tvproof;
    private FlowLayout flproof;
    private ImageView ivtakepic;
    /**
     * Upper limit on attached proof photos; the picker is only asked for the remaining slots.
     */
    private final int MAX_PHOTO_COUNT = 6;
    private EditText etrefunddesc;
    private String desc;
    private List<String> photos = new ArrayList<>();
    /**
     * Numeric account type codes compared against the accountType string parsed from the detail
     * bean.
     */
    private final int ACCOUNT_TYPE_ALIPAY=1;
    private final int ACCOUNT_TYPE_WECHAT=2;
    private final int ACCOUNT_TYPE_BANK=3;
    private int accountType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_assetsaccept;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same withdrawId is used for both the detail request and the accept request.
        withdrawId=getQueryParameter("withdrawId");
        initView();
    }

    private void initView() {
        setTitle("同意");
        tvsubmit=(TextView)findViewById(R.id.tv_submit);
        tvsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goSubmit();
            }
        });
        tvproof=(TextView)findViewById(R.id.tv_proof);
        flproof=(FlowLayout)findViewById(R.id.fl_proof);
        ivtakepic=(ImageView)findViewById(R.id.iv_take_pic);
        ivtakepic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goTakePic();
            }
        });
        etrefunddesc=(EditText)findViewById(R.id.et_refund_desc);
        rivphoto=(RoundedImageView)findViewById(R.id.riv_photo);
        tvname=(TextView)findViewById(R.id.tv_name);
        tvamount=(TextView)findViewById(R.id.tv_amount);
        tvaccount=(TextView)findViewById(R.id.tv_account);
        tvaccountname=(TextView)findViewById(R.id.tv_account_name);
        tvaccounttype=(TextView)findViewById(R.id.tv_account_type);


        tvaccounttyedesc=(TextView)findViewById(R.id.tv_accounttype_desc) ;
        tvaccountnamedesc=(TextView)findViewById(R.id.tv_account_name_desc) ;
        tvaccountdesc=(TextView)findViewById(R.id.tv_account_desc) ;
        // The request is made only after every view is bound, because onLoadSuccess writes into
        // them.
        presenter.requestAcceptDetail(withdrawId);
    }

    private void goSubmit() {
        desc=etrefunddesc.getText().toString();
        // The description may be empty, since the presenter then leaves it out; photos may not.
        if (photos==null||photos.size()==0){
            ToastUtils.show("请上传凭证");
            return;
        }
        presenter.refund(withdrawId,desc,photos);
    }

    @NonNull
    @Override
    public AssetsAcceptPresenter createPresenter() {
        return new AssetsAcceptPresenter();
    }

    @Override
    public void onError(int code, String message) {

    }

    @Override
    public void onLoadSuccess(AssetsAcceptDetailBean t, boolean loadMore) {
        // A null bean leaves every field as laid out.
        if (t!=null){
            Picasso.with(this)
                    .load(t.getAvatar())
                    .centerCrop()
                    .fit()
                    .into(rivphoto);
            tvname.setText(t.getName());
            tvamount.setText(t.getAmount());
            String strAccountType=t.getAccountType();
            // Account fields are filled only when the type string is non-empty. For example, "3"
            // gives the bank labels and bank name, while "1" and "2" give fixed labels. Any other
            // number gets the non-bank labels, the name and the number, but the type field is left
            // unchanged.
            if(!TextUtils.isEmpty(strAccountType)){
                accountType=Integer.parseInt(strAccountType);
                goResolveDesc(accountType);
                tvaccountname.setText(t.getAccountName());
                tvaccount.setText(t.getAccountNumber());
                if(accountType==ACCOUNT_TYPE_BANK){
                    tvaccounttype.setText(t.getBankName());
                }else if (accountType==ACCOUNT_TYPE_ALIPAY){
                    tvaccounttype.setText("支付宝");
                }else if (accountType==ACCOUNT_TYPE_WECHAT){
                    tvaccounttype.setText("微信");
                }
            }
        }
    }

    /**
     * Bank accounts get card and holder-name captions; every other type gets generic account-type
     * and account-name captions.
     */
    private void goResolveDesc(int accountType) {
        if(accountType==ACCOUNT_TYPE_BANK){
            tvaccounttyedesc.setText("银行卡：");
            tvaccountnamedesc.setText("姓名：");
        }else {
            tvaccounttyedesc.setText("账户类型：");
            tvaccountnamedesc.setText("账户名：");
        }
    }

    @Override
    public void onAcceptSuc() {
        ToastUtils.show("操作成功");
        //刷新
        EventBus.getDefault().post(new AssetsChangeEvent());
        finish();
    }

    private void goTakePic() {
        // Example: with 4 photos attached the picker gets max_num 2; at 6 only the limit toast is
        // shown.
        if (photos.size() < MAX_PHOTO_COUNT) {
            Intent intent = new Intent(this, PhotoPickerActivity.class);
            intent.putExtra("max_num", (MAX_PHOTO_COUNT - photos.size()));
            // Request code 1 is the one handled in onActivityResult.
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
                // A cancelled pick is ignored; on success the picker returns the chosen paths
                // under extra_result.
                if (resultCode == Activity.RESULT_OK) {
                    List<String> list = (List<String>) data.getSerializableExtra("extra_result");
                    for (final String path : list) {
                        photos.add(path);
                        // Visibility is refreshed after each add, so the flow layout appears as
                        // soon as the first photo is in.
                        resolveFlPicAndImgTrip();
                        View view = LayoutInflater.from(this).inflate(R.layout.mor_comment_item_image, flproof, false);
                        ImageView ivPhoto = (ImageView) view.findViewById(R.id.iv_image);
                        FrameLayout.LayoutParams lpImg = (FrameLayout.LayoutParams) ivPhoto.getLayoutParams();
                        // Example: a 1080 px screen with dp2px(136) = 408 px gives (1080 - 408) /
                        // 6 = 112 px square thumbnails.
                        int width = (ScreenUtils.instance(this).getScreenWidth() - ScreenUtils.dp2px(136)) / 6;
                        int margin = ScreenUtils.dp2px(5);
                        lpImg.width = width;
                        lpImg.height = width;
                        lpImg.leftMargin = margin;
                        lpImg.leftMargin = margin;
                        lpImg.leftMargin = margin;
                        lpImg.leftMargin = margin;
                        Picasso.with(this)
                                .load(Uri.fromFile(new File(path)))
                                .fit()
                                .into(ivPhoto);
                        // 点击已选图片将其移除
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The path is removed by value, so if the same path was picked
                                // twice, only its first entry leaves the list.
                                flproof.removeView(v);
                                photos.remove(path);
                                resolveFlPicAndImgTrip();
                            }
                        });
                        // Inserting at childCount - 1 keeps the flow layout's existing last child
                        // at the end, with new thumbnails placed before it.
                        flproof.addView(view, flproof.getChildCount() - 1);
                    }
                }
                break;
        }
    }

    /**
     * No photos shows the placeholder text and hides the flow layout; any photo does the reverse.
     */
    private void resolveFlPicAndImgTrip() {
        boolean isEmptyPhoto=photos==null||photos.size()==0;
        tvproof.setVisibility(isEmptyPhoto?View.VISIBLE:View.GONE);
        flproof.setVisibility(!isEmptyPhoto?View.VISIBLE:View.GONE);
    }
}
