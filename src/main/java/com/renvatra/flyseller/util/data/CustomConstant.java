/*
 * Holds app IDs, scopes, endpoints, request codes and string key names used for QQ, WeChat and
 * Sina Weibo sign-in and friend queries, plus a few settings keys, all as static fields read
 * directly by other classes.
 */
package com.renvatra.flyseller.util.data;

public class CustomConstant {
    //QQ 相关
    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    public static final String QQ_APP_SCOPE = "all";
    public static final String QQ_APP_USER_INFO_URL = "https://graph.qq.com/user/get_simple_userinfo";
    public static final int QQ_LOGIN_REQUEST_CODE = 11101;
    public static final String QQ_LOGIN_RESULT_INFO = "qq_login_result_info";
    public static final String QQ_LOGIN_USER_INFO = "qq_login_result_info";

    public static final String RELEASE_CONFIG_INFO = "release_config_info";

    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    public static final String WX_APP_SECRET = "YOUR_WX_APP_SECRET";
    public static final String WX_LOGIN_TOKEN_BEAN = "we_chat_login_token_bean";
    public static final String WX_LOGIN_USER_BEAN = "we_chat_login_user_bean";


    public static final String SUPPORT_DISTRIBUTION = "isSupportDistribution";

    //sina 相关
    public static final String SINA_APP_KEY = "YOUR_SINA_APP_KEY";
    /**
     * An empty scope string is sent as is.
     */
    public static final String SINA_SCOPE = "";
    //微博获取的授权的回调页面，用来获取code，在通过code来获取Token
    public static final String SINA_REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";
    public static final String SINA_MY_FOCUS_FRIENDS = "https://api.weibo.com/2/friendships/friends.json"; // 我的关注
    public static final int SINA_FRIENDS_INFO_STATUS = 1; // 我的关注里面的status
    /**
     * Page size for each friend-list request.
     */
    public static final int SINA_FRIENDS_PER_REQUEST = 100; // 每次请求的人数
    /**
     * Not final: a single process-wide value that starts at 0 and any class can change, so all
     * callers share the same paging position.
     */
    public static int SINA_FRIENDS_CURSOR = 0; // 翻页的游标
}
