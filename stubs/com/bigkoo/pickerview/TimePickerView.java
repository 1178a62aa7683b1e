// Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview): not served by the Maven registry.
// A bottom dialog with wheels for year, month, day, hour, minute and second (setType chooses which
// are shown); submit reports the chosen Date to the OnTimeSelectListener and closes.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends BasePickerDialog {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    /**
     * Years always run from 1900 to 2100 here, which matches the library's default range. The
     * library's builder can also change that range, and this builder cannot.
     */
    private static final int START_YEAR = 1900;
    private static final int END_YEAR = 2100;

    private final OnTimeSelectListener mListener;
    private final NumberPicker mYear;
    private final NumberPicker mMonth;
    private final NumberPicker mDay;
    private final NumberPicker mHour;
    private final NumberPicker mMinute;
    private final NumberPicker mSecond;

    private TimePickerView(Builder builder) {
        super(builder.context, builder);
        mListener = builder.listener;
        mYear = wheel(builder, 0, START_YEAR, END_YEAR);
        mMonth = wheel(builder, 1, 1, 12);
        mDay = wheel(builder, 2, 1, 31);
        mHour = wheel(builder, 3, 0, 23);
        mMinute = wheel(builder, 4, 0, 59);
        mSecond = wheel(builder, 5, 0, 59);
        NumberPicker.OnValueChangeListener monthLength = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDayRange();
            }
        };
        mYear.setOnValueChangedListener(monthLength);
        mMonth.setOnValueChangedListener(monthLength);
        setDate(Calendar.getInstance());
    }

    private NumberPicker wheel(Builder builder, int index, int min, int max) {
        NumberPicker wheel = addWheel(builder.cyclic);
        wheel.setMinValue(min);
        wheel.setMaxValue(max);
        wheel.setWrapSelectorWheel(builder.cyclic);
        final String label = builder.labels[index];
        if (label != null && label.length() > 0) {
            wheel.setFormatter(new NumberPicker.Formatter() {
                @Override
                public String format(int value) {
                    return value + label;
                }
            });
        }
        wheel.setVisibility(builder.type[index] ? View.VISIBLE : View.GONE);
        return wheel;
    }

    private void updateDayRange() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(mYear.getValue(), mMonth.getValue() - 1, 1);
        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        int day = Math.min(mDay.getValue(), days);
        mDay.setMaxValue(days);
        mDay.setValue(day);
    }

    /** Moves the wheels to this date and time. */
    public void setDate(Calendar date) {
        mYear.setValue(date.get(Calendar.YEAR));
        mMonth.setValue(date.get(Calendar.MONTH) + 1);
        updateDayRange();
        mDay.setValue(date.get(Calendar.DAY_OF_MONTH));
        mHour.setValue(date.get(Calendar.HOUR_OF_DAY));
        mMinute.setValue(date.get(Calendar.MINUTE));
        mSecond.setValue(date.get(Calendar.SECOND));
    }

    @Override
    protected void onSubmit(View submitView) {
        if (mListener == null) {
            return;
        }
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(mYear.getValue(), mMonth.getValue() - 1, mDay.getValue(),
                mHour.getValue(), mMinute.getValue(), mSecond.getValue());
        mListener.onTimeSelect(c.getTime(), submitView);
    }

    public static class Builder extends BarBuilder<Builder> {
        private final Context context;
        private final OnTimeSelectListener listener;
        private boolean cyclic;
        private boolean[] type = {true, true, true, true, true, true};
        private String[] labels = {"年", "月", "日", "时", "分", "秒"};

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder isCyclic(boolean cyclic) {
            this.cyclic = cyclic;
            return this;
        }

        /** Units shown after year, month, day, hour, minute and second. */
        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            labels = new String[]{year, month, day, hours, mins, seconds};
            return this;
        }

        /** Which of year, month, day, hour, minute, second have a wheel (six flags). */
        public Builder setType(boolean[] type) {
            if (type == null || type.length != 6) {
                throw new IllegalArgumentException("type must hold 6 flags: year, month, day, hours, minutes, seconds");
            }
            this.type = type;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
