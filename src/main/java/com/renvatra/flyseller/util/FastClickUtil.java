/*
 * Rate-limits clicks with one static timestamp shared by both checks, so a click accepted by
 * either method restarts the window for the other.
 */
package com.renvatra.flyseller.util;

public class FastClickUtil {

    /**
     * 控制多少毫秒内算快(按钮点击)
     */
    private static long mini_click_delay_time = 2000;
    /**
     * 上次点击时间
     */
    private static long lastClickTime;

    static {
        lastClickTime = 0;
    }


    public static synchronized boolean isFastClick() {
        long time = System.currentTimeMillis();
        // A refused click leaves lastClickTime unchanged, so the window counts from the last
        // accepted click: accepted at 0, refused at 1500, accepted at 2100.
        if (time - lastClickTime < mini_click_delay_time) {
            return true;
        } else {
            lastClickTime = time;
            return false;
        }

    }

    /**
     * 点击间隔少于一秒
     */
    public static synchronized boolean isFastLessHalfSecond() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 1000) {
            return true;
        } else {
            lastClickTime = time;
            return false;
        }
    }

    public static void setMinClickDelayTime(long delayTime) {
        mini_click_delay_time = delayTime;
    }
}
