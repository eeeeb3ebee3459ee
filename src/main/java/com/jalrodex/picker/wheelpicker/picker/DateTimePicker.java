package com.jalrodex.picker.wheelpicker.picker;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

/**
 * A DatePicker with hour (00 to 23) and minute (00 to 59) columns after the day. Values are
 * reported zero-padded.
 */
public class DateTimePicker extends DatePicker {

    private int selectedHour;
    private int selectedMinute;
    private NumberPicker hourColumn;
    private NumberPicker minuteColumn;
    private OnYearMonthDayTimePickListener onDateTimePickListener;

    /**
     * mode 3 is year / month / day / hour / minute, the only layout of this picker. The current
     * moment is selected at first.
     */
    public DateTimePicker(Activity activity, int mode) {
        super(activity, 0);
        Calendar now = Calendar.getInstance();
        selectedHour = now.get(Calendar.HOUR_OF_DAY);
        selectedMinute = now.get(Calendar.MINUTE);
    }

    /**
     * From January 1 of startYear to December 31 of endYear.
     */
    public void setRange(int startYear, int endYear) {
        setRangeStart(startYear, 1, 1);
        setRangeEnd(endYear, 12, 31);
    }

    /**
     * hour is 0 to 23.
     */
    public void setSelectedItem(int year, int month, int day, int hour, int minute) {
        setSelectedItem(year, month, day);
        selectedHour = hour;
        selectedMinute = minute;
    }

    public void setOnDateTimePickListener(OnYearMonthDayTimePickListener onDateTimePickListener) {
        this.onDateTimePickListener = onDateTimePickListener;
    }

    @Override
    protected void addColumns(LinearLayout row) {
        super.addColumns(row);
        hourColumn = addColumn(row, "时");
        setValues(hourColumn, numbers(0, 23), selectedHour);
        minuteColumn = addColumn(row, "分");
        setValues(minuteColumn, numbers(0, 59), selectedMinute);
    }

    @Override
    protected void onSubmit() {
        if (onDateTimePickListener != null) {
            onDateTimePickListener.onDateTimePicked(valueOf(yearColumn), valueOf(monthColumn), valueOf(dayColumn),
                    valueOf(hourColumn), valueOf(minuteColumn));
        }
    }

    public interface OnYearMonthDayTimePickListener {
        void onDateTimePicked(String year, String month, String day, String hour, String minute);
    }
}
