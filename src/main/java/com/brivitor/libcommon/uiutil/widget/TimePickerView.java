package com.brivitor.libcommon.uiutil.widget;

import android.content.Context;
import android.view.View;

import com.brivitor.libcommon.listener.OnItemSelectedListener;
import com.brivitor.libcommon.listener.WheelAdapter;

import java.util.Calendar;
import java.util.Date;

/**
 * 日期选择器（底部弹框）：年、月、日三列，可限定起止日期，月和日的范围随所选年月变化。
 * 用 {@link Builder} 创建，{@link #setDate(Calendar)} 设置初始日期，{@link #show()} 显示，点“确定”回调所选日期（当天 0 点）。
 */
public class TimePickerView extends BasePickerView {
    public interface OnTimeSelectListener {
        /**
         * @param date 所选日期
         * @param v    被点的“确定”按钮
         */
        void onTimeSelect(Date date, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private int textColorCenter = 0xFF2A2A2A;
        private Calendar startDate;
        private Calendar endDate;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTextColorCenter(int textColorCenter) {
            this.textColorCenter = textColorCenter;
            return this;
        }

        /**
         * 可选范围（含两端）；不设时为 1900-01-01 到 2100-12-31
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

    /**
     * Consecutive numbers min..max, shown with a unit such as "2020年".
     */
    private static class NumericWheelAdapter implements WheelAdapter<String> {
        private final int min;
        private final int max;
        private final String unit;

        NumericWheelAdapter(int min, int max, String unit) {
            this.min = min;
            this.max = Math.max(min, max);
            this.unit = unit;
        }

        @Override
        public int getItemsCount() {
            return max - min + 1;
        }

        @Override
        public String getItem(int index) {
            return (min + index) + unit;
        }

        @Override
        public int indexOf(String o) {
            for (int i = 0; i < getItemsCount(); i++) {
                if (getItem(i).equals(o)) {
                    return i;
                }
            }
            return -1;
        }
    }

    private final OnTimeSelectListener listener;
    private final Calendar start;
    private final Calendar end;
    private final WheelView yearWheel;
    private final WheelView monthWheel;
    private final WheelView dayWheel;
    private int minMonth;
    private int minDay;

    private TimePickerView(Builder builder) {
        super(builder.context);
        listener = builder.listener;
        start = builder.startDate != null ? (Calendar) builder.startDate.clone() : dateOf(1900, 0, 1);
        end = builder.endDate != null ? (Calendar) builder.endDate.clone() : dateOf(2100, 11, 31);
        yearWheel = addWheel(builder.textColorCenter, 18, WheelView.DividerType.FILL);
        monthWheel = addWheel(builder.textColorCenter, 18, WheelView.DividerType.FILL);
        dayWheel = addWheel(builder.textColorCenter, 18, WheelView.DividerType.FILL);
        yearWheel.setAdapter(new NumericWheelAdapter(start.get(Calendar.YEAR), end.get(Calendar.YEAR), "年"));
        yearWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                bindMonths(selectedYear(), selectedMonth());
                bindDays(selectedYear(), selectedMonth(), selectedDay());
            }
        });
        monthWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                bindDays(selectedYear(), selectedMonth(), selectedDay());
            }
        });
        Calendar today = Calendar.getInstance();
        setDate(today.before(start) ? start : today.after(end) ? end : today);
    }

    private static Calendar dateOf(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day);
        return calendar;
    }

    private int selectedYear() {
        return start.get(Calendar.YEAR) + yearWheel.getCurrentItem();
    }

    /**
     * Zero-based month, as in Calendar.
     */
    private int selectedMonth() {
        return minMonth + monthWheel.getCurrentItem();
    }

    private int selectedDay() {
        return minDay + dayWheel.getCurrentItem();
    }

    /**
     * Months of the given year that fall in the range; the wheel keeps the wanted month if it can.
     */
    private void bindMonths(int year, int wantedMonth) {
        minMonth = year == start.get(Calendar.YEAR) ? start.get(Calendar.MONTH) : 0;
        int maxMonth = year == end.get(Calendar.YEAR) ? end.get(Calendar.MONTH) : 11;
        monthWheel.setAdapter(new NumericWheelAdapter(minMonth + 1, maxMonth + 1, "月"));
        monthWheel.setCurrentItem(wantedMonth - minMonth);
    }

    private void bindDays(int year, int month, int wantedDay) {
        boolean startMonth = year == start.get(Calendar.YEAR) && month == start.get(Calendar.MONTH);
        boolean endMonth = year == end.get(Calendar.YEAR) && month == end.get(Calendar.MONTH);
        minDay = startMonth ? start.get(Calendar.DAY_OF_MONTH) : 1;
        int maxDay = endMonth ? end.get(Calendar.DAY_OF_MONTH)
                : dateOf(year, month, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
        dayWheel.setAdapter(new NumericWheelAdapter(minDay, maxDay, "日"));
        dayWheel.setCurrentItem(wantedDay - minDay);
    }

    /**
     * 设置选中的日期，超出范围时取最近的端点
     */
    public void setDate(Calendar date) {
        Calendar target = date == null ? Calendar.getInstance() : date;
        if (target.before(start)) {
            target = start;
        } else if (target.after(end)) {
            target = end;
        }
        int year = target.get(Calendar.YEAR);
        yearWheel.setCurrentItem(year - start.get(Calendar.YEAR));
        bindMonths(year, target.get(Calendar.MONTH));
        bindDays(year, selectedMonth(), target.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    protected void onConfirm(View v) {
        if (listener != null) {
            listener.onTimeSelect(dateOf(selectedYear(), selectedMonth(), selectedDay()).getTime(), v);
        }
    }
}
