package com.brivitor.libcommon.uiutil.widget;

import android.content.Context;
import android.view.View;

import com.brivitor.libcommon.listener.OnItemSelectedListener;

import java.util.List;

/**
 * 条件选择器（底部弹框），一到三列联动：第二列的数据随第一列的选择变化，第三列随前两列变化。
 * 用 {@link Builder} 创建，{@link #setPicker} 设置数据，{@link #show()} 显示，点“确定”回调所选位置。
 */
public class OptionsPickerView<T> extends BasePickerView {
    public interface OnOptionsSelectListener {
        /**
         * @param options1 第一列位置
         * @param option2  第二列位置，没有这一列时为 0
         * @param options3 第三列位置，没有这一列时为 0
         * @param v        被点的“确定”按钮
         */
        void onOptionsSelect(int options1, int option2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private WheelView.DividerType dividerType = WheelView.DividerType.FILL;
        private int textColorCenter = 0xFF2A2A2A;
        private int contentTextSize = 18;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setDividerType(WheelView.DividerType dividerType) {
            this.dividerType = dividerType;
            return this;
        }

        public Builder setTextColorCenter(int textColorCenter) {
            this.textColorCenter = textColorCenter;
            return this;
        }

        /**
         * 滚轮文字大小（sp）
         */
        public Builder setContentTextSize(int contentTextSize) {
            this.contentTextSize = contentTextSize;
            return this;
        }

        /**
         * Builder is not generic, so the element type is chosen at this call.
         */
        public <T> OptionsPickerView<T> build() {
            return new OptionsPickerView<>(this);
        }
    }

    private final OnOptionsSelectListener listener;
    private final WheelView wheel1;
    private final WheelView wheel2;
    private final WheelView wheel3;
    private List<List<T>> options2Items;
    private List<List<List<T>>> options3Items;

    private OptionsPickerView(Builder builder) {
        super(builder.context);
        listener = builder.listener;
        // All three columns always exist. setPicker hides the ones that have no data.
        wheel1 = addWheel(builder.textColorCenter, builder.contentTextSize, builder.dividerType);
        wheel2 = addWheel(builder.textColorCenter, builder.contentTextSize, builder.dividerType);
        wheel3 = addWheel(builder.textColorCenter, builder.contentTextSize, builder.dividerType);
        wheel1.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // A new first choice resets the dependent columns to their first rows.
                bindSecond(index);
                bindThird(index, 0);
            }
        });
        wheel2.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // The second column changed, so the third column is rebuilt for the current
                // first-column item and this new second-column item.
                bindThird(wheel1.getCurrentItem(), index);
            }
        });
    }

    /**
     * 只有一列
     */
    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null, null);
    }

    /**
     * 三列联动：options2Items.get(i) 是第一列第 i 项下的第二列数据，options3Items.get(i).get(j) 是其下的第三列数据；
     * 后两列可为 null 表示没有这一列
     */
    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        // The nested lists are stored before the adapters are rebound, because bindSecond and
        // bindThird read these fields.
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        wheel1.setAdapter(new ArrayWheelAdapter<>(options1Items));
        // GONE also drops the column from the weight split, so the remaining columns share the
        // full width.
        wheel2.setVisibility(options2Items == null ? View.GONE : View.VISIBLE);
        wheel3.setVisibility(options3Items == null ? View.GONE : View.VISIBLE);
        // Every new data set starts with the dependent columns bound for the first row of each
        // parent column.
        bindSecond(0);
        bindThird(0, 0);
    }

    private void bindSecond(int index1) {
        if (options2Items == null) {
            return;
        }
        // A missing group, or one out of range, becomes an empty column rather than an error.
        List<T> items = index1 >= 0 && index1 < options2Items.size() ? options2Items.get(index1) : null;
        wheel2.setAdapter(new ArrayWheelAdapter<>(items));
    }

    private void bindThird(int index1, int index2) {
        if (options3Items == null) {
            return;
        }
        // The third column stays empty unless both indexes are in range and the group for the
        // first index is not null.
        List<T> items = null;
        if (index1 >= 0 && index1 < options3Items.size()) {
            List<List<T>> group = options3Items.get(index1);
            if (group != null && index2 >= 0 && index2 < group.size()) {
                items = group.get(index2);
            }
        }
        wheel3.setAdapter(new ArrayWheelAdapter<>(items));
    }

    @Override
    protected void onConfirm(View v) {
        if (listener != null) {
            // A hidden column always reports 0, whatever position its wheel holds.
            int option2 = options2Items == null ? 0 : wheel2.getCurrentItem();
            int option3 = options3Items == null ? 0 : wheel3.getCurrentItem();
            listener.onOptionsSelect(wheel1.getCurrentItem(), option2, option3, v);
        }
    }

}
