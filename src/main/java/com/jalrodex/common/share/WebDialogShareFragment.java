/*
 * Shows a full-screen share dialog that slides up from the bottom and sends a web page, an image
 * or a mini program card to WeChat through its Open SDK. Each static show and showInConfig method
 * dismisses the dialog held in the static instance field, builds a new fragment, fills its share
 * fields and chooses which of the three share tiles to allow. showInConfig first asks the server
 * for the user's share abilities and shows the dialog only after they arrive. onStart lays out the
 * tiles and hides any whose share type is absent or whose data is missing. A tile click checks the
 * client, downloads the needed image in the background, sends the request and closes the dialog.
 */
package com.jalrodex.common.share;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.jalrodex.common.R;
import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.fragment.BaseFullScreenDialogFragment;
import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.network.NetworkRequest;
import com.jalrodex.common.network.UrlName;
import com.jalrodex.common.util.AppIdConstant;
import com.jalrodex.common.util.ScreenUtils;
import com.jalrodex.common.util.XMToast;

import java.util.ArrayList;

/**
 * Share data reaches the fields below only through the static factory methods, before show is
 * called, because onStart reads them when the dialog starts.
 */
public class WebDialogShareFragment extends BaseFullScreenDialogFragment implements View.OnClickListener {

    private static final String TAG = "WebDialogShareFragment";

    /**
     * Keys of the shareTypes list; onStart matches each tile against these exact strings.
     */
    private static final String SHARE_WECHAT = "wechat";
    private static final String SHARE_WECHAT_SPACE = "wechat_space";
    private static final String SHARE_MINI_APP = "mini_app";

    /**
     * Root view saved in onViewCreated so that onStart can find the tiles and the cancel button.
     */
    private View view;

    /**
     * Created in onViewCreated, so the click handlers that use it work only once the view exists.
     */
    private IWXAPI wxapi;

    /**
     * Set by setShareMsg; shareImg is the address handed to DownLoadImageTask for the web page
     * thumbnail.
     */
    private String shareTitle;
    private String shareDesc;
    private String shareUrl;
    private String shareImg;

    /**
     * When null, the mini program tile stays hidden and shareWXMiniApp does nothing.
     */
    private MiniAppInfo miniAppInfo;
    private String dialogTitle;

    /**
     * Non-null only when setShareMsg got a non-empty image address; onStart hides both web page
     * tiles while it is null.
     */
    private ShareInfo shareInfo;

    /**
     * A null list, or a missing entry, hides the matching tile in onStart.
     */
    private ArrayList<String> shareTypes;

    /**
     * Allows all three share types, but onStart still hides tiles that lack data; no mini program
     * info is set here, so that tile is always hidden.
     */
    public static void show(FragmentManager fm, String shareTitle, String shareDesc, String shareUrl, String shareImg) {
        if(instance != null) {
            instance.dismiss();
        }
        instance = new WebDialogShareFragment();
        instance.setShareMsg(shareTitle, shareDesc, shareUrl, shareImg);
        instance.setShareTypes(getDefaultShareTypes());
        instance.show(fm, TAG);
    }

    /**
     * Like the shorter show, plus a dialog title and optional mini program data parsed by Gson; an
     * empty JSON string leaves miniAppInfo null and its tile hidden.
     */
    public static void show(FragmentManager fm, String shareTitle, String shareDesc, String shareUrl, String shareImg, String jsonMiniAppInfo, String dialogTitle) {
        if(instance != null) {
            instance.dismiss();
        }
        instance = new WebDialogShareFragment();
        instance.setShareMsg(shareTitle, shareDesc, shareUrl, shareImg);
        instance.setDialogTitle(dialogTitle);
        if(!TextUtils.isEmpty(jsonMiniAppInfo)) {
            MiniAppInfo miniAppInfo = new Gson().fromJson(jsonMiniAppInfo, MiniAppInfo.class);
            instance.setMiniAppInfo(miniAppInfo);
        }
        instance.setShareTypes(getDefaultShareTypes());
        instance.show(fm, TAG);
    }

    /**
     * Unlike show, the dialog is not shown at once: it appears only after the user config request
     * succeeds and reports share abilities, and its tiles are limited to those the server enables.
     */
    public static void showInConfig(FragmentManager fm, ShareInfo shareInfo, String dialogTitle) {
        if(instance != null) {
            instance.dismiss();
        }
        instance = new WebDialogShareFragment();
        instance.showProgress();
        instance.setShareInfo(shareInfo);
        instance.setDialogTitle(dialogTitle);
        // The mini program data comes from the ShareInfo's own xcx field; a null shareInfo leaves
        // both the share fields and the mini program unset.
        if(shareInfo != null)
            instance.setMiniAppInfo(shareInfo.getXcx());
        // Captures this call's fragment so that the callback acts on it even if a later call
        // replaces instance.
        final WebDialogShareFragment fragment = instance;
        NetworkRequest networkRequest = new NetworkRequest();
        networkRequest.get(UrlName.USER_CONFIG_INFO, null, true, new NetworkCallback<ConfigInfo>() {
            @Override
            protected void onSuccess(ConfigInfo result) {
                fragment.hideProgress();
                if(result != null && result.getShareAbilities() != null) {
                    fragment.setShareTypes(result.getShareAbilities().isWxSession(),
                            result.getShareAbilities().isWxTimeline(),
                            result.getShareAbilities().isXcx());
                    // Shows only if no newer call has replaced instance meanwhile, so a late reply
                    // cannot open a stale dialog over the current one.
                    if(instance == fragment) fragment.show(fm, TAG);
                } else {
                    // A reply without share abilities shows a short toast and closes the dialog;
                    // it was never added, so dismiss returns at once for lack of a fragment
                    // manager.
                    XMToast.showShortToast("暂无分享能力");
                    fragment.dismiss();
                }
            }

            @Override
            protected void onFail(int code, String message) {
                // A failed request closes the dialog without any message to the user.
                fragment.hideProgress();
                fragment.dismiss();
            }
        });
    }

    /**
     * Same flow as the ShareInfo overload, but the share fields come from separate strings and the
     * mini program from JSON, parsed only when non-empty.
     */
    public static void showInConfig(FragmentManager fm, String shareTitle, String shareDesc, String shareUrl, String shareImg, String jsonMiniAppInfo, String dialogTitle) {
        if(instance != null) {
            instance.dismiss();
        }
        instance = new WebDialogShareFragment();
        instance.showProgress();
        instance.setShareMsg(shareTitle, shareDesc, shareUrl, shareImg);
        instance.setDialogTitle(dialogTitle);
        if(!TextUtils.isEmpty(jsonMiniAppInfo)) {
            MiniAppInfo miniAppInfo = new Gson().fromJson(jsonMiniAppInfo, MiniAppInfo.class);
            instance.setMiniAppInfo(miniAppInfo);
        }
        final WebDialogShareFragment fragment = instance;
        NetworkRequest networkRequest = new NetworkRequest();
        networkRequest.get(UrlName.USER_CONFIG_INFO, null, true, new NetworkCallback<ConfigInfo>() {
            @Override
            protected void onSuccess(ConfigInfo result) {
                fragment.hideProgress();
                if(result != null && result.getShareAbilities() != null) {
                    fragment.setShareTypes(result.getShareAbilities().isWxSession(),
                            result.getShareAbilities().isWxTimeline(),
                            result.getShareAbilities().isXcx());
                    if(instance == fragment) fragment.show(fm, TAG);
                } else {
                    XMToast.showShortToast("暂无分享能力");
                    fragment.dismiss();
                }
            }

            @Override
            protected void onFail(int code, String message) {
                fragment.hideProgress();
                fragment.dismiss();
            }
        });
    }

    /**
     * Stores the four strings and builds shareInfo only when an image address is given; an empty
     * shareImg leaves shareInfo null and hides both web page tiles, even when a title and URL are
     * set.
     */
    private void setShareMsg(String shareTitle, String shareDesc, String shareUrl, String shareImg) {
        this.shareTitle = shareTitle;
        this.shareDesc = shareDesc;
        this.shareUrl = shareUrl;
        this.shareImg = shareImg;
        if(TextUtils.isEmpty(shareImg)) {
            shareInfo = null;
        } else {
            shareInfo = new ShareInfo();
            shareInfo.setShareTitle(shareTitle);
            shareInfo.setShareDesc(shareDesc);
            shareInfo.setShareUrl(shareUrl);
            shareInfo.setShareImg(shareImg);
        }
    }

    /**
     * Builds a new list on each call, so a caller may change it without affecting other dialogs.
     */
    public static ArrayList<String> getDefaultShareTypes() {
        ArrayList<String> shareTypes = new ArrayList<>();
        shareTypes.add(SHARE_WECHAT);
        shareTypes.add(SHARE_WECHAT_SPACE);
        shareTypes.add(SHARE_MINI_APP);
        return shareTypes;
    }

    private void setDialogTitle(String title) {
        dialogTitle = title;
    }

    public void setMiniAppInfo(MiniAppInfo miniAppInfo) {
        this.miniAppInfo = miniAppInfo;
    }

    public void setShareTypes(ArrayList<String> shareTypes) {
        this.shareTypes = shareTypes;
    }

    /**
     * A null argument is ignored and keeps any earlier share fields.
     */
    public void setShareInfo(ShareInfo shareInfo) {
        if(shareInfo != null) {
            setShareMsg(shareInfo.getShareTitle(), shareInfo.getShareDesc(), shareInfo.getShareUrl(), shareInfo.getShareImg());
        }
    }

    /**
     * Rebuilds shareTypes from the server's flags; for example, true, false, true gives the list
     * wechat, mini_app, which hides the timeline tile.
     */
    public void setShareTypes(boolean showShareWX, boolean showShareWXSpace, boolean showShareMiniApp) {
        shareTypes = new ArrayList<>();
        if(showShareWX) {
            shareTypes.add(SHARE_WECHAT);
        }
        if(showShareWXSpace) {
            shareTypes.add(SHARE_WECHAT_SPACE);
        }
        if(showShareMiniApp) {
            shareTypes.add(SHARE_MINI_APP);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_web_dialog_share;
    }

    @Override
    protected int getWindowColor() {
        // ARGB black at alpha 0x80, about half opacity, behind the dialog content.
        return Color.parseColor("#80000000");
    }

    /**
     * Most recent dialog made by the static methods; each of them dismisses it before creating a
     * new one, and only dismissDialog sets it back to null.
     */
    private static WebDialogShareFragment instance;

    /**
     * Lets other screens close the current dialog and drop the reference to it.
     */
    public static void dismissDialog() {
        if (instance != null) {
            instance.dismiss();
            instance = null;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.view = view;
        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText(dialogTitle);
        // Only the API object is created here; regToWx registers the app id again before each
        // share.
        wxapi = WXAPIFactory.createWXAPI(getActivity(), AppIdConstant.WX_APP_ID, true);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Slides the content in from the bottom each time the fragment starts.
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.in_from_bottom);
        getView().startAnimation(animation);
        int screenWidth = ScreenUtils.instance(getActivity()).getScreenWidth();
        // Each tile takes a third of the screen width; for example, 1080 px gives 360 px per tile,
        // so three visible tiles fill one row.
        int shareItemWidth = screenWidth / 3;
        view.findViewById(R.id.iv_dialog_cancel).setOnClickListener(this);
        LinearLayout llShareWechat = view.findViewById(R.id.ll_share_wechat);
        llShareWechat.getLayoutParams().width = shareItemWidth;
        llShareWechat.setOnClickListener(this);
        // The chat tile needs both its type in shareTypes and a non-null shareInfo; the timeline
        // tile below uses the same rule.
        llShareWechat.setVisibility(shareTypes != null && shareTypes.contains(SHARE_WECHAT) && shareInfo != null ? View.VISIBLE : View.GONE);
        LinearLayout llShareWechatSpace = view.findViewById(R.id.ll_share_wechat_space);
        llShareWechatSpace.getLayoutParams().width = shareItemWidth;
        llShareWechatSpace.setOnClickListener(this);
        llShareWechatSpace.setVisibility(shareTypes != null && shareTypes.contains(SHARE_WECHAT_SPACE) && shareInfo != null ? View.VISIBLE : View.GONE);
        LinearLayout llShareMiniApp = view.findViewById(R.id.ll_share_mini_app);
        llShareMiniApp.getLayoutParams().width = shareItemWidth;
        llShareMiniApp.setOnClickListener(this);
        // The mini program tile depends on miniAppInfo instead of shareInfo.
        llShareMiniApp.setVisibility(shareTypes != null && shareTypes.contains(SHARE_MINI_APP) && miniAppInfo != null ? View.VISIBLE : View.GONE);
    }

    @Override
    public void dismiss() {
        // A fragment that was never added has no manager, so dismissing it does nothing.
        if(getFragmentManager() == null) {
            return;
        }
        // Without a showing dialog there is nothing to animate, so the base dismiss runs at once.
        if(dialog != null && dialog.isShowing()) {
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.out_to_bottom);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    WebDialogShareFragment.super.dismiss();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            getView().startAnimation(animation);
        } else {
            super.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.iv_dialog_cancel) {
            dismiss();
        } else if(view.getId() == R.id.ll_share_wechat) {
            if (regToWx())
                shareWXWebpage(true);
        } else if(view.getId() == R.id.ll_share_wechat_space) {
            if (regToWx())
                shareWXWebpage(false);
        } else if(view.getId() == R.id.ll_share_mini_app) {
            // Passing true makes this tile send the mini program's HD image as a plain image to a
            // chat, not a mini program card.
            if(regToWx())
                shareWXMiniApp(true);
        }
    }

    /**
     * Shows a toast and returns false when the client is missing; otherwise registers the app id
     * and returns true.
     */
    private boolean regToWx() {
        boolean isRegisted = false;
        if (!wxapi.isWXAppInstalled()) {
            XMToast.makeText("您还未安装微信客户端", Toast.LENGTH_SHORT).show();
        } else {
            wxapi.registerApp(AppIdConstant.WX_APP_ID);
            isRegisted = true;
        }
        return isRegisted;
    }

    /**
     * Downloads shareImg in the background, then sends the web page with it as thumbnail; a null
     * bitmap sends nothing, but the progress is hidden and the dialog closed either way.
     */
    private void shareWXWebpage(final boolean isSceneSession) {
        DownLoadImageTask downLoadImageTask = new DownLoadImageTask(new DownLoadImageTask.DownLoadImageListener() {
            @Override
            public void loadImage(Bitmap bitmap) {
                if(bitmap != null)
                    shareWXWebpage(isSceneSession, bitmap, shareUrl, shareTitle, shareDesc);
                hideProgress();
                WebDialogShareFragment.this.dismiss();
            }
        });
        downLoadImageTask.execute(shareImg);
        showProgress();
    }

    /**
     * Same download-then-send flow as shareWXWebpage, but sends the downloaded image itself.
     */
    private void shareWXImage(final boolean isSceneSession) {
        DownLoadImageTask downLoadImageTask = new DownLoadImageTask(new DownLoadImageTask.DownLoadImageListener() {
            @Override
            public void loadImage(Bitmap bitmap) {
                if(bitmap != null)
                    shareWXImage(isSceneSession, bitmap);
                hideProgress();
                WebDialogShareFragment.this.dismiss();
            }
        });
        downLoadImageTask.execute(shareImg);
        showProgress();
    }

    /**
     * Downloads the HD image of miniAppInfo, not shareImg; onlyImage true sends it as an image to
     * a chat, false sends a mini program card with it as thumbnail. Without miniAppInfo it shows
     * nothing and the dialog stays open.
     */
    private void shareWXMiniApp(final boolean onlyImage) {
        if(miniAppInfo != null) {
            DownLoadImageTask downLoadImageTask = new DownLoadImageTask(new DownLoadImageTask.DownLoadImageListener() {
                @Override
                public void loadImage(Bitmap bitmap) {
                    if(bitmap != null) {
                        if(onlyImage) {
                            shareWXImage(true, bitmap);
                        } else {
                            shareMiniApps(miniAppInfo.getUname(), miniAppInfo.getPath(), miniAppInfo.getTitle(), miniAppInfo.getDesc(), miniAppInfo.getUrl(), bitmap);
                        }
                    }
                    hideProgress();
                    WebDialogShareFragment.this.dismiss();
                }
            });
            downLoadImageTask.execute(miniAppInfo.getHdImage());
            showProgress();
        }
    }

    /**
     * Progress appears only when the host activity is a BaseMvpActivity; any other host gets no
     * indicator.
     */
    private void showProgress() {
        if(getActivity() instanceof BaseMvpActivity) {
            ((BaseMvpActivity) getActivity()).showProgress();
        }
    }

    private void hideProgress() {
        if(getActivity() instanceof BaseMvpActivity) {
            ((BaseMvpActivity) getActivity()).hideProgress();
        }
    }

    /**
     * Sends from a bitmap already at hand; the thumbnail is whatever
     * DownLoadImageTask.compressBitmap returns for bmp, and isSceneSession picks a chat over the
     * timeline.
     */
    public void shareWXWebpage(boolean isSceneSession, final Bitmap bmp, String shareUrl, String shareTitle, String shareDesc) {
        WXWebpageObject webPage = new WXWebpageObject();
        webPage.webpageUrl = shareUrl;
        WXMediaMessage msg = new WXMediaMessage(webPage);
        msg.title = shareTitle;
        msg.description = shareDesc;
        msg.setThumbImage(DownLoadImageTask.compressBitmap(bmp));
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = isSceneSession ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        wxapi.sendReq(req);
    }

    private void shareWXImage(boolean isSceneSession, final Bitmap bmp) {
        // The full bitmap goes into the image object, while the compressed result becomes the
        // thumbnail.
        WXImageObject imageObject = new WXImageObject(bmp);
        WXMediaMessage msg = new WXMediaMessage(imageObject);
        msg.setThumbImage(DownLoadImageTask.compressBitmap(bmp));
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("image");
        req.message = msg;
        req.scene = isSceneSession ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        wxapi.sendReq(req);
    }

    /**
     * Tags each request with a type prefix and the current time in milliseconds, so "image" gives
     * "image" followed by the millisecond count; a null type gives the count alone.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    //分享到小程序
    private void shareMiniApps(String username, String path, String title, String content, String url, final Bitmap bmp) {
        WXMiniProgramObject miniProgram = new WXMiniProgramObject();
        //兼容低版本的网页链接
        miniProgram.webpageUrl = url;
        miniProgram.userName = username;
        miniProgram.path = path;

        WXMediaMessage msg = new WXMediaMessage(miniProgram);
        msg.title = title;                    // 小程序消息title
        msg.description = content;               // 小程序消息desc

        // Unlike the web page and image shares, the thumbnail here comes from compressBitmap with
        // an extra argument of 300.
        msg.setThumbImage(DownLoadImageTask.compressBitmap(bmp, 300));

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("miniProgram"); // transaction字段用于唯一标识一个请求
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession ;                //小程序分享 默认的是WXSceneSession
        wxapi.sendReq(req);
    }

    /**
     * Share payload for showInConfig; xcx carries its optional mini program data.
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
     * Parsed from the USER_CONFIG_INFO reply; a null shareAbilities makes showInConfig show a
     * toast and close the dialog.
     */
    public static class ConfigInfo {

        /**
         * isVip : false
         * shareAbilities : {"wxSession":true,"wxTimeline":true,"xcx":true}
         */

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
         * Its flags reach setShareTypes(boolean, boolean, boolean) in the order chat, timeline,
         * mini program, one flag per tile.
         */
        public static class ShareAbilitiesBean {
            /**
             * wxSession : true
             * wxTimeline : true
             * xcx : true
             */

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
     * When Gson parses the mini program JSON, each key maps to the field with the same name as
     * written here.
     */
    public static class MiniAppInfo {

        private String title;
        private String desc;
        /**
         * Image address downloaded for both kinds of mini program share.
         */
        private String hdImage;
        private String url;//小程序备份webpage
        private String uname;//小程序原始id
        private String path;//小程序路径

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
}
