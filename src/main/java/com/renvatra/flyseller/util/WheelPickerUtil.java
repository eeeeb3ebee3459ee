/*
 * Shows themed wheel-picker dialogs for dates, date-times, single options, two-column options and
 * linked two-level choices, and converts between date strings, Calendar values and second-based
 * timestamps. Callers reach the shared instance through getInstance. Each picker method builds a
 * fresh dialog, applies the same colours and sizing, preselects a value, attaches the listeners
 * and shows it. The date pickers turn the incoming string into a Calendar through getCalendar, and
 * take their lower bounds from two instance fields that the setters and the range-taking overloads
 * overwrite, so a change made by one caller carries over to every later picker on the shared
 * instance. checkDate combines getCalendar and getDateString to keep an end time from falling
 * before a start time.
 */
package com.renvatra.flyseller.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.renvatra.flyseller.R;
import com.jalrodex.common.util.ScreenUtils;
import com.jalrodex.picker.wheelpicker.picker.DatePicker;
import com.jalrodex.picker.wheelpicker.picker.DateTimePicker;
import com.jalrodex.picker.wheelpicker.picker.LinkagePicker;
import com.jalrodex.picker.wheelpicker.picker.OptionPicker;
import com.jalrodex.picker.wheelpicker.picker.OptionTwoPicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class WheelPickerUtil {


    /**
     * Created on the first getInstance call and reused afterwards, so the range fields below live
     * as long as the process and are shared by all callers.
     */
    private static WheelPickerUtil wheelPickerUtil;

    public static WheelPickerUtil getInstance() {
        if (wheelPickerUtil == null) {
            wheelPickerUtil = new WheelPickerUtil();
        }
        return wheelPickerUtil;
    }

    /**
     * Default lower bounds, used until a setter or a range-taking overload replaces them.
     */
    private static final int RANGE_YEAR_START = 1978;
    private static final int RANGE_MONTH_START = 1;

    /**
     * Mutable bounds read by both date pickers; they are never reset to the defaults after being
     * changed.
     */
    private int rangeYearStart = RANGE_YEAR_START;
    private int rangeMonthStart = RANGE_MONTH_START;


    public void setRangeYearStart(int rangeYearStart) {
        this.rangeYearStart = rangeYearStart;
    }

    public void setRangeMonthStart(int rangeMonthStart) {
        this.rangeMonthStart = rangeMonthStart;
    }


    /**
     * @param dateTimeStr 待格式化的字符串
     * @param behavior    选择的时间日期 就是preformatting格式
     */
    public void onDatePicker(String dateTimeStr, String behavior, Activity activity, DatePicker.OnYearMonthDayPickListener onDatePickListener, DialogInterface.OnDismissListener onDismissListener) {
        // mode 0: year / month / day
        DatePicker picker = new DatePicker(activity, 0);
        // The same five colour calls are repeated in every picker method, so a theme change has to
        // be made in each of them.
        picker.setTextColor(activity.getResources().getColor(R.color.color_common_text), activity.getResources().getColor(R.color.color_common_desc_light));
        picker.setLineColor(activity.getResources().getColor(R.color.color_line));
        picker.setCancelTextColor(activity.getResources().getColor(R.color.color_text_blue));
        picker.setSubmitTextColor(activity.getResources().getColor(R.color.color_text_blue));
        Calendar calendar = Calendar.getInstance();
        // The earliest selectable date is always day 1 of the configured start month and year.
        picker.setRangeStart(rangeYearStart, rangeMonthStart, 1);
        // Calendar.MONTH is zero-based while the picker expects 1 to 12, so March (stored as 2) is
        // passed as 3; the upper bound is today, read when the dialog is built.
        picker.setRangeEnd(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE));

        // Each getCalendar call parses the string again; an empty or unparseable string makes the
        // preselection fall back to the current date.
        picker.setSelectedItem(getCalendar(dateTimeStr, behavior).get(Calendar.YEAR), getCalendar(dateTimeStr, behavior).get(Calendar.MONTH) + 1, getCalendar(dateTimeStr, behavior).get(Calendar.DATE));
        picker.setOnDatePickListener(onDatePickListener);
        picker.setOnDismissListener(onDismissListener);
        picker.show();
    }

    /**
     * @param dateTimeStr 待格式化的字符串
     * @param behavior    选择的时间日期 就是preformatting格式
     */
    public void onDatePicker(String dateTimeStr, String behavior, Activity activity, int rangeStart, int rangeMonthStart, DatePicker.OnYearMonthDayPickListener onDatePickListener, DialogInterface.OnDismissListener onDismissListener) {
        // Overwrites the shared fields rather than passing the bounds along, so later calls to the
        // plain overload also use these values.
        this.rangeYearStart = rangeStart;
        this.rangeMonthStart = rangeMonthStart;
        onDatePicker(dateTimeStr, behavior, activity, onDatePickListener, onDismissListener);
    }


    /**
     * @param dateTimeStr 待格式化的字符串
     * @param behavior    选择的时间日期 就是preformatting格式
     */
    public void onDateTimePicker(String dateTimeStr, String behavior, Activity activity, DateTimePicker.OnYearMonthDayTimePickListener onDatePickListener, DialogInterface.OnDismissListener onDismissListener) {
        // mode 3: date with hour and minute
        DateTimePicker picker = new DateTimePicker(activity, 3);
        picker.setTextColor(activity.getResources().getColor(R.color.color_common_text), activity.getResources().getColor(R.color.color_common_desc_light));
        picker.setLineColor(activity.getResources().getColor(R.color.color_line));
        picker.setCancelTextColor(activity.getResources().getColor(R.color.color_text_blue));
        picker.setSubmitTextColor(activity.getResources().getColor(R.color.color_text_blue));
        Calendar calendar = Calendar.getInstance();
        // Only whole years are bounded here; rangeMonthStart plays no part in this picker, and the
        // end is the current year.
        picker.setRange(rangeYearStart, calendar.get(Calendar.YEAR));

        // Month gets the same +1 shift as in the date picker; hour uses the 0 to 23 HOUR_OF_DAY
        // field, so an afternoon time keeps its 24-hour value.
        picker.setSelectedItem(getCalendar(dateTimeStr, behavior).get(Calendar.YEAR), getCalendar(dateTimeStr, behavior).get(Calendar.MONTH) + 1, getCalendar(dateTimeStr, behavior).get(Calendar.DATE), getCalendar(dateTimeStr, behavior).get(Calendar.HOUR_OF_DAY), getCalendar(dateTimeStr, behavior).get(Calendar.MINUTE));
        picker.setOnDateTimePickListener(onDatePickListener);
        picker.setOnDismissListener(onDismissListener);
        picker.show();
    }

    /**
     * @param dateTimeStr 待格式化的字符串
     * @param behavior    选择的时间日期 就是preformatting格式
     */
    public void onDateTimePicker(String dateTimeStr, String behavior, int rangeStart, Activity activity, DateTimePicker.OnYearMonthDayTimePickListener onDatePickListener, DialogInterface.OnDismissListener onDismissListener) {
        // Like the date overload, this permanently changes the start year for later pickers on the
        // shared instance.
        this.rangeYearStart = rangeStart;
        onDateTimePicker(dateTimeStr, behavior, activity, onDatePickListener, onDismissListener);
    }


    @SuppressLint("SimpleDateFormat")
    public Calendar getCalendar(String time, String TIME_FORMAT) {
        // The pattern must be a valid SimpleDateFormat pattern; an invalid one throws here, before
        // any fallback to the current time can apply.
        SimpleDateFormat sdf = new SimpleDateFormat(TIME_FORMAT);
        Date date;
        Calendar calendar = Calendar.getInstance();
        // A null or empty string and a string the pattern cannot parse both yield a Calendar set
        // to the current time; a parse failure also prints its stack trace.
        if (!TextUtils.isEmpty(time)) {
            try {
                date = sdf.parse(time);
            } catch (ParseException e) {
                date = new Date();
                e.printStackTrace();
            }
        } else {
            date = new Date();
        }
        if (date != null) {
            calendar.setTime(date);
        }

        return calendar;
    }


    @SuppressLint("SimpleDateFormat")
    public String getDateString(long todayTimeStamp, String TIME_FORMAT) {
        SimpleDateFormat sdf = new SimpleDateFormat(TIME_FORMAT);
        Date date = new Date();
        // The timestamp is in seconds, so 90 becomes 90000 ms; zero or a negative value leaves the
        // Date at the current time.
        if (todayTimeStamp > 0) {
            date.setTime(todayTimeStamp * 1000);
        }
        return sdf.format(date);
    }

    /**
     * Preselects by position; the other overloads differ only in preselecting by item text and in
     * attaching a dismiss listener.
     */
    public void onWheelPicker(int index, ArrayList<String> dataList, Activity activity, OptionPicker.OnOptionPickListener pickListener) {
        OptionPicker picker = new OptionPicker(activity, dataList);
        picker.setTextColor(activity.getResources().getColor(R.color.color_common_text), activity.getResources().getColor(R.color.color_common_desc_light));
        picker.setLineColor(activity.getResources().getColor(R.color.color_line));
        // Every option-style picker here uses an offset of 1 and a height of 200 dp converted to
        // pixels for the current screen.
        picker.setOffset(1);
        picker.setHeight(ScreenUtils.dp2px(200.0F));
        picker.setSelectedIndex(index);
        picker.setCancelTextColor(activity.getResources().getColor(R.color.color_text_blue));
        picker.setSubmitTextColor(activity.getResources().getColor(R.color.color_text_blue));
        picker.setOnOptionPickListener(pickListener);
        picker.show();
    }


    /**
     * Preselects by matching the given text against the entries of dataList, not by position.
     */
    public void onWheelPicker(String item, ArrayList<String> dataList, Activity activity, OptionPicker.OnOptionPickListener pickListener) {
        OptionPicker picker = new OptionPicker(activity, dataList);
        picker.setTextColor(activity.getResources().getColor(R.color.color_common_text), activity.getResources().getColor(R.color.color_common_desc_light));
        picker.setLineColor(activity.getResources().getColor(R.color.color_line));
        picker.setOffset(1);
        picker.setHeight(ScreenUtils.dp2px(200.0F));
        picker.setSelectedItem(item);
        picker.setCancelTextColor(activity.getResources().getColor(R.color.color_text_blue));
        picker.setSubmitTextColor(activity.getResources().getColor(R.color.color_text_blue));
        picker.setOnOptionPickListener(pickListener);
        picker.show();
    }


    public void onWheelPicker(int index, ArrayList<String> dataList, Activity activity, OptionPicker.OnOptionPickListener pickListener, DialogInterface.OnDismissListener onDismissListener) {
        OptionPicker picker = new OptionPicker(activity, dataList);
        picker.setTextColor(activity.getResources().getColor(R.color.color_common_text), activity.getResources().getColor(R.color.color_common_desc_light));
        picker.setLineColor(activity.getResources().getColor(R.color.color_line));
        picker.setOffset(1);
        picker.setHeight(ScreenUtils.dp2px(200.0F));
        picker.setSelectedIndex(index);
        picker.setCancelTextColor(activity.getResources().getColor(R.color.color_text_blue));
        picker.setSubmitTextColor(activity.getResources().getColor(R.color.color_text_blue));
        picker.setOnOptionPickListener(pickListener);
        picker.setOnDismissListener(onDismissListener);
        picker.show();
    }

    /**
     * Two independent columns, each with its own starting index and label; this overload takes
     * arrays and the next takes lists, with otherwise identical setup.
     */
    public void onOptionTwoPicker(int index1, int index2, String label1, String label2, String[] dataList1, String[] dataList2, Activity activity, OptionTwoPicker.OnOptionPickListener pickListener, DialogInterface.OnDismissListener onDismissListener) {
        OptionTwoPicker picker = new OptionTwoPicker(activity, dataList1, dataList2);
        picker.setTextColor(activity.getResources().getColor(R.color.color_common_text), activity.getResources().getColor(R.color.color_common_desc_light));
        picker.setLineColor(activity.getResources().getColor(R.color.color_line));
        picker.setOffset(1);
        picker.setHeight(ScreenUtils.dp2px(200.0F));
        picker.setSelectedIndex1(index1);
        picker.setSelectedIndex2(index2);
        picker.setLabel1(label1);
        picker.setLabel2(label2);
        picker.setCancelTextColor(activity.getResources().getColor(R.color.color_text_blue));
        picker.setSubmitTextColor(activity.getResources().getColor(R.color.color_text_blue));
        picker.setOnOptionPickListener(pickListener);
        picker.setOnDismissListener(onDismissListener);
        picker.show();
    }


    public void onOptionTwoPicker(int index1, int index2, String label1, String label2, ArrayList<String> dataList1, ArrayList<String> dataList2, Activity activity, OptionTwoPicker.OnOptionPickListener pickListener, DialogInterface.OnDismissListener onDismissListener) {
        OptionTwoPicker picker = new OptionTwoPicker(activity, dataList1, dataList2);
        picker.setTextColor(activity.getResources().getColor(R.color.color_common_text), activity.getResources().getColor(R.color.color_common_desc_light));
        picker.setLineColor(activity.getResources().getColor(R.color.color_line));
        picker.setOffset(1);
        picker.setHeight(ScreenUtils.dp2px(200.0F));
        picker.setSelectedIndex1(index1);
        picker.setSelectedIndex2(index2);
        picker.setLabel1(label1);
        picker.setLabel2(label2);
        picker.setCancelTextColor(activity.getResources().getColor(R.color.color_text_blue));
        picker.setSubmitTextColor(activity.getResources().getColor(R.color.color_text_blue));
        picker.setOnOptionPickListener(pickListener);
        picker.setOnDismissListener(onDismissListener);
        picker.show();
    }


    /**
     * Both strings go through getCalendar, so an empty or unparseable value counts as the current
     * time. With format HH:mm, start 10:30 and end 09:00, the start's milliseconds exceed the
     * end's and "10:30" is returned; if start is not later, endTime comes back unchanged.
     */
    public static String checkDate(String startTime, String endTime, String TIME_FORMAT) {
        String newEndTime = endTime;
        long startTimeStamp = WheelPickerUtil.getInstance().getCalendar(startTime, TIME_FORMAT).getTimeInMillis();
        long endTimeStamp = WheelPickerUtil.getInstance().getCalendar(endTime, TIME_FORMAT).getTimeInMillis();
        if (startTimeStamp > endTimeStamp) {
            //结束时间不能小于开始时间
            // getDateString expects seconds
            newEndTime = WheelPickerUtil.getInstance().getDateString(startTimeStamp / 1000, TIME_FORMAT);
        }
        return newEndTime;
    }


    /**
     * @param phone1        联动选择 选择 phone2 的
     * @param phone1DataList phone1的选择集
     * @param phone2DataList phone2 的选择集
     * @param activity
     * @param onLinkageListener
     * @param onDismissListener
     */
    public void onLinkTwoPicker(String phone1, String phone2,ArrayList<String> phone1DataList, final ArrayList<ArrayList<String>> phone2DataList, Activity activity, LinkagePicker.OnLinkageListener onLinkageListener, DialogInterface.OnDismissListener onDismissListener) {
        final LinkagePicker picker = new LinkagePicker(activity, phone1DataList, phone2DataList);

        picker.setTextColor(activity.getResources().getColor(R.color.color_common_text), activity.getResources().getColor(R.color.color_common_desc_light));
        picker.setLineColor(activity.getResources().getColor(R.color.color_line));
        picker.setOffset(1);
        picker.setHeight(ScreenUtils.dp2px(200.0F));
        // Preselection happens only when both values are non-empty; otherwise the picker opens at
        // its own default position.
        if (!TextUtils.isEmpty(phone1) && !TextUtils.isEmpty(phone2)) {
            picker.setSelectedItem(phone1, phone2);
        }
        picker.setCancelTextColor(activity.getResources().getColor(R.color.color_text_blue));
        picker.setSubmitTextColor(activity.getResources().getColor(R.color.color_text_blue));
        picker.setOnLinkageListener(onLinkageListener);
        picker.setOnDismissListener(onDismissListener);
        picker.show();
    }


}
