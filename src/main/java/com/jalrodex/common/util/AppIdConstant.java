package com.jalrodex.common.util;

/**
 * Ids of third-party SDKs, set by the application at start.
 */
public class AppIdConstant {

    /**
     * WeChat open platform app id.
     */
    public static String WX_APP_ID;
}
