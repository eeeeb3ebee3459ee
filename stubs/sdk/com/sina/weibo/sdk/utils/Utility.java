// Stand-in for the Sina Weibo SDK (no registry serves it): the id maker for shared objects.
package com.sina.weibo.sdk.utils;

import java.util.UUID;

/**
 * Helpers for share requests.
 */
public class Utility {

    /**
     * A new random id, e.g. "3f2b8c1e-...".
     */
    public static String generateGUID() {
        return UUID.randomUUID().toString();
    }
}
