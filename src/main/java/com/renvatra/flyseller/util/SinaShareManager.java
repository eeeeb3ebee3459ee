/*
 * Wraps the Weibo share SDK for one Activity. registSina creates and registers the API object.
 * shareToSina then reads the share way from a ShareContent and builds a text, image, webpage or
 * video media object. It wraps that object in a WeiboMessage with a time-based transaction id and
 * sends it. The ShareContent subclasses are inner classes holding what each way reads, and are
 * created through a manager instance.
 */
package com.renvatra.flyseller.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.Toast;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.VideoObject;
import com.sina.weibo.sdk.api.VoiceObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.utils.Utility;
import com.jalrodex.common.util.XMToast;

public class SinaShareManager {
    /**
     * Null until initSinaShare runs; shareToSina tests it, but the private share methods assume it
     * is already set.
     */
    private IWeiboShareAPI sinaAPI;//微博分享的接口实例
    /**
     * Share way codes returned by ShareContent.getShareWay and matched in shareToSina; any other
     * value sends nothing.
     */
    public static final int SINA_SHARE_WAY_TEXT = 1;
    public static final int SINA_SHARE_WAY_PIC = 2;
    public static final int SINA_SHARE_WAY_WEBPAGE = 3;
    public static final int SINA_SHARE_WAY_VIDEO = 4;
    private Activity activity;

    /**
     * Static, so the key set by the first registSina call is kept for every later manager in the
     * process.
     */
    private static String sinaAppKey;//新浪SDK的appkey
    public static final String SCOPE =
            "";

    /**
     * The Activity is the source of every sendRequest and the context for toasts and resource
     * decoding.
     */
    public SinaShareManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * 注册新浪sdk
     */
    public void registSina() {
        // Fills the key only when no earlier call set it; the API object itself is created and
        // registered again on every call.
        if (sinaAppKey == null) {
            sinaAppKey = "YOUR_SINA_APP_KEY";
        }
        if (sinaAppKey != null) {
            initSinaShare(activity);
        }

    }

    /**
     * 分享内容选择
     */
    public void shareToSina(ShareContent shareContent) {
        // Without registration nothing is sent and no install check is made.
        if (sinaAPI != null) {
            // Dispatch follows the content's own getShareWay, not its class, so a subclass
            // returning another code takes that branch.
            switch (shareContent.getShareWay()) {
                case SINA_SHARE_WAY_TEXT:
                    shareText(shareContent);
                    break;
                case SINA_SHARE_WAY_PIC:
                    sharePicture(shareContent, activity);
                    break;
                case SINA_SHARE_WAY_WEBPAGE:
                    shareWebPage(shareContent, activity);
                    break;
                case SINA_SHARE_WAY_VIDEO:
                    shareVideo(shareContent);
                    break;
                default:
            }

            // Runs after the request is handed to the SDK, for every share way including an
            // unknown one, and only shows a toast when the Weibo client is missing.
            checkSinaVersin(activity);
        }

    }

    /**
     * 1.纯文字的分享
     */
    private void shareText(ShareContent shareContent) {
        WeiboMessage weiboMessage = new WeiboMessage();
        // A text share sends only getContent; title and URL are not read.
        weiboMessage.mediaObject = getTextObj(shareContent.getContent());

        SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
        // The id is "seller" followed by two millisecond readings, because buildTransaction
        // appends the clock once more.
        request.transaction = buildTransaction("seller" + System.currentTimeMillis());
        request.message = weiboMessage;
        sinaAPI.sendRequest(activity, request);

    }


    /**
     * 2.分享一副图片
     */
    private void sharePicture(ShareContent shareContent, Context context) {
        Log.d("1111111", "Sina sharePicture");
        // Only the picture way checks that the installed client supports the API; when it does
        // not, a toast is shown and no request is sent.
        if (!sinaAPI.isWeiboAppSupportAPI()) {
            Toast.makeText(context, "当前版本不支持", Toast.LENGTH_SHORT).show();
        } else {
            WeiboMessage weiboMessage = new WeiboMessage();
            // picResource 0 selects the Bitmap form with title and description.
            // ShareContentPic(Bitmap, ...) leaves it at 0, while ShareContentPic(int) sets it, and
            // then only the decoded resource is sent.
            if (shareContent.getPicResource() == 0) {
                weiboMessage.mediaObject = getImageObj(shareContent);
            } else {
                weiboMessage.mediaObject = getImageObj(shareContent.getPicResource(), context);
            }

            SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
            request.transaction = buildTransaction("seller" + System.currentTimeMillis());
            request.message = weiboMessage;
            sinaAPI.sendRequest(activity, request);
        }

    }


    /**
     * 3.分享网页
     */
    private void shareWebPage(ShareContent shareContent, Context context) {
        Log.d("1111111", "Sina shareWebPage");
        WeiboMessage weiboMessage = new WeiboMessage();
        // Thumbnail, URL and text come from getWebpageObj; unlike sharePicture, no API-support
        // check is made here.
        weiboMessage.mediaObject = getWebpageObj(shareContent, context);

        SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
        request.transaction = buildTransaction("seller" + System.currentTimeMillis());
        request.message = weiboMessage;
        sinaAPI.sendRequest(activity, request);
    }


    /**
     * 5.分享视频
     */
    private void shareVideo(ShareContent shareContent) {

        Log.d("1111111", "Sina shareVideo");
        WeiboMessage weiboMessage = new WeiboMessage();

        VideoObject videoObject = getVideoObj(shareContent);
        weiboMessage.mediaObject = videoObject;

        SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
        request.transaction = buildTransaction("seller" + System.currentTimeMillis());
        request.message = weiboMessage;
        sinaAPI.sendRequest(activity, request);
    }

    /**
     * 4.分享声音到微博，只创建了声音对象，未发送
     */
    private void shareVoice() {
        VoiceObject voiceObject = new VoiceObject();

    }


    /**
     * 1.获取微博分享纯文字对象的实例
     */
    private TextObject getTextObj(String text) {
        TextObject textObject = new TextObject();
        textObject.text = text;
        return textObject;
    }

    /**
     * 2.获取微博分享图片对象的实例
     */
    private ImageObject getImageObj(int picResource, Context context) {
        ImageObject imageObject = new ImageObject();
        // The id must name an image BitmapFactory can decode; decodeResource returns null for data
        // it cannot decode.
        Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), picResource);
        imageObject.setImageObject(bmp);

        return imageObject;
    }

    /**
     * 2.获取微博分享图片对象的实例2 带有文字
     */
    private ImageObject getImageObj(ShareContent shareContent) {
        ImageObject imageObject = new ImageObject();
        // Each media object gets a fresh GUID as its identify value.
        imageObject.identify = Utility.generateGUID();
        imageObject.title = shareContent.getTitle();
        imageObject.description = shareContent.getContent();
        // The Bitmap is attached as given; the picture way sends no URL, so a url set on
        // ShareContentPic is not read by this class.
        imageObject.setImageObject(shareContent.getBitmap());
        return imageObject;
    }

    /**
     * 3.获取微博分享网页对象的实例
     */

    private WebpageObject getWebpageObj(ShareContent shareContent, Context context) {
        WebpageObject mediaObject = new WebpageObject();
        mediaObject.identify = Utility.generateGUID();
        mediaObject.title = shareContent.getTitle();
        mediaObject.description = shareContent.getContent();

        // 设置缩略图，没有 Bitmap 时使用图片资源
        Bitmap bmp;
        // A webpage share prefers the Bitmap and falls back to decoding getPicResource, which
        // ShareContentWebpage sets only through its int constructor or setPicResource.
        if (shareContent.getBitmap() == null) {
            bmp = BitmapFactory.decodeResource(context.getResources(), shareContent.getPicResource());
        } else {
            bmp = shareContent.getBitmap();
        }
        mediaObject.setThumbImage(bmp);

        // The same content text serves as both description and defaultText.
        mediaObject.actionUrl = shareContent.getURL();
        mediaObject.defaultText = shareContent.getContent();
        return mediaObject;
    }

    private VideoObject getVideoObj(ShareContent shareContent) {
        VideoObject videoObject = new VideoObject();
        videoObject.identify = Utility.generateGUID();
        videoObject.title = shareContent.getTitle();
        videoObject.description = shareContent.getContent();
        // A video is shared by its page URL only; getPicResource and getBitmap are never read for
        // this way.
        videoObject.h5Url = shareContent.getURL();
        videoObject.defaultText = shareContent.getContent();
        return videoObject;
    }


    /**
     * 初始化新浪分享
     */
    private void initSinaShare(Context context) {
        // 创建微博 SDK 接口实例
        sinaAPI = WeiboShareSDK.createWeiboAPI(context, sinaAppKey);
        // 注册第三方应用到微博客户端中
        sinaAPI.registerApp();

    }

    private void checkSinaVersin(Context context) {
        // 未安装微博客户端时给出提示
        boolean isInstalledWeibo = sinaAPI.isWeiboAppInstalled();
        if (!isInstalledWeibo) {
            XMToast.makeText("未安装微博客户端", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * 构造一个用作标识此请求的唯一字符串
     */
    private String buildTransaction(final String type) {
        // A null type yields only the time in milliseconds; otherwise the time is appended to
        // type.
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Non-static inner class with a private constructor, so only classes nested in
     * SinaShareManager can extend it, and each instance is created through a manager, as
     * manager.new ShareContentText(text).
     */
    public abstract class ShareContent {
        private ShareContent() {
        }

        protected abstract String getContent();

        protected abstract String getTitle();

        protected abstract String getURL();

        protected abstract int getPicResource();

        protected abstract Bitmap getBitmap();

        /**
         * Chooses the branch in shareToSina; each subclass returns one fixed way.
         */
        protected abstract int getShareWay();
    }

    public class ShareContentText extends ShareContent {
        private String content;

        public ShareContentText(String content) {
            this.content = content;
        }

        @Override
        protected String getContent() {
            return content;
        }

        @Override
        protected String getTitle() {
            return null;
        }

        @Override
        protected String getURL() {
            return null;
        }

        @Override
        protected int getPicResource() {
            // -1 stands for no picture; shareText never reads it.
            return -1;
        }

        @Override
        protected Bitmap getBitmap() {
            return null;
        }

        @Override
        protected int getShareWay() {
            return SINA_SHARE_WAY_TEXT;
        }
    }

    public class ShareContentPic extends ShareContent {
        private String title;
        private String content;
        private String url;
        /**
         * 0 is the value sharePicture reads as use the Bitmap, and an instance built from a Bitmap
         * keeps it.
         */
        private int picResource = 0;
        private Bitmap bitmap;


        /**
         * Resource-only picture: title, content and bitmap stay null, and sharePicture decodes the
         * resource with no text.
         */
        public ShareContentPic(int picResource) {
            this.picResource = picResource;
        }

        public ShareContentPic(Bitmap bitmap, String title, String content, String url) {
            this.bitmap = bitmap;
            this.title = title;
            this.content = content;
            this.url = url;
        }

        @Override
        protected String getContent() {
            return content;
        }

        @Override
        protected String getTitle() {
            return title;
        }

        @Override
        protected String getURL() {
            return url;
        }

        @Override
        protected int getPicResource() {
            return picResource;
        }

        @Override
        protected Bitmap getBitmap() {
            return bitmap;
        }

        @Override
        protected int getShareWay() {
            return SINA_SHARE_WAY_PIC;
        }

        public void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    public class ShareContentWebpage extends ShareContent {
        private String title;
        private String content;
        private String url;
        private int picResource;
        private Bitmap bitmap;

        public ShareContentWebpage(String title, String content, String url, int picResource) {
            this.title = title;
            this.content = content;
            this.url = url;
            this.picResource = picResource;
        }

        /**
         * Bitmap form: picResource stays 0, and getWebpageObj uses the Bitmap unless it is later
         * set to null.
         */
        public ShareContentWebpage(String title, String content, String url, Bitmap bitmap) {
            this.title = title;
            this.content = content;
            this.url = url;
            this.bitmap = bitmap;
        }

        @Override
        protected String getContent() {
            return content;
        }

        @Override
        protected String getTitle() {
            return title;
        }

        @Override
        protected String getURL() {
            return url;
        }

        @Override
        protected int getPicResource() {
            return picResource;
        }

        @Override
        protected Bitmap getBitmap() {
            return bitmap;
        }

        @Override
        protected int getShareWay() {
            return SINA_SHARE_WAY_WEBPAGE;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setPicResource(int picResource) {
            this.picResource = picResource;
        }

        public void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
        }
    }

    public class ShareContentVideo extends ShareContent {
        private String title;
        private String content;
        private String url;

        public ShareContentVideo(String title, String content, String url) {
            this.title = title;
            this.content = content;
            this.url = url;
        }

        @Override
        protected int getShareWay() {
            return SINA_SHARE_WAY_VIDEO;
        }

        @Override
        protected String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        @Override
        protected String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        @Override
        protected String getURL() {
            return url;
        }

        @Override
        protected int getPicResource() {
            // Videos carry no picture; 0 and null are returned and getVideoObj never reads them.
            return 0;
        }

        @Override
        protected Bitmap getBitmap() {
            return null;
        }
    }
}
