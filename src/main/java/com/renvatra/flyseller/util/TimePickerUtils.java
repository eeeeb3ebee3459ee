package com.renvatra.flyseller.util;

import java.util.Calendar;
import java.util.Date;

/**
 * Calendars for the time picker's range and first shown time.
 */
public class TimePickerUtils {

    public static Calendar getNowCalendar() {
        return Calendar.getInstance();
    }

    /**
     * The local time given as on a calendar: month 1 to 12, so (2020, 12, 31, 23, 59) is the last
     * minute of 2020.
     */
    public static Calendar getCalendar(int year, int month, int day, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day, hour, minute);
        return calendar;
    }

    public static Calendar getCalendarFromDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }
}
