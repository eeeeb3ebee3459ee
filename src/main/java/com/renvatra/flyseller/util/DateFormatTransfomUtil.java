/*
 * Converts between epoch milliseconds, Date and text using a new SimpleDateFormat per call, in the
 * default locale and time zone, and compares two numeric strings. longToString goes through
 * longToDate, which formats and then parses again, so every conversion of a long is cut to the
 * precision of the pattern.
 */
package com.renvatra.flyseller.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormatTransfomUtil {

    public static final String DEFAULT_FORMAT = "yyyy-MM-dd HH:mm";

    /**
     * Formatting and parsing again drops every field the pattern lacks: with DEFAULT_FORMAT,
     * 10:15:42.250 becomes 10:15:00.000. A ParseException is printed and null is returned.
     */
    public static Date longToDate(long currentTime, String formatType) {
        Date dateOld;
        Date date = null;
        try {
            dateOld = new Date(currentTime); // 根据long类型的毫秒数生命一个date类型的时间
            String sDateTime = dateToString(dateOld, formatType);//把date类型的时间转换为string
            date = stringToDate(sDateTime, formatType); // 把String类型转换为Date类型
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * long类型转换为String类型
     *
     * @param currentTime       要转换的long类型的时间
     * @param formatType 要转换的时间格式
     */
    public static String longToString(long currentTime, String formatType) {
        Date date = longToDate(currentTime, formatType); // long类型转成Date类型
        String strTime = dateToString(date, formatType); // date类型转成String
        return strTime;
    }

    /**
     * date类型转换为String类型
     */
    public static String dateToString(Date data, String formatType) {
        return new SimpleDateFormat(formatType).format(data);
    }

    /**
     * string类型转换为date类型
     * strTime的时间格式和formatType的时间格式必须相同
     *
     * @param strTime    要转换的string类型的时间
     * @param formatType 要转换的格式yyyy-MM-dd HH:mm:ss//yyyy年MM月dd日 HH时mm分ss秒
     *                   hh:mm:ss
     * @throws ParseException
     */
    public static Date stringToDate(String strTime, String formatType)
            throws ParseException {
        SimpleDateFormat formatter = new SimpleDateFormat(formatType);
        return formatter.parse(strTime);
    }

    /**
     * date类型转换为long类型（秒）
     */
    public static long dateToLong(Date date) {
        // Returns whole seconds, dividing the milliseconds and dropping the remainder:
        // 1,700,000,999 ms gives 1,700,000.
        return date.getTime() / 1000;
    }

    /**
     * True only when both strings are non-empty and later parses to a number less than or equal to
     * before; text that is not a whole number throws NumberFormatException.
     */
    public static boolean isLaterTime(String before, String later) {
        boolean isCorrect = false;
        if (!TextUtils.isEmpty(before) && !TextUtils.isEmpty(later)) {
            if (Long.parseLong(later) <= Long.parseLong(before)) {
                isCorrect = true;
            }

        }
        return isCorrect;
    }
}
