/*
 * Shows a full-screen share sheet that sends a link, an image or a mini program card through the
 * WeChat SDK, the QQ SDK or the SinaShareManager. A static show method builds a new fragment,
 * copies the share data, title, mini program data and enabled share types into it, and keeps it in
 * one static instance, dismissing any earlier one first. onViewCreated creates the SDK handles and
 * onStart decides which share tiles are visible. A tap on a tile usually downloads an image first,
 * sends the request from the download callback, then hides the progress indicator and closes the
 * sheet with a slide-out animation.
 */
package com.renvatra.flyseller.widget;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvatra.flyseller.R;
import com.renvatra.flyseller.util.SinaShareManager;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.fragment.BaseFullScreenDialogFragment;
import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.network.NetworkRequest;
import com.jalrodex.common.network.UrlName;
import com.jalrodex.common.share.DownLoadImageTask;
import com.jalrodex.common.util.ScreenUtils;
import com.jalrodex.common.util.XMToast;

import java.util.ArrayList;

/**
 * Handles its own clicks; each clickable id in onClick is wired to this listener in onStart.
 */
public class DialogShareFragment extends BaseFullScreenDialogFragment implements View.OnClickListener {

    /**
     * Share type keys that callers put in the list given to setShareTypes; onStart checks each
     * tile's key with contains, so the list's order has no effect.
     */
    public static final String SHARE_WECHAT_SPACE = "wechat_space";
    public static final String SHARE_WECHAT = "wechat";
    public static final String SHARE_SINA = "sina";
    public static final String SHARE_QZONE = "qzone";
    public static final String SHARE_QQ = "qq";
    public static final String SHARE_MINI_APP = "mini_app";

    /**
     * Input model for the show overloads; only its fields are read, through setShareMsg, and its
     * xcx member supplies the mini program data when no MiniAppInfo is passed separately.
     */
    public static class ShareInfo {

        private String shareTitle;
        private String shareDesc;
        private String shareUrl;
        private String shareImg;
        private MiniAppInfo xcx;

        public String getShareTitle() {
            return shareTitle;
        }

        public void setShareTitle(String shareTitle) {
            this.shareTitle = shareTitle;
        }

        public String getShareDesc() {
            return shareDesc;
        }

        public void setShareDesc(String shareDesc) {
            this.shareDesc = shareDesc;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

        public String getShareImg() {
            return shareImg;
        }

        public void setShareImg(String shareImg) {
            this.shareImg = shareImg;
        }

        public MiniAppInfo getXcx() {
            return xcx;
        }

        public void setXcx(MiniAppInfo xcx) {
            this.xcx = xcx;
        }




    }

    /**
     * Takes raw strings instead of a ShareInfo; a null or empty type list falls back to the
     * defaults, so a caller cannot open a sheet with no types through this path.
     */
    public static void show(FragmentManager fragmentManager, String shareTitle, String shareDesc, String shareUrl, String shareImg, String title, MiniAppInfo miniAppInfo, ArrayList<String> shareTypes) {
        if (instance != null) {
            instance.dismiss();
        }
        instance = new DialogShareFragment();
        instance.setShareMsg(shareTitle, shareDesc, shareUrl, shareImg);
        instance.setDialogTitle(title);
        instance.setMiniAppInfo(miniAppInfo);
        if (shareTypes == null || shareTypes.isEmpty()) {
            shareTypes = getDefaultShareTypes();
        }
        instance.setShareTypes(shareTypes);
        instance.show(fragmentManager, "DialogShareFragment");
    }

    /**
     * The explicit miniAppInfo is used even when shareInfo carries its own xcx, which this
     * overload never reads.
     */
    public static void show(FragmentManager fragmentManager, ShareInfo shareInfo, String title, MiniAppInfo miniAppInfo, ArrayList<String> shareTypes) {
        if (instance != null) {
            instance.dismiss();
        }
        instance = new DialogShareFragment();
        instance.setShareInfo(shareInfo);
        instance.setDialogTitle(title);
        instance.setMiniAppInfo(miniAppInfo);
        if (shareTypes == null || shareTypes.isEmpty()) {
            shareTypes = getDefaultShareTypes();
        }
        instance.setShareTypes(shareTypes);
        instance.show(fragmentManager, "DialogShareFragment");
    }

    /**
     * Unlike the overload above, the mini program data comes from shareInfo.getXcx(); a null
     * shareInfo leaves it null, which hides the mini program tile.
     */
    public static void show(FragmentManager fragmentManager, ShareInfo shareInfo, String title, ArrayList<String> shareTypes) {
        if (instance != null) {
            instance.dismiss();
        }
        instance = new DialogShareFragment();
        instance.setShareInfo(shareInfo);
        instance.setDialogTitle(title);
        if (shareInfo != null) {
            instance.setMiniAppInfo(shareInfo.getXcx());
        }
        if (shareTypes == null || shareTypes.isEmpty()) {
            shareTypes = getDefaultShareTypes();
        }
        instance.setShareTypes(shareTypes);
        instance.show(fragmentManager, "DialogShareFragment");
    }

    /**
     * Same as the overload above with the default share types always applied.
     */
    public static void show(FragmentManager fragmentManager, ShareInfo shareInfo, String title) {
        if (instance != null) {
            instance.dismiss();
        }
        instance = new DialogShareFragment();
        instance.setShareInfo(shareInfo);
        instance.setDialogTitle(title);
        if (shareInfo != null) {
            instance.setMiniAppInfo(shareInfo.getXcx());
        }
        instance.setShareTypes(getDefaultShareTypes());
        instance.show(fragmentManager, "DialogShareFragment");
    }

    /**
     * Convenience entry with a fixed dialog title and default types; otherwise identical to the
     * overload above.
     */
    public static void showShare(FragmentManager fragmentManager, ShareInfo shareInfo) {
        if (instance != null) {
            instance.dismiss();
        }
        instance = new DialogShareFragment();
        instance.setShareInfo(shareInfo);
        instance.setDialogTitle("分享");
        if (shareInfo != null) {
            instance.setMiniAppInfo(shareInfo.getXcx());
        }
        instance.setShareTypes(getDefaultShareTypes());
        instance.show(fragmentManager, "DialogShareFragment");
    }


    /**
     * The one sheet created by the static entry points; every show call dismisses the previous one
     * before replacing it, and only dismissDialog clears it to null.
     */
    private static DialogShareFragment instance;
    private String mShareTitle;
    private String mShareDesc;
    private String mShareUrl;
    private String mShareImg;
    private String mTitle;
    /**
     * Read only as a non-null flag in onStart; the send paths use the separate m-prefixed fields
     * copied in setShareMsg.
     */
    private ShareInfo mShareInfo;
    /**
     * Null hides every tile in onStart; set once before show, or later by showInConfig from the
     * server flags.
     */
    private ArrayList<String> mShareTypes;
    private MiniAppInfo mMiniAppInfo;
    private View view;
    private Tencent mTencent;
    private SinaShareManager mSinaShareManager;
    private static final String TAG = "DialogShareFragment";
    private static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
    private static final String QQ_APP_ID = "YOUR_QQ_APP_ID";


    /**
     * Returns a fresh list on each call, so a caller may change it freely; QQ, Qzone and the
     * SinaShareManager tile are not in the defaults and stay hidden unless listed.
     */
    public static ArrayList<String> getDefaultShareTypes() {
        ArrayList<String> shareTypes = new ArrayList<>();
        shareTypes.add(SHARE_WECHAT);
        shareTypes.add(SHARE_WECHAT_SPACE);
        shareTypes.add(SHARE_MINI_APP);
        return shareTypes;
    }

    /**
     * Copies the four strings into fields and rebuilds mShareInfo from them only when an image URL
     * exists; an empty or null image leaves mShareInfo null, which hides the WeChat, QQ, Qzone and
     * SinaShareManager tiles in onStart.
     */
    private void setShareMsg(String shareTitle, String shareDesc, String shareUrl, String shareImg) {
        this.mShareTitle = shareTitle;
        this.mShareDesc = shareDesc;
        this.mShareUrl = shareUrl;
        this.mShareImg = shareImg;
        if (TextUtils.isEmpty(shareImg)) {
            mShareInfo = null;
        } else {
            mShareInfo = new ShareInfo();
            mShareInfo.setShareTitle(shareTitle);
            mShareInfo.setShareDesc(shareDesc);
            mShareInfo.setShareUrl(shareUrl);
            mShareInfo.setShareImg(shareImg);
        }
    }

    private void setDialogTitle(String title) {
        this.mTitle = title;
    }

    public void setMiniAppInfo(MiniAppInfo miniAppInfo) {
        this.mMiniAppInfo = miniAppInfo;
    }

    public void setShareTypes(ArrayList<String> shareTypes) {
        this.mShareTypes = shareTypes;
    }

    /**
     * A null ShareInfo is ignored, so on a freshly built fragment all share strings stay null and
     * mShareInfo stays null.
     */
    public void setShareInfo(ShareInfo shareInfo) {
        if (shareInfo != null) {
            setShareMsg(shareInfo.getShareTitle(), shareInfo.getShareDesc(), shareInfo.getShareUrl(), shareInfo.getShareImg());
        }

    }

    /**
     * Rebuilds the list from three flags in a fixed order; for example (true, false, true) gives
     * [wechat, mini_app].
     */
    public void setShareTypes(boolean isShowShareWX, boolean isShowShareWXSpace, boolean isShowShareMiniApp) {
        mShareTypes = new ArrayList<>();
        if (isShowShareWX) {
            mShareTypes.add(SHARE_WECHAT);
        }
        if (isShowShareWXSpace) {
            mShareTypes.add(SHARE_WECHAT_SPACE);
        }
        if (isShowShareMiniApp) {
            mShareTypes.add(SHARE_MINI_APP);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.widget_fragment_dialog_share;
    }

    /**
     * 0x80 alpha over black gives a backdrop at 128 of 255 opacity.
     */
    @Override
    protected int getWindowColor() {
        return Color.parseColor("#80000000");
    }

    /**
     * Unlike the show methods, this also clears the static reference, so the next show starts
     * without dismissing anything.
     */
    public static void dismissDialog() {
        if (instance != null) {
            instance.dismiss();
            instance = null;
        }
    }


    /**
     * Runs before any click can arrive, which matters because regToWx and the send methods read
     * wxapi, mTencent and mSinaShareManager without null checks.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.view = view;
        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText(mTitle);

        // Created here rather than at field declaration because it needs the host activity.
        wxapi = WXAPIFactory.createWXAPI(getActivity(), WECHAT_APP_ID, true);

        //分享QQ初始化
        mTencent = Tencent.createInstance(QQ_APP_ID, getActivity());

        // Registered once per view creation; shareToSina depends on this manager being ready.
        mSinaShareManager = new SinaShareManager(getActivity());
        mSinaShareManager.registSina();
    }

    /**
     * Runs on every start, so the slide-in animation, the tile widths and the visibility rules are
     * reapplied each time the sheet returns to the foreground.
     */
    @Override
    public void onStart() {
        super.onStart();
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.in_from_bottom);
        getView().startAnimation(animation);

        int screenWidth = ScreenUtils.instance(getActivity()).getScreenWidth();
        // Each tile gets a third of the screen, so three tiles fit per row; a 1080 px screen gives
        // 360 px per tile.
        int shareItemWidth = screenWidth / 3;

        View ivClose = view.findViewById(R.id.iv_dialog_cancel);
        ivClose.setOnClickListener(this);

        LinearLayout llShareWechat = view.findViewById(R.id.ll_share_wechat);
        llShareWechat.getLayoutParams().width = shareItemWidth;
        llShareWechat.setOnClickListener(DialogShareFragment.this);
        // A tile is visible only when its key is in mShareTypes and the data it needs exists; the
        // link and image tiles need mShareInfo, which exists only when a share image URL was
        // given.
        llShareWechat.setVisibility(mShareTypes != null
                && mShareTypes.contains(SHARE_WECHAT)
                && mShareInfo != null ? View.VISIBLE : View.GONE);

        LinearLayout llShareQQ = view.findViewById(R.id.ll_share_qq);
        llShareQQ.getLayoutParams().width = shareItemWidth;
        llShareQQ.setOnClickListener(DialogShareFragment.this);
        llShareQQ.setVisibility(mShareTypes != null
                && mShareTypes.contains(SHARE_QQ)
                && mShareInfo != null ? View.VISIBLE : View.GONE);

        LinearLayout llShareWechatSpace = view.findViewById(R.id.ll_share_wechat_space);
        llShareWechatSpace.getLayoutParams().width = shareItemWidth;
        llShareWechatSpace.setOnClickListener(DialogShareFragment.this);
        llShareWechatSpace.setVisibility(mShareTypes != null
                && mShareTypes.contains(SHARE_WECHAT_SPACE)
                && mShareInfo != null ? View.VISIBLE : View.GONE);

        LinearLayout llShareSina = view.findViewById(R.id.ll_share_sina);
        llShareSina.getLayoutParams().width = shareItemWidth;
        llShareSina.setOnClickListener(DialogShareFragment.this);
        llShareSina.setVisibility(mShareTypes != null
                && mShareTypes.contains(SHARE_SINA)
                && mShareInfo != null ? View.VISIBLE : View.GONE);

        LinearLayout llShareQzone = view.findViewById(R.id.ll_share_qzone);
        llShareQzone.getLayoutParams().width = shareItemWidth;
        llShareQzone.setOnClickListener(DialogShareFragment.this);
        llShareQzone.setVisibility(mShareTypes != null
                && mShareTypes.contains(SHARE_QZONE)
                && mShareInfo != null ? View.VISIBLE : View.GONE);

        LinearLayout llShareMiniApp = view.findViewById(R.id.ll_share_mini_app);
        llShareMiniApp.getLayoutParams().width = shareItemWidth;
        llShareMiniApp.setOnClickListener(DialogShareFragment.this);
        // The mini program tile depends on mMiniAppInfo instead of mShareInfo, so it can appear
        // even when no share image was set.
        llShareMiniApp.setVisibility(mShareTypes != null
                && mShareTypes.contains(SHARE_MINI_APP)
                && mMiniAppInfo != null ? View.VISIBLE : View.GONE);
    }

    /**
     * Plays the slide-out animation before the real dismiss when the sheet is on screen, and
     * dismisses at once otherwise.
     */
    @Override
    public void dismiss() {
        // A fragment that was never added or is already detached has no manager; returning here
        // makes dismiss a no-op on it, which the static show methods and showInConfig rely on when
        // they dismiss an unshown instance.
        if (getFragmentManager() == null) {
            return;
        }
        // dialog is read from the base class; when it is absent or not showing there is nothing to
        // animate, so the parent dismiss runs directly.
        if (dialog == null || !dialog.isShowing()) {
            super.dismiss();
        } else {
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.out_to_bottom);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Called from the animation listener so the sheet stays on screen until the
                    // slide-out finishes.
                    DialogShareFragment.super.dismiss();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            getView().startAnimation(animation);
        }
    }

    /**
     * WeChat taps close the sheet from the download callback, QQ and Qzone close it right after
     * handing off to the SDK, and the SinaShareManager path closes it after its download.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_dialog_cancel:
                dismiss();
                break;
            // Passes true, so the callback sends the downloaded hdImage as a plain image to a
            // WeChat chat; the mini program card path in shareWXMiniApp runs only with false.
            case R.id.ll_share_mini_app:
                if (regToWx()) {
                    shareWXMiniApp(true);
                }
                break;
            // QQ gets the image URL rather than a bitmap, so no download happens here and the
            // sheet closes immediately.
            case R.id.ll_share_qq:
                shareToQQ();
                dismiss();
                break;
            case R.id.ll_share_qzone:
                shareToQzone();
                dismiss();
                break;
            case R.id.ll_share_sina:
                shareToSina();
                break;
            case R.id.ll_share_wechat:
                if (regToWx()) {
                    shareWXWebpage(true);
                }
                break;
            case R.id.ll_share_wechat_space:
                if (regToWx()) {
                    shareWXWebpage(false);
                }
                break;
        }
    }

    private IWXAPI wxapi;

    /**
     * Shows a toast and returns false when WeChat is not installed; otherwise registers the app ID
     * on each tap and returns true, and callers send only on true.
     */
    private boolean regToWx() {
        boolean result = false;
        if (!wxapi.isWXAppInstalled()) {
            XMToast.makeText("您还未安装微信客户端", Toast.LENGTH_SHORT).show();
        } else {
            wxapi.registerApp(WECHAT_APP_ID);
            result = true;
        }
        return result;
    }

    /**
     * Downloads mShareImg and sends a webpage card from the callback; isSceneSession true targets
     * a chat and false targets the timeline.
     */
    private void shareWXWebpage(final boolean isSceneSession) {
        DownLoadImageTask task = new DownLoadImageTask(new DownLoadImageTask.DownLoadImageListener() {
            @Override
            public void loadImage(Bitmap bitmap) {
                // A failed download sends nothing, but the progress indicator is still hidden and
                // the sheet still closes, with no message to the user.
                if (bitmap != null) {
                    shareWXWebpage(isSceneSession, bitmap, mShareUrl, mShareTitle, mShareDesc);
                }
                hideProgress();
                dismiss();
            }
        });
        task.execute(mShareImg);
        showProgress();
    }

    /**
     * Same download-then-send flow as shareWXWebpage, but the whole bitmap is sent as an image
     * message.
     */
    private void shareWXImage(final boolean isSceneSession) {
        DownLoadImageTask task = new DownLoadImageTask(new DownLoadImageTask.DownLoadImageListener() {
            @Override
            public void loadImage(Bitmap bitmap) {
                if (bitmap != null) {
                    shareWXImage(isSceneSession, bitmap);
                }
                hideProgress();
                dismiss();
            }
        });
        task.execute(mShareImg);
        showProgress();
    }

    /**
     * Does nothing when mMiniAppInfo is null; the tile is hidden in that case, so the click cannot
     * normally reach here.
     */
    private void shareWXMiniApp(final boolean onlyImage) {
        if (mMiniAppInfo != null) {
            DownLoadImageTask task = new DownLoadImageTask(new DownLoadImageTask.DownLoadImageListener() {
                @Override
                public void loadImage(Bitmap bitmap) {
                    if (bitmap != null) {
                        if (onlyImage) {
                            shareWXImage(true, bitmap);
                        } else {
                            shareMiniApps(mMiniAppInfo.getUname(), mMiniAppInfo.getPath(), mMiniAppInfo.getTitle(),
                                    mMiniAppInfo.getDesc(), mMiniAppInfo.getUrl(), bitmap);
                        }
                    }
                    hideProgress();
                    dismiss();
                }
            });
            // Downloads the mini program's hdImage, not mShareImg, so a mini program share works
            // even with no share image.
            task.execute(mMiniAppInfo.getHdImage());
            showProgress();
        }
    }

    /**
     * Only a BaseMvpActivity host has a progress indicator; with any other host, or with no host
     * yet, both helpers do nothing.
     */
    private void showProgress() {
        if (getActivity() instanceof BaseMvpActivity) {
            ((BaseMvpActivity) getActivity()).showProgress();
        }
    }

    private void hideProgress() {
        if (getActivity() instanceof BaseMvpActivity) {
            ((BaseMvpActivity) getActivity()).hideProgress();
        }
    }

    /**
     * 分享网页
     * isSceneSession: 分享到会话 true:聊天列表 false:朋友圈
     */
    public void shareWXWebpage(boolean isSceneSession, Bitmap bmp, String mShareUrl, String mShareTitle, String mShareDesc) {

        // Public and parameter-driven, unlike the private wrapper of the same name that supplies
        // the stored fields after downloading the image.
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = mShareUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = mShareTitle;
        msg.description = mShareDesc;
        // The full bitmap is not attached; only the thumbnail returned by
        // DownLoadImageTask.compressBitmap goes into the message.
        Bitmap thumb = DownLoadImageTask.compressBitmap(bmp);
        msg.setThumbImage(thumb);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = isSceneSession ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        wxapi.sendReq(req);
    }


    /**
     * 分享图片
     * isSceneSession: 分享到会话 true:聊天列表 false:朋友圈
     */
    private void shareWXImage(boolean isSceneSession, Bitmap bmp) {
        // The full bitmap is wrapped as the image payload, and a compressed copy is also set as
        // the thumbnail.
        WXImageObject imgObj = new WXImageObject(bmp);

        WXMediaMessage msg = new WXMediaMessage(imgObj);
        Bitmap thumb = DownLoadImageTask.compressBitmap(bmp);
        msg.setThumbImage(thumb);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("image");
        req.message = msg;
        req.scene = isSceneSession ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        wxapi.sendReq(req);
    }


    /**
     * Makes each request's transaction distinct by appending the current time in milliseconds; for
     * example type "image" at 1234 ms gives "image1234", and a null type yields just the number.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Both QQ methods send the stored URLs as strings, so the QQ SDK fetches the image itself;
     * results arrive at qqShareListener, partly through onActivityResult.
     */
    private void shareToQQ() {
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", mShareTitle);
        params.putString("summary", mShareDesc);
        params.putString("targetUrl", mShareUrl);
        params.putString("imageUrl", mShareImg);
        params.putString("appName", "返回");
        mTencent.shareToQQ(getActivity(), params, qqShareListener);
    }

    private void shareToQzone() {
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", mShareTitle);
        params.putString("summary", mShareDesc);
        params.putString("targetUrl", mShareUrl);
        params.putString("imageUrl", mShareImg);
        params.putString("appName", "返回");
        // The only difference from shareToQQ is this extra cflag entry; both methods call
        // mTencent.shareToQQ.
        params.putInt("cflag", 1);
        mTencent.shareToQQ(getActivity(), params, qqShareListener);
    }

    /**
     * Result callbacks for both QQ and Qzone shares; each outcome only logs and shows a toast,
     * since the sheet has already been dismissed by then.
     */
    private IUiListener qqShareListener = new IUiListener() {
        @Override
        public void onComplete(Object o) {
            Log.i(TAG, "------qq分享成功");
            XMToast.makeText("分享成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(UiError uiError) {
            Log.i(TAG, "分享失败:" + "\n" + uiError.errorCode + uiError.errorMessage + "\n" + uiError.errorDetail);
            XMToast.makeText(uiError.errorMessage, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel() {
            XMToast.makeText("取消分享", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Forwards the QQ result to the SDK so qqShareListener receives it; without this, QQ results
     * returning through this fragment would never reach the listener.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 11101 with RESULT_OK is forwarded; other codes and cancelled results
        // are ignored here.
        if (requestCode == 11101 && resultCode == Activity.RESULT_OK) {
            Tencent.handleResultData(data, qqShareListener);
        }
    }

    //微博分享
    private void shareToSina() {
        // Downloads mShareImg, builds a webpage content object from the stored title, description
        // and URL, and hands it to mSinaShareManager; a failed download sends nothing but still
        // closes the sheet.
        DownLoadImageTask task = new DownLoadImageTask(new DownLoadImageTask.DownLoadImageListener() {
            @Override
            public void loadImage(Bitmap bitmap) {
                if (bitmap != null) {
                    SinaShareManager.ShareContentWebpage shareContentWebpage = mSinaShareManager.new ShareContentWebpage(mShareTitle, mShareDesc, mShareUrl, bitmap);
                    mSinaShareManager.shareToSina(shareContentWebpage);
                }
                hideProgress();
                dismiss();
            }
        });
        task.execute(mShareImg);
        showProgress();

    }

    /**
     * 分享小程序
     */
    private void shareMiniApps(String username, String path, String title, String content, String webUrl, Bitmap bitmap) {
        // Sent only to a chat session; the thumbnail uses the two-argument compressBitmap overload
        // with 300, unlike the webpage and image paths.
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = webUrl;
        miniProgramObj.userName = username;     // 小程序原始id
        miniProgramObj.path = path;            //小程序页面路径
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = title;                    // 小程序消息title
        msg.description = content;               // 小程序消息desc
        Bitmap thumb = DownLoadImageTask.compressBitmap(bitmap, 300);
        msg.setThumbImage(thumb);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("miniProgram");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;  // 目前只分享到会话
        wxapi.sendReq(req);
    }

    /**
     * Mini program share data; uname and path fill the program object, url fills its webpageUrl,
     * and hdImage is the image that shareWXMiniApp downloads.
     */
    public static class MiniAppInfo {
        private String title;
        private String desc;
        private String hdImage;
        private String url;
        private String uname;
        private String path;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getHdImage() {
            return hdImage;
        }

        public void setHdImage(String hdImage) {
            this.hdImage = hdImage;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getUname() {
            return uname;
        }

        public void setUname(String uname) {
            this.uname = uname;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }


    }

    /**
     * Response model for the USER_CONFIG_INFO request in showInConfig; only shareAbilities is read
     * there, and isVip is not used in this class.
     */
    public static class ConfigInfo {

        private boolean isVip;
        private ShareAbilitiesBean shareAbilities;

        public boolean isIsVip() {
            return isVip;
        }

        public void setIsVip(boolean isVip) {
            this.isVip = isVip;
        }

        public ShareAbilitiesBean getShareAbilities() {
            return shareAbilities;
        }

        public void setShareAbilities(ShareAbilitiesBean shareAbilities) {
            this.shareAbilities = shareAbilities;
        }

        /**
         * Its three flags map in order to the wechat, wechat_space and mini_app share types
         * through setShareTypes(boolean, boolean, boolean).
         */
        public static class ShareAbilitiesBean {

            private boolean wxSession;
            private boolean wxTimeline;
            private boolean xcx;

            public boolean isWxSession() {
                return wxSession;
            }

            public void setWxSession(boolean wxSession) {
                this.wxSession = wxSession;
            }

            public boolean isWxTimeline() {
                return wxTimeline;
            }

            public void setWxTimeline(boolean wxTimeline) {
                this.wxTimeline = wxTimeline;
            }

            public boolean isXcx() {
                return xcx;
            }

            public void setXcx(boolean xcx) {
                this.xcx = xcx;
            }
        }
    }

    /**
     * Builds the sheet first and shows it only after the server returns share abilities, so the
     * visible tiles come from the config flags instead of a caller list.
     */
    public static void showInConfig(FragmentManager manager, ShareInfo shareInfo, String title) {
        if (instance != null) {
            instance.dismiss();
        }
        instance = new DialogShareFragment();
        instance.showProgress();
        instance.setShareInfo(shareInfo);
        instance.setDialogTitle(title);
        if (shareInfo != null) {
            instance.setMiniAppInfo(shareInfo.getXcx());
        }
        // Captured so the callback can check whether a later show call has replaced the static
        // instance in the meantime.
        final DialogShareFragment fragment = instance;
        NetworkRequest request = new NetworkRequest();
        request.get(UrlName.USER_CONFIG_INFO, null, true, new NetworkCallback<ConfigInfo>() {
            @Override
            protected void onSuccess(ConfigInfo result) {
                fragment.hideProgress();
                if (result != null && result.getShareAbilities() != null) {
                    fragment.setShareTypes(result.getShareAbilities().isWxSession(), result.getShareAbilities().isWxTimeline(), result.getShareAbilities().isXcx());
                    // Shows only if this fragment is still the current instance; a newer sheet
                    // opened during the request wins and this one is never shown.
                    if (instance == fragment) fragment.show(manager, "DialogShareFragment");
                } else {
                    // A missing result or missing abilities means no tiles could be shown, so the
                    // user is told and the fragment is dismissed, which does nothing on a fragment
                    // that was never added.
                    XMToast.showShortToast("暂无分享能力");
                    fragment.dismiss();
                }
            }

            @Override
            protected void onFail(int errCode, String msg) {
                // A failed request only hides progress and drops the sheet, with no message shown
                // to the user.
                fragment.hideProgress();
                fragment.dismiss();
            }
        });

    }


}
