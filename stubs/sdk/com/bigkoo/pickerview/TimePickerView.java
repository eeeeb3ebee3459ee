// Stand-in for Android-PickerView (no registry serves it): a date and time picker in a bottom
// dialog, with year, month, day, hour and minute columns. Confirm calls the select listener with
// the chosen time, kept within the range given.
package com.bigkoo.pickerview;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

/**
 * Picks a date and time to the minute. Made with its Builder.
 */
public class TimePickerView {

    /**
     * Years offered when no usable range is given.
     */
    private static final int FIRST_YEAR = 1900;
    private static final int LAST_YEAR = 2100;

    private final Builder builder;

    private TimePickerView(Builder builder) {
        this.builder = builder;
    }

    /**
     * Opens the dialog on the builder's date.
     */
    public void show() {
        PickerDialog dialog = new PickerDialog(builder.context);
        dialog.titleView.setText(builder.titleText);
        dialog.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.titleSize);
        dialog.titleView.setTextColor(builder.titleColor);
        dialog.titleBar.setBackgroundColor(builder.titleBgColor);
        dialog.submitButton.setTextColor(builder.submitColor);
        dialog.cancelButton.setTextColor(builder.cancelColor);
        dialog.columns.setBackgroundColor(builder.bgColor);

        // A range whose end is before its start can't be kept, so it is not used.
        final boolean ranged = builder.startDate != null && builder.endDate != null
                && !builder.endDate.before(builder.startDate);
        Calendar date = builder.date != null ? builder.date : Calendar.getInstance();
        final NumberPicker year = ranged
                ? dialog.addColumn(builder.startDate.get(Calendar.YEAR), builder.endDate.get(Calendar.YEAR), date.get(Calendar.YEAR))
                : dialog.addColumn(FIRST_YEAR, LAST_YEAR, date.get(Calendar.YEAR));
        final NumberPicker month = dialog.addColumn(1, 12, date.get(Calendar.MONTH) + 1);
        final NumberPicker day = dialog.addColumn(1, date.getActualMaximum(Calendar.DAY_OF_MONTH), date.get(Calendar.DAY_OF_MONTH));
        final NumberPicker hour = dialog.addColumn(0, 23, date.get(Calendar.HOUR_OF_DAY));
        final NumberPicker minute = dialog.addColumn(0, 59, date.get(Calendar.MINUTE));

        // The day column follows the length of the chosen month.
        NumberPicker.OnValueChangeListener monthLength = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                Calendar first = Calendar.getInstance();
                first.clear();
                first.set(year.getValue(), month.getValue() - 1, 1);
                day.setMaxValue(first.getActualMaximum(Calendar.DAY_OF_MONTH));
            }
        };
        year.setOnValueChangedListener(monthLength);
        month.setOnValueChangedListener(monthLength);

        dialog.show(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar picked = Calendar.getInstance();
                picked.clear();
                picked.set(year.getValue(), month.getValue() - 1, day.getValue(), hour.getValue(), minute.getValue());
                if (ranged && picked.before(builder.startDate)) {
                    picked = builder.startDate;
                } else if (ranged && picked.after(builder.endDate)) {
                    picked = builder.endDate;
                }
                builder.listener.onTimeSelect(picked.getTime(), v);
            }
        });
    }

    /**
     * The columns shown.
     */
    public enum Type {
        YEAR_MONTH_DAY_HOUR_MIN
    }

    /**
     * Told the chosen time; v is the confirm button.
     */
    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private String titleText = "";
        private int titleSize = 18;
        private int titleColor = Color.BLACK;
        private int titleBgColor = Color.WHITE;
        private int submitColor = Color.BLUE;
        private int cancelColor = Color.BLUE;
        private int bgColor = Color.WHITE;
        private Calendar date;
        private Calendar startDate;
        private Calendar endDate;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /**
         * YEAR_MONTH_DAY_HOUR_MIN is the only type, and it is what the picker shows.
         */
        public Builder setType(Type type) {
            return this;
        }

        public Builder setTitleText(String titleText) {
            this.titleText = titleText;
            return this;
        }

        /**
         * Title text size in sp.
         */
        public Builder setTitleSize(int titleSize) {
            this.titleSize = titleSize;
            return this;
        }

        public Builder setTitleColor(int titleColor) {
            this.titleColor = titleColor;
            return this;
        }

        public Builder setTitleBgColor(int titleBgColor) {
            this.titleBgColor = titleBgColor;
            return this;
        }

        public Builder setSubmitColor(int submitColor) {
            this.submitColor = submitColor;
            return this;
        }

        public Builder setCancelColor(int cancelColor) {
            this.cancelColor = cancelColor;
            return this;
        }

        /**
         * Background of the columns.
         */
        public Builder setBgColor(int bgColor) {
            this.bgColor = bgColor;
            return this;
        }

        /**
         * The time shown first; now when not set.
         */
        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        /**
         * The earliest and latest time that can be picked. The year column spans them, and a
         * pick outside them becomes the nearer end.
         */
        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
