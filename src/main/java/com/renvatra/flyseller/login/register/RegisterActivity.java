/*
 * Collects a nickname, gender and avatar to finish an account after the phone step, then sends
 * them either as a new registration or as a bind for a third-party login. Launch values arrive as
 * query parameters and may pre-fill the name and avatar. Picking a photo starts an upload through
 * the presenter, and a successful upload stores the returned url. Every input change re-runs one
 * check, which enables the submit button only when nickname, gender and image url are all set. On
 * success the user id and sign are saved and the main screen replaces the whole task.
 */
package com.renvatra.flyseller.login.register;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvatra.flyseller.R;
import com.renvatra.flyseller.util.UserConfig;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.activity.PhotoPickerActivity;
import com.jalrodex.common.bean.LoginBean;
import com.jalrodex.common.network.HttpConnection;
import com.jalrodex.common.route.UriDispatcher;
import com.jalrodex.common.util.XMToast;

import java.io.File;
import java.util.List;

public class RegisterActivity extends BaseMvpActivity<IRegisterView, RegisterPresenter> implements IRegisterView,
        View.OnClickListener {
    private final String TAG = RegisterActivity.class.getSimpleName();

    private ImageView mDeleteNameImageView;
    private FrameLayout flAvatar;
    private EditText etNickname;
    private TextView tvGender;
    private LinearLayout llItemGender;
    private TextView tvSubmit;
    private RoundedImageView ivAvatar;

    /**
     * Request code used both when starting the photo picker and when matching its result in
     * onActivityResult.
     */
    private final int REQUEST_CODE_TAKE_PICTURE = 0;
    private final String CLIENT_PHONE = "000-00000000";
    /**
     * Launch values read in onCreate. On submit, openId decides whether the account is registered
     * or bound, and thirdType and openId are only sent when binding.
     */
    private String phone;
    private String code;
    /**
     * Starts as the avatarUrl launch value and is replaced by the server url after each successful
     * upload; submit requires it non-empty.
     */
    private String imgUrl;
    private String name;
    /**
     * Set only by the gender dialog, to "1" or "2". Nothing pre-fills it, so the user must pick a
     * gender before submitting.
     */
    private String gender;
    private String thirdType;
    private String countryCode;
    private String openId;

    @Override
    protected int getLayoutId() {
        return R.layout.login_activity_register;
    }

    @NonNull
    @Override
    public RegisterPresenter createPresenter() {
        return new RegisterPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("完善用户信息");

        // Read before any view setup, because the name and avatar pre-fills below depend on these
        // values.
        phone = getQueryParameter("phone");
        code = getQueryParameter("code");
        thirdType = getQueryParameter("type");
        countryCode = getQueryParameter("countryCode");
        openId = getQueryParameter("openId");
        name = getQueryParameter("name");
        imgUrl = getQueryParameter("avatarUrl");

        // Found before the name watcher is attached, since the watcher toggles this icon and
        // setText(name) below already fires it.
        mDeleteNameImageView = (ImageView) findView(R.id.iv_name_delete);
        mDeleteNameImageView.setOnClickListener(this);

        flAvatar = (FrameLayout) findViewById(R.id.fl_register_avatar);
        flAvatar.setOnClickListener(this);
        ivAvatar = (RoundedImageView) findViewById(R.id.iv_register_avatar);
        // A pre-filled avatar is only displayed. imgUrl already holds it, so submit needs no
        // upload in that case.
        if (!TextUtils.isEmpty(imgUrl)) {
            Picasso.with(this)
                    .load(imgUrl)
                    .centerCrop()
                    .fit()
                    .into(ivAvatar);
        }

        etNickname = (EditText) findViewById(R.id.et_register_nickname);
        etNickname.addTextChangedListener(nameWatcher);
        // The delete icon appears on gaining focus only if the text is non-blank, and hides
        // whenever focus leaves. While focused, the watcher keeps it in step with edits.
        etNickname.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && ((EditText) v).getText().toString().trim().length() > 0) {
                    mDeleteNameImageView.setVisibility(View.VISIBLE);
                }
                if (!hasFocus) {
                    mDeleteNameImageView.setVisibility(View.GONE);
                }
            }
        });
        // This setText runs the name watcher while tvSubmit is still unassigned, which is why
        // detectButtonState looks the button up itself.
        if (!TextUtils.isEmpty(name)) {
            etNickname.setText(name);
        }

        llItemGender = (LinearLayout) findViewById(R.id.ll_item_gender);
        llItemGender.setOnClickListener(this);
        tvGender = (TextView) findViewById(R.id.tv_register_gender);

        tvSubmit = (TextView) findViewById(R.id.tv_register_submit);
        tvSubmit.setOnClickListener(this);
    }

    @Override
    public void onUpLoadImgSuc(String imgUrl, String imgPath) {
        // Keeps the server url for submission, while the preview loads from the local file that
        // was uploaded.
        this.imgUrl = imgUrl;
        try {
            Picasso.with(this)
                    .load(new File(imgPath))
                    .into(ivAvatar);
        } catch (Exception e) {
            // preview failure is ignored; the uploaded url is already stored
        }
        // Re-check after the url changes, since an upload may be the last missing input.
        detectButtonState();
    }

    @Override
    public void onRegisterSuc(LoginBean response) {
        // Shows the server's tip if there is one, then saves the user id and sign and hands the
        // sign to the shared HttpConnection before leaving.
        if (!TextUtils.isEmpty(response.getTip())) {
            XMToast.makeText(response.getTip(), Toast.LENGTH_LONG).show();
        }
        UserConfig.setUserInfo(response.getUser().getUserId(), response.getUser().getSign());
        HttpConnection.getInstance().setSign(response.getUser().getSign());
        Intent intent = UriDispatcher.getInstance().getUriIntent(this, Uri.parse("flylamp://main"));
        // NEW_TASK with CLEAR_TASK clears the existing task, so pressing back from the main screen
        // does not return to the registration screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void bindPhoneSuc(LoginBean response) {
        if (!TextUtils.isEmpty(response.getTip())) {
            XMToast.makeText(response.getTip(), Toast.LENGTH_LONG).show();
        }
        UserConfig.setUserInfo(response.getUser().getUserId(), response.getUser().getSign());
        HttpConnection.getInstance().setSign(response.getUser().getSign());
        Intent intent = UriDispatcher.getInstance().getUriIntent(this, Uri.parse("flylamp://main"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void onLoadSuccess(Object response, boolean isRefresh) {

    }

    @Override
    public void onError(int code, String message) {
        detectButtonState();
    }


    /**
     * Enables submit only when nickname text, gender and imgUrl are all non-empty. The nickname is
     * not trimmed here, so spaces alone enable the button, but the click handler rejects them.
     */
    private void detectButtonState() {
        // tvSubmit is still null when the name watcher fires from setText(name) in onCreate,
        // before the button is assigned, so it is looked up here.
        if (null == tvSubmit) {
            tvSubmit = (TextView) findViewById(R.id.tv_register_submit);
        }
        if (!TextUtils.isEmpty(etNickname.getText())
                && !TextUtils.isEmpty(gender) && !TextUtils.isEmpty(imgUrl)) {
            tvSubmit.setEnabled(true);
        } else {
            tvSubmit.setEnabled(false);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_register_avatar:
                selectImage();
                break;

            case R.id.iv_name_delete:
                etNickname.setText("");
                break;

            case R.id.ll_item_gender:
                showGenderDialog();
                break;

            case R.id.tv_register_submit:
                // Checks run in the order nickname, gender, avatar and stop at the first missing
                // one with a toast for it. The nickname is trimmed here, unlike in
                // detectButtonState.
                if (TextUtils.isEmpty(etNickname.getText().toString().trim())) {
                    XMToast.makeText("请输入昵称", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(gender)) {
                    XMToast.makeText("请选择性别", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(imgUrl)) {
                    XMToast.makeText("请上传头像", Toast.LENGTH_SHORT).show();
                    return;
                }
                String nickname = etNickname.getText().toString().trim();
                // No openId means a phone-only registration, as when this screen is opened from
                // RegisterVerifyActivity with just phone and code. With an openId, the account is
                // bound using thirdType.
                if (TextUtils.isEmpty(openId)) {
                    presenter.register(phone, code, imgUrl, nickname, gender, countryCode);
                } else {
                    presenter.bind(phone, code, imgUrl, nickname, gender, thirdType, openId, countryCode);
                }
                break;
        }
    }

    /**
     * Builds a full-width dialog pinned to the bottom edge with the picker animation. Touching
     * outside does not dismiss it, so the user leaves it by choosing a gender.
     */
    private void showGenderDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final AlertDialog genderDialog = builder.create();
        genderDialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = genderDialog.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        genderDialog.getWindow().setAttributes(lp);
        genderDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        genderDialog.getWindow().setWindowAnimations(R.style.Animation_DialogPicker);
        genderDialog.getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        genderDialog.setCanceledOnTouchOutside(false);
        View genderView = LayoutInflater.from(this).inflate(R.layout.login_dialog_gender, null, false);
        TextView tvMale = (TextView) genderView.findViewById(R.id.tv_male);
        tvMale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Gender is sent as "1" for the male label and "2" for the female label. Each
                // choice dismisses the dialog and re-checks the submit button.
                gender = "1";
                tvGender.setText("男");
                if (null != genderDialog) {
                    genderDialog.dismiss();
                }
                detectButtonState();
            }
        });
        TextView tvFemale = (TextView) genderView.findViewById(R.id.tv_female);
        tvFemale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gender = "2";
                tvGender.setText("女");
                if (null != genderDialog) {
                    genderDialog.dismiss();
                }
                detectButtonState();
            }
        });
        genderDialog.setView(genderView, 0, 0, 0, 0);
        genderDialog.show();
    }

    /**
     * Opens the picker with max_num 1 and extra_is_crop true; the chosen path comes back through
     * onActivityResult.
     */
    private void selectImage() {
        Intent intent = new Intent(this, PhotoPickerActivity.class);
        intent.putExtra("max_num", 1);
        intent.putExtra("extra_is_crop", true);
        startActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE);
    }

    /**
     * Shows the delete icon whenever the trimmed name is non-empty, and re-checks submit on every
     * edit, including edits made by setText.
     */
    private TextWatcher nameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!TextUtils.isEmpty(s.toString().trim())) {
                mDeleteNameImageView.setVisibility(View.VISIBLE);
            } else {
                mDeleteNameImageView.setVisibility(View.GONE);
            }

            detectButtonState();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks are ignored. On success only the first returned path is uploaded, and a
        // null or empty list does nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_TAKE_PICTURE:
                    List<String> list = data.getStringArrayListExtra("extra_result");
                    if (null != list && !list.isEmpty()) {
                        String imgPath = list.get(0);
                        presenter.upLoadImg(imgPath);
                    }
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Detaches the name watcher so no later text change runs it once the activity is
        // destroyed.
        etNickname.removeTextChangedListener(nameWatcher);
    }
}
