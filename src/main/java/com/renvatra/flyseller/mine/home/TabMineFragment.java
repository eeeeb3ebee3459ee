/*
 * Shows the user's profile tab, where the user can change avatar, name and gender, open support,
 * about and protocol links, and log out. Each onResume asks TabMinePresenter to reload.
 * onLoadSuccess then fills the views and caches the links and nickname that later clicks use.
 * Avatar changes start a photo picker with request code 1, and the path it returns is uploaded by
 * the presenter. Gender changes go through a dialog. Both report back through ITabMineView
 * callbacks. The fragment stays registered on EventBus from initView until onDestroy, so it
 * receives name and scan events.
 */
package com.renvatra.flyseller.mine.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.renvatra.flyseller.R;
import com.renvatra.flyseller.test.TestActivity;
import com.renvatra.flyseller.util.UserConfig;
import com.renvatra.flyseller.util.receiver.ScanFileReceiver;
import com.renvatra.flyseller.widget.ChangeGenderDialog;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.jalrodex.common.activity.PhotoPickerActivity;
import com.jalrodex.common.eventBus.LogoutEvent;
import com.jalrodex.common.eventBus.ModifyNameEvent;
import com.jalrodex.common.eventBus.ScanCodeEvent;
import com.jalrodex.common.fragment.BaseMvpFragment;
import com.jalrodex.common.network.HttpConnection;
import com.jalrodex.common.route.UriDispatcher;
import com.jalrodex.common.util.XMToast;
import com.jalrodex.common.widget.CommonAlertDialog;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TabMineFragment extends BaseMvpFragment<ITabMineView, TabMinePresenter> implements ITabMineView, View.OnClickListener {

    private final String TAG = "TabMineFragment";
    private RoundedImageView ivAvatar;
    private TextView tvName, tvAccount, tvGender;
    /**
     * These codes are sent by changeGender and compared against the loaded gender; only "1" is
     * displayed as male.
     */
    private final String GENDER_MALE = "1", GENDER_FEMALE = "2";
    /**
     * The link fields and name are set only by onLoadSuccess. Until the first successful load they
     * are null, and their clicks pass null to UriDispatcher.
     */
    private String contractLink;
    private String aboutLink;
    private String protocolLink;
    private String name;
    /**
     * Only scanFile sets this receiver. onDestroy unregisters it when it is non-null.
     */
    private ScanFileReceiver receiver;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab_mine;
    }

    @Override
    protected void initView(View view) {
        // Paired with the unregister call in onDestroy. EventBus throws if the same subscriber
        // registers twice, so initView must not run again before onDestroy.
        EventBus.getDefault().register(this);
        initTitle();
        view.findViewById(R.id.tv_test).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), TestActivity.class));
            }
        });
        // These rows share this fragment as their listener, and onClick tells them apart by view
        // id.
        view.findViewById(R.id.ll_setting_photo).setOnClickListener(this);
        view.findViewById(R.id.ll_setting_name).setOnClickListener(this);
        view.findViewById(R.id.ll_setting_gender).setOnClickListener(this);
        view.findViewById(R.id.ll_contract_us).setOnClickListener(this);
        view.findViewById(R.id.ll_about_us).setOnClickListener(this);
        view.findViewById(R.id.ll_user_protocol).setOnClickListener(this);
        view.findViewById(R.id.btn_setting_logout).setOnClickListener(this);

        ivAvatar = (RoundedImageView) view.findViewById(R.id.iv_setting_photo);
        tvName = (TextView) view.findViewById(R.id.tv_setting_name);
        tvAccount = (TextView) view.findViewById(R.id.tv_setting_account);
        tvGender = (TextView) view.findViewById(R.id.tv_setting_gender);
    }

    private void refreshData() {
        presenter.loadData();
    }

    private void initTitle() {
        titleBar.setTitle("我的");
    }

    @Override
    public TabMinePresenter createPresenter() {
        return new TabMinePresenter();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "------------onResume");
        // Reloads on every resume, so coming back from the picker, the name editor or a link shows
        // fresh server data.
        refreshData();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (receiver != null) {
            // Only unregisters when scanFile created a receiver; unregistering a receiver that was
            // never registered throws IllegalArgumentException.
            getActivity().unregisterReceiver(receiver);
        }
        super.onDestroy();
    }




    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks return a different result code and are ignored. Request code 1 matches
        // the one selectPhoto uses.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // The picker returns paths under extra_result. Only the first path is used,
                    // matching max_num 1, and a missing or empty list uploads nothing.
                    List<String> list = data.getStringArrayListExtra("extra_result");
                    if (list != null && !list.isEmpty()) {
                        final String imgPath = list.get(0);
                        presenter.upLoadImg(imgPath);
                    }
                    break;
            }
        }
    }

    @Override
    public void onLoadSuccess(TabMineBean response, boolean isRefresh) {
        // A null bean leaves the views and cached links from the previous load unchanged.
        if (response != null) {
            try {
                // Picasso errors are printed, and the rest of the binding still runs.
                Picasso.with(getActivity()).load(response.getAvatar()).into(ivAvatar);
            } catch (Exception e) {
                e.printStackTrace();
            }
            tvName.setText(response.getNickName());
            tvAccount.setText(response.getAccount());

            // Any gender other than "1", null included, shows the female label.
            if (TextUtils.equals(response.getGender(), GENDER_MALE)) {
                tvGender.setText("男");
            } else {
                tvGender.setText("女");
            }
            contractLink = response.getSupportLink();
            aboutLink = response.getAboutLink();
            protocolLink = response.getProtocolLink();
            // The cached nickname becomes the name parameter of the modify-name route in onClick.
            name = response.getNickName();
        }
    }

    @Override
    public void onError(int code, String message) {

    }

    @Subscribe
    public void onEvent(ScanCodeEvent event) {
        if (event != null) {
            // The scanned result is only logged; this handler sends no request.
            String resultString = event.getResultString();
            Log.i(TAG, "resultString=" + resultString);
        }
    }

    @Subscribe
    public void onEvent(ModifyNameEvent event) {
        if (event != null) {
            // Only the label is updated. The cached name used by the modify-name route changes
            // only on the next load.
            tvName.setText(event.newName);
        }
    }


    @Override
    public void onScanCodeSuc(Object response) {
        XMToast.makeText("已获得积分", 0).show();
    }

    @Override
    public void onChangeGenderSuc(String gender) {
        // Uses the same mapping as onLoadSuccess: "1" gives the male label and anything else the
        // female one.
        if (TextUtils.equals(gender, "1")) {
            tvGender.setText("男");
        } else {
            tvGender.setText("女");
        }
    }

    @Override
    public void onUpLoadImgSuc(String imgUrl, String imgPath) {
        try {
            // Shows the local file that was just uploaded rather than imgUrl, so the avatar
            // updates without downloading the server copy.
            Picasso.with(getActivity()).load(new File(imgPath)).into(ivAvatar);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_setting_logout:
                clickLogout();
                break;
            case R.id.ll_contract_us:
                try {
                    UriDispatcher.getInstance().dispatch(getActivity(), contractLink);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.ll_about_us:
                try {
                    UriDispatcher.getInstance().dispatch(getActivity(), aboutLink);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.ll_user_protocol:
                try {
                    UriDispatcher.getInstance().dispatch(getActivity(), protocolLink);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.ll_setting_gender:
                changeGender();
                break;
            case R.id.ll_setting_photo:
                selectPhoto();
                break;
            case R.id.ll_setting_name:
                // Appends the nickname cached by the last load as the name query value; before any
                // load this appends "null".
                UriDispatcher.getInstance().dispatch(getActivity(), "flylamp://modifyName?name=" + name);
                break;

        }
    }

    private void clickLogout() {
        // Confirming dismisses the dialog before logging out; cancelling only dismisses it.
        final CommonAlertDialog alertDialog = new CommonAlertDialog(getActivity());
        alertDialog.setMessage("确认退出登录吗?");
        alertDialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.setPositiveButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                logout();
            }
        });
    }

    private void logout() {
        // Stored user info and the request sign are cleared before LogoutEvent is posted, so
        // subscribers already see empty values when they receive it. Only then does navigation to
        // the login route happen.
        UserConfig.setUserInfo("", "");
        HttpConnection.getInstance().setSign("");
        EventBus.getDefault().post(new LogoutEvent());
        UriDispatcher.getInstance().dispatch(getActivity(), "flylamp://login");
    }

    private void changeGender() {
        // Each choice dismisses the dialog and sends its code. The gender label changes only when
        // onChangeGenderSuc arrives.
        final ChangeGenderDialog dialog = new ChangeGenderDialog(getActivity());
        dialog.setClickMaleListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                presenter.changeGender(GENDER_MALE);
            }
        });
        dialog.setClickFemaleListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                presenter.changeGender(GENDER_FEMALE);
            }
        });
    }

    /**
     * Walks up to the outermost parent fragment. Returns null when this fragment has no parent
     * fragment.
     */
    private Fragment getRootFragment() {
        Fragment fragment = getParentFragment();
        while (fragment != null && fragment.getParentFragment() != null) {
            fragment = fragment.getParentFragment();
        }
        return fragment;
    }

    private void selectPhoto() {
        final int REQUEST_CODE = 1;
        Intent intent = new Intent(getActivity(), PhotoPickerActivity.class);
        intent.putExtra("max_num", 1);
        intent.putExtra("extra_is_crop", true);
        // When nested, the picker is started from the root fragment; otherwise this fragment
        // starts it. Either way it uses request code 1, the code that onActivityResult checks.
        if (getRootFragment() == null) {
            startActivityForResult(intent, REQUEST_CODE);
        } else {
            getRootFragment().startActivityForResult(intent, REQUEST_CODE);
        }
    }

    /**
     * Does nothing unless external storage is mounted. It registers a receiver for media scanner
     * start and finish broadcasts, then asks the scanner to scan the storage root. When the
     * receiver reports that the scan finished, selectPhoto opens the picker.
     */
    public void scanFile(Context context, String filePath) {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.intent.action.MEDIA_SCANNER_FINISHED");
            intentFilter.addAction("android.intent.action.MEDIA_SCANNER_STARTED");
            // Media scanner broadcasts carry a file: data URI, so the filter only matches them
            // once this scheme is added.
            intentFilter.addDataScheme("file");
            receiver = new ScanFileReceiver();
            receiver.setOnScanReceiverListener(new ScanFileReceiver.OnScanReceiverListener() {
                @Override
                public void onScanFinished() {
                    selectPhoto();
                }
            });
            getActivity().registerReceiver(receiver, intentFilter);

            Uri uri = Uri.parse("file://" + Environment.getExternalStorageDirectory());
            Intent broadcastIntent = new Intent(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            context.sendBroadcast(broadcastIntent);
        }
    }


}
