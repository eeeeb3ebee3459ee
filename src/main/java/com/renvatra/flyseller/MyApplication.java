/*
 * Sets up the process-wide application: it configures the image loader, sets per-user state and
 * the main tab entry in the main process only, and starts push in every process. getUrls gives the
 * base application a fresh map from UrlName keys to endpoints, all prefixed with SERVER. initUmeng
 * registers with the push service, uploads the device token it gets back, and installs the
 * handlers that build notifications and route taps on them. MainActivity calls initUmeng again
 * from its onCreate and on each LoginEvent, so registration and handler setup run more than once
 * per process. The two public static ints hold app-wide distribution flags whose values come from
 * the constants declared next to them.
 */
package com.renvatra.flyseller;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.renvatra.flyseller.util.UserConfig;
import com.renvatra.flyseller.util.umeng.NotificationEvent;
import com.renvatra.flyseller.util.umeng.UmengMsgCustomBean;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.jalrodex.common.application.BaseApplication;
import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.network.NetworkRequest;
import com.jalrodex.common.network.UrlName;
import com.jalrodex.common.route.UriDispatcher;
import com.jalrodex.common.util.AppIdConstant;
import com.jalrodex.common.util.ToolUtils;
import com.jalrodex.common.util.UriDispatcherUtil;
import com.jalrodex.common.util.XMToast;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MyApplication extends BaseApplication {

    private final String TAG = MyApplication.class.getSimpleName();

    /**
     * Every endpoint in getUrls and the token upload is built by appending a path to this base.
     */
    private static final String SERVER = "https://seller-api.example";

    //是否有销售员权限
    public static int isSupportDistribution = 0;
    /**
     * Values for isSupportDistribution.
     */
    public static final int NOT_SUPPORT_DISTRIBUTION = 0;
    public static final int SUPPORT_DISTRIBUTION = 1;

    //是否是部分销售员or全部
    public static int supportDistributionRange = 1;
    /**
     * Values for supportDistributionRange, whose default of 1 is SUPPORT_DISTRIBUTION_PART.
     */
    public static final int SUPPORT_DISTRIBUTION_NULL = 0;//全部不是
    public static final int SUPPORT_DISTRIBUTION_PART = 1;//部分是
    public static final int SUPPORT_DISTRIBUTION_ALL = 2;//全部是

    /**
     * 20 × 1024 × 1024 bytes, the size passed to Picasso's LruCache.
     */
    public static final int PICASSO_MAX_MEMORY_CACHE_SIZE = 20971520;// 20M

    @Override
    public void onCreate() {
        super.onCreate();
        AppIdConstant.WX_APP_ID = "YOUR_WX_APP_ID";
        initPicasso();
        // Application.onCreate runs in every process of the app; user config and the "index" tab
        // mapping are set up only in the main one.
        if (inMainProcess()) {
            UserConfig.init();
            //初始化首页tab保存的状态
            UriDispatcher.getInstance().registerMainActivityTab("index", 0);
        }
        // Outside the inMainProcess check, so push setup runs in each process.
        initUmeng();
    }

    private void initPicasso() {
        Picasso.Builder build = new Picasso.Builder(this);
        // Compared in bytes against 100 × 1024 × 1024 = 104857600.
        long availMemory = ToolUtils.getAvailMemory(this);
        // 100M
        long ThreshValue = 100L * 1024 * 1024;
        // On devices with 100 MB or less available, no singleton is installed here and Picasso
        // builds its default instance on first use.
        if (availMemory > ThreshValue) {
            build.memoryCache(new LruCache(PICASSO_MAX_MEMORY_CACHE_SIZE));
            // Picasso allows the singleton to be set only once and only before first use, which is
            // why this runs early in onCreate.
            Picasso.setSingletonInstance(build.build());
        }
    }

    @Override
    protected HashMap<UrlName, String> getUrls() {
        // A new map is built on every call. If a key were put twice, the later put would win.
        HashMap<UrlName, String> map = new HashMap<>();

        // utils
        map.put(UrlName.CITY_LIST, SERVER + "/utils_region");
        map.put(UrlName.UPLOAD_IMAGE, SERVER + "/upload/img");
        //get code
        map.put(UrlName.SMS_GET_CODE, SERVER + "/utils_sms/getcode");  //获取验证码
        map.put(UrlName.SMS_CHECK, SERVER + "/utils_sms/check");   //验证验证码

        //user
        map.put(UrlName.LOGIN, SERVER + "/login");
        map.put(UrlName.FORGET_PASSWORD, SERVER + "/forgetpassword");
        map.put(UrlName.REGISTER, SERVER + "/register");
        map.put(UrlName.ME, SERVER + "/user_me");
        map.put(UrlName.ME_CHANGE_AVATAR, SERVER + "/user_me/changeavatar");
        map.put(UrlName.ME_CHANGE_NAME, SERVER + "/user_me/changename");
        map.put(UrlName.ME_CHANGE_GENDER, SERVER + "/user_me/changegender");
        map.put(UrlName.USER_CONFIG_INFO, SERVER + "/user_me/config");

        //pay
        map.put(UrlName.CASHIER, SERVER + "/pay_cashier");
        map.put(UrlName.CASHIER_BALANCEPAY, SERVER + "/pay_cashier/balancepay");
        map.put(UrlName.CASHIER_ALIPAYSIGN, SERVER + "/pay_cashier/alipaysign");
        map.put(UrlName.CASHIER_WXPAYSIGN, SERVER + "/pay_cashier/wxpaysign");

        //mall
        map.put(UrlName.MALL, SERVER + "/mall");
        map.put(UrlName.MALL_WALL, SERVER + "/mall_wall_catewall");
        map.put(UrlName.MALL_WALL_MORE, SERVER + "/mall_wall_catewall/more");
        map.put(UrlName.MALL_CONSIGNEE, SERVER + "/mall_consignee");
        map.put(UrlName.MALL_CONSIGNEE_ADD, SERVER + "/mall_consignee/add");
        map.put(UrlName.MALL_CONSIGNEE_DELETE, SERVER + "/mall_consignee/delete");
        map.put(UrlName.MALL_CONSIGNEE_EDIT, SERVER + "/mall_consignee/edit");
        map.put(UrlName.MALL_CONSIGNEE_SET_DEFAULT, SERVER + "/mall_consignee/setdefault");
        map.put(UrlName.MALL_CONSIGNEE_LIST, SERVER + "/mall_consignee/list");
        map.put(UrlName.MALL_CONSIGNEE_LIST_MORE, SERVER + "/mall_consignee/list/more");
        map.put(UrlName.MALL_ITEM, SERVER + "/mall_item");
        map.put(UrlName.MALL_ITEM_FOLLOW, SERVER + "/mall_item/follow");
        map.put(UrlName.MALL_ITEM_UNFOLLOW, SERVER + "/mall_item/unfollow");

        map.put(UrlName.MALL_CART, SERVER + "/mall_cart");
        map.put(UrlName.MALL_CART_CHANGE, SERVER + "/mall_cart/change");
        map.put(UrlName.MALL_CART_ADD, SERVER + "/mall_cart/add");
        map.put(UrlName.MALL_CART_TOTAL_PRICE, SERVER + "/mall_cart/totalprice");

        map.put(UrlName.MALL_ORDER_CONFIRM, SERVER + "/mall_order/confirm");
        map.put(UrlName.MALL_ORDER_GENERATE, SERVER + "/mall_order/generate");
        map.put(UrlName.MALL_ORDER, SERVER + "/mall_order");
        map.put(UrlName.MALL_ORDER_CANCEL, SERVER + "/mall_order/cancel");
        map.put(UrlName.MALL_ORDER_DELETE, SERVER + "/mall_order/delete");
        map.put(UrlName.MALL_ORDER_LIST, SERVER + "/mall_order/list");
        map.put(UrlName.MALL_ORDER_LIST_MORE, SERVER + "/mall_order/listmore");
        map.put(UrlName.MALL_ORDER_RECEIVE, SERVER + "/mall_order/receive");
        map.put(UrlName.MALL_ORDER_AFTER_SALE_LIST, SERVER + "/mall_refund/list");
        map.put(UrlName.MALL_ORDER_AFTER_SALE_LIST_MORE, SERVER + "/mall_refund/more");

        map.put(UrlName.MALL_SHOP, SERVER + "/mall_shop");
        map.put(UrlName.MALL_SHOP_MORE, SERVER + "/mall_shop/more");
        map.put(UrlName.MALL_SHOP_FOLLOW, SERVER + "/mall_shop/follow");
        map.put(UrlName.MALL_SHOP_UNFOLLOW, SERVER + "/mall_shop/unfollow");

        map.put(UrlName.MALL_COMMENT_READY, SERVER + "/mall_comment/ready");
        map.put(UrlName.MALL_COMMENT_PUSH, SERVER + "/mall_comment/publish");
        map.put(UrlName.MALL_COMMENT_LIST, SERVER + "/mall_item/comment");

        map.put(UrlName.MALL_REFUND_APPLY, SERVER + "/mall_refund/apply");
        map.put(UrlName.MALL_REFUND_SUBMIT, SERVER + "/mall_refund/submit");
        map.put(UrlName.MALL_REFUND_CANCEL, SERVER + "/mall_refund/cancel");
        map.put(UrlName.MALL_REFUND_HISTORY, SERVER + "/mall_refund/history");
        map.put(UrlName.MALL_REFUND_DETAIL, SERVER + "/mall_refund/detail");

        // mall sift wall
        map.put(UrlName.MALL_WALL_SIFT_WALL, SERVER + "/mall_wall_siftwall");
        // Both sift-wall keys resolve to the same URL.
        map.put(UrlName.MALL_WALL_SIFT_WALL_MORE, SERVER + "/mall_wall_siftwall");

        //购物车
        map.put(UrlName.BMALL_CART, SERVER + "/bmall_cart");
        map.put(UrlName.BMALL_CART_ADD, SERVER + "/bmall_cart/add");

        //商品详情
        map.put(UrlName.BMALL_ITEM, SERVER + "/bmall_item");

        //确认订单
        map.put(UrlName.BMALL_ORDER_CONFIRM, SERVER + "/bmall_order/confirm");

        //mall search
        map.put(UrlName.SEARCH, SERVER + "/mall_search/item");
        map.put(UrlName.SEARCH_MORE, SERVER + "/mall_search/itemmore");

        //service
        map.put(UrlName.SERVICE_NUMBER, SERVER + "/zbh_service");

        //check update
        map.put(UrlName.CHECK_UPDATE_APP, SERVER + "/version");

        return map;
    }

    public void initUmeng() {
        PushAgent mPushAgent = PushAgent.getInstance(MyApplication.this);
        // Debug logging inside the push SDK is turned off.
        mPushAgent.setDebugMode(false);
        // The callback runs asynchronously after registration finishes; the token is only uploaded
        // on success with a non-empty value.
        mPushAgent.register(new IUmengRegisterCallback() {

            @Override
            public void onSuccess(String deviceToken) {
                Log.i(TAG, "device_token1=" + deviceToken);
                if (TextUtils.isEmpty(deviceToken)) {
                    Log.i(TAG, "获取设备号失败");
                } else {
                    upLoadDeviceToken(deviceToken);
                }
            }

            @Override
            public void onFailure(String code, String message) {
                Log.i(TAG, "获取设备号失败=" + code + ";" + message);
            }
        });
        // Handlers are installed right after the register call, whatever the registration outcome.
        initUmengNotification();
    }

    public void upLoadDeviceToken(String deviceToken) {
        NetworkRequest networkRequest = new NetworkRequest();
        Map<String, String> params = new HashMap<>();
        params.put("deviceToken", deviceToken);
        // Sends a GET to setpushtoken with the token as its only parameter. Both callbacks are
        // empty, so success and failure are ignored and nothing is retried.
        networkRequest.get(SERVER + "/user_user/setpushtoken", params, false, new NetworkCallback<Object>() {
            @Override
            public void onSuccess(Object response) {

            }

            @Override
            public void onFail(int errorNo, String errorMsg) {

            }
        });
    }

    /**
     * umeng push notification
     */
    @SuppressLint("SimpleDateFormat")
    private void initUmengNotification() {
        PushAgent mPushAgent = PushAgent.getInstance(MyApplication.this);
        // getNotification runs for each incoming push message and returns the notification to
        // display.
        UmengMessageHandler messageHandler = new UmengMessageHandler() {
            @Override
            public Notification getNotification(Context context, UMessage msg) {
                // The custom JSON payload is parsed and posted on EventBus before the notification
                // is built, so subscribers hear about every arriving message, including ones the
                // user never taps.
                UmengMsgCustomBean msgCustomBean = new Gson().fromJson(msg.custom, UmengMsgCustomBean.class);
                EventBus.getDefault().post(new NotificationEvent(msgCustomBean));
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
                if (Build.VERSION.SDK_INT >= 21) {
                    builder.setSmallIcon(R.drawable.ic_notification_large);
                } else {
                    builder.setSmallIcon(R.drawable.ic_notification_large);
                }
                // The same drawable is decoded to a Bitmap for the large icon.
                Bitmap largeBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_notification_large);
                builder.setLargeIcon(largeBitmap);
                builder.setContentTitle(msg.title);
                builder.setContentText(msg.text);
                builder.setTicker(msg.ticker);
                builder.setAutoCancel(true);
                // Uses the device's default vibration and sound; no custom pattern is set.
                builder.setDefaults(NotificationCompat.DEFAULT_VIBRATE | NotificationCompat.DEFAULT_SOUND);
                // BigTextStyle lets the expanded notification show the full text instead of the
                // single truncated line.
                NotificationCompat.BigTextStyle bigStyle = new NotificationCompat.BigTextStyle();
                bigStyle.bigText(msg.text);
                bigStyle.setBigContentTitle(msg.title);
                builder.setStyle(bigStyle);
                return builder.build();
            }
        };
        mPushAgent.setMessageHandler(messageHandler);
        UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {
            @Override
            public void dealWithCustomAction(Context context, UMessage msg) {
                Log.i(TAG, "UMessage=" + msg.title + "," + msg.text + ","
                        + msg.custom + "," + msg.ticker);
                if (!TextUtils.isEmpty(msg.custom)) {
                    // An empty sign from UserConfig means no login, so only a toast is shown and
                    // no navigation happens.
                    if (TextUtils.isEmpty(UserConfig.getSign())) {
                        XMToast.makeText("请登录后查看", Toast.LENGTH_SHORT).show();
                    } else {
                        UmengMsgCustomBean msgCustomBean = new Gson().fromJson(msg.custom, UmengMsgCustomBean.class);
                        if ("home".equals(Uri.parse(msgCustomBean.getLink()).getHost())) {
                            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                            // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity to the
                            // front and removes the screens above it. NEW_TASK is needed because
                            // the start comes from the application context, not from an activity.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            getApplicationContext().startActivity(intent);
                        } else {
                            UriDispatcherUtil.jump(MyApplication.this.getApplicationContext(), msgCustomBean.getLink());
                        }
                    }
                }

            }
        };
        mPushAgent.setNotificationClickHandler(notificationClickHandler);
    }
}
