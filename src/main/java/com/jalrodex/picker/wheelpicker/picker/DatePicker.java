/*
 * Builds three wheel columns for a date and keeps them inside a range given as a start and an end
 * year, month and day. addColumns first moves the starting selection into the range and fills the
 * year column; then fillMonths and fillDays narrow the month and day columns to what the selected
 * year and month allow. Each column's change listener updates its selected field and refills the
 * columns to its right, clamping their selection. onSubmit reports the strings the three columns
 * show.
 */
package com.jalrodex.picker.wheelpicker.picker;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Locale;

/**
 * Picks a year, month and day between a start and an end date. The months follow the year and the
 * days follow the month, both kept inside the range. Values are reported zero-padded ("2024",
 * "03", "07").
 */
public class DatePicker extends WheelPicker {

    /**
     * The range defaults to 1970-01-01 to 2100-12-31. These fields are read when the columns are
     * built and again on each refill.
     */
    private int startYear = 1970;
    private int startMonth = 1;
    private int startDay = 1;
    private int endYear = 2100;
    private int endMonth = 12;
    private int endDay = 31;
    private int selectedYear;
    private int selectedMonth;
    private int selectedDay;
    protected NumberPicker yearColumn;
    protected NumberPicker monthColumn;
    protected NumberPicker dayColumn;
    private OnYearMonthDayPickListener onDatePickListener;

    /**
     * mode 0 is year / month / day, the only layout of this picker. Today is selected at first.
     */
    public DatePicker(Activity activity, int mode) {
        super(activity);
        Calendar today = Calendar.getInstance();
        selectedYear = today.get(Calendar.YEAR);
        // Calendar months start at 0, so one is added to store 1 to 12, like the range fields.
        selectedMonth = today.get(Calendar.MONTH) + 1;
        selectedDay = today.get(Calendar.DATE);
    }

    /**
     * month is 1 to 12.
     */
    public void setRangeStart(int year, int month, int day) {
        startYear = year;
        startMonth = month;
        startDay = day;
    }

    public void setRangeEnd(int year, int month, int day) {
        endYear = year;
        endMonth = month;
        endDay = day;
    }

    /**
     * A date outside the range selects the nearest date inside it.
     */
    public void setSelectedItem(int year, int month, int day) {
        selectedYear = year;
        selectedMonth = month;
        selectedDay = day;
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener onDatePickListener) {
        this.onDatePickListener = onDatePickListener;
    }

    @Override
    protected void addColumns(LinearLayout row) {
        yearColumn = addColumn(row, "年");
        monthColumn = addColumn(row, "月");
        dayColumn = addColumn(row, "日");
        // Dates compare as yyyymmdd numbers: 2024-03-07 becomes 20240307, so ordering by this
        // integer matches calendar order while month and day stay below 100.
        int selected = selectedYear * 10000 + selectedMonth * 100 + selectedDay;
        if (selected < startYear * 10000 + startMonth * 100 + startDay) {
            setSelectedItem(startYear, startMonth, startDay);
        } else if (selected > endYear * 10000 + endMonth * 100 + endDay) {
            setSelectedItem(endYear, endMonth, endDay);
        }
        // The year column holds every year of the range, so a year's index is its offset from
        // startYear: 2024 with startYear 1970 is index 54.
        setValues(yearColumn, numbers(startYear, endYear), selectedYear - startYear);
        // Months are filled before days because fillDays reads the selectedMonth that fillMonths
        // has just clamped.
        fillMonths();
        fillDays();
        yearColumn.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // The year is parsed from the column's shown text, because the column's value is
                // an index into the range, not the year itself.
                selectedYear = Integer.parseInt(valueOf(yearColumn));
                fillMonths();
                fillDays();
            }
        });
        monthColumn.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                selectedMonth = Integer.parseInt(valueOf(monthColumn));
                fillDays();
            }
        });
        dayColumn.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                selectedDay = Integer.parseInt(valueOf(dayColumn));
            }
        });
    }

    @Override
    protected void onSubmit() {
        if (onDatePickListener != null) {
            onDatePickListener.onDatePicked(valueOf(yearColumn), valueOf(monthColumn), valueOf(dayColumn));
        }
    }

    /**
     * The months of the selected year that lie in the range.
     */
    private void fillMonths() {
        // Only the first and last years of the range are cut. With a range of 2020-05-10 to
        // 2022-02-01, 2020 offers 05 to 12, 2021 offers 01 to 12 and 2022 offers 01 to 02.
        int from = selectedYear == startYear ? startMonth : 1;
        int to = selectedYear == endYear ? endMonth : 12;
        selectedMonth = clamp(selectedMonth, from, to);
        setValues(monthColumn, numbers(from, to), selectedMonth - from);
    }

    /**
     * The days of the selected month that lie in the range.
     */
    private void fillDays() {
        Calendar month = Calendar.getInstance();
        month.clear();
        // clear() resets every field first; the month is zero-based, so March 2024 is set as 2024,
        // 2, 1, where getActualMaximum gives 31, and February 2024 gives 29.
        month.set(selectedYear, selectedMonth - 1, 1);
        int from = selectedYear == startYear && selectedMonth == startMonth ? startDay : 1;
        int to = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        if (selectedYear == endYear && selectedMonth == endMonth) {
            to = Math.min(to, endDay);
        }
        // The day is kept where the new month allows it: day 31 moved to February 2023 becomes 28.
        selectedDay = clamp(selectedDay, from, to);
        setValues(dayColumn, numbers(from, to), selectedDay - from);
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(value, max));
    }

    /**
     * from to to (both included), each at least two digits.
     */
    protected static String[] numbers(int from, int to) {
        // Math.max turns an inverted range into an empty array instead of a negative size.
        String[] numbers = new String[Math.max(0, to - from + 1)];
        for (int i = 0; i < numbers.length; i++) {
            // Locale.US keeps ASCII digits whatever the device locale; %02d pads 3 to 03 and
            // leaves 2024 as it is.
            numbers[i] = String.format(Locale.US, "%02d", from + i);
        }
        return numbers;
    }

    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }
}
