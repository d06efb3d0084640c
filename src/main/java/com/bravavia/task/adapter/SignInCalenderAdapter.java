/*
 * Lays out a month sign-in grid in a `RecyclerView`. The first 7 positions are weekday headers,
 * then come `firstDayOffset` blank cells to align day 1 under its weekday, and then one cell per
 * entry in `days`. Each cell stacks four views, and `onBindViewHolder` makes exactly one of them
 * visible based on whether the day is signed and whether it is today. `setTodayPoints` changes the
 * reward shown on today's unsigned cell and redraws the whole grid.
 */
package com.bravavia.task.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravavia.basic.bean.CalenderDayBean;
import com.bravavia.task.R;
import com.bravavia.task.R2;
import com.brivitor.libcommon.commonutil.Rlog;

import java.util.List;

public class SignInCalenderAdapter extends RecyclerView.Adapter {
    private List<CalenderDayBean> days;
    /**
     * Header labels for positions 0 to 6, in the order the grid's columns use.
     */
    private String[] weekDayNames = new String[]{"日", "一", "二", "三", "四", "五", "六"};
    private Context context;
    private int firstDayOffset;
    private int todayPoints = 0;
    private int today;

    public SignInCalenderAdapter(Context context, List<CalenderDayBean> days, int today, int firstDay) {
        this.context = context;
        this.days = days;
        this.today = today;
        // `firstDay` counts from 1, so a month whose day 1 falls in the third column has
        // `firstDay` 3 and leaves 2 blank cells.
        firstDayOffset = firstDay - 1;
    }

    /**
     * Rebinds every cell, because the cell that shows the points is only identified during
     * binding.
     */
    public void setTodayPoints(int todayPoints) {
        this.todayPoints = todayPoints;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CalenderViewHolder(LayoutInflater.from(context).inflate(R.layout.task_item_calender_recyle, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // With no days, every cell keeps whatever state it was inflated or recycled with.
        if (days == null || days.size() <= 0) {
            return;
        }
        CalenderViewHolder viewHolder = (CalenderViewHolder) holder;
        Rlog.d("signTask","onBindViewHolder"+position);
        if (viewHolder.calenderDay == null) {
            return;
        }
        // Each branch sets the visibility of all four views, because recycled holders carry over
        // the previous cell's state.
        if (position < 7) {
            viewHolder.calenderDay.setText(weekDayNames[position]);
            viewHolder.calenderDay.setTextColor(context.getResources().getColor(R.color.basic_color_67686e));
            viewHolder.calenderDay.setVisibility(View.VISIBLE);
            viewHolder.toDay.setVisibility(View.INVISIBLE);
            viewHolder.ivCalender.setVisibility(View.INVISIBLE);
            viewHolder.signDay.setVisibility(View.INVISIBLE);
        } else if (position < (7 + firstDayOffset)) {
            viewHolder.calenderDay.setVisibility(View.INVISIBLE);
            viewHolder.toDay.setVisibility(View.INVISIBLE);
            viewHolder.ivCalender.setVisibility(View.INVISIBLE);
            viewHolder.signDay.setVisibility(View.INVISIBLE);
        } else {
            // Maps a grid position back to a day index. Example: offset 2, position 9 gives 9 - 7
            // - 2 = 0, the first day.
            int trueDatePosition = position - 7 - firstDayOffset;
            if (days == null || trueDatePosition >= days.size()) {
                return;
            }
            viewHolder.toDay.setText(days.get(trueDatePosition).getDay());
            viewHolder.signDay.setText(days.get(trueDatePosition).getDay());
            viewHolder.calenderDay.setText(days.get(trueDatePosition).getDay());

            // Signed days show either the sign icon (if today) or the day text in the signed
            // style. Unsigned days show either the points reward (if today) or the plain day
            // number.
            if (days.get(trueDatePosition).isSignUpStatue()) {
                Rlog.d("signTask","allDate.get(position):"+days.get(trueDatePosition).getDay());
                // Today is matched by comparing the day's string with the decimal form of `today`,
                // so both must be written the same way, e.g. "5" and not "05".
                if (days.get(trueDatePosition).getDay().equals(today + "")) {
                    viewHolder.signDay.setVisibility(View.INVISIBLE);
                    viewHolder.toDay.setVisibility(View.INVISIBLE);
                    viewHolder.ivCalender.setVisibility(View.VISIBLE);
                    viewHolder.calenderDay.setVisibility(View.INVISIBLE);
                } else {
                    viewHolder.signDay.setVisibility(View.VISIBLE);
                    viewHolder.toDay.setVisibility(View.INVISIBLE);
                    viewHolder.ivCalender.setVisibility(View.INVISIBLE);
                    viewHolder.calenderDay.setVisibility(View.INVISIBLE);
                }
            } else {
                // `toDay` was given the day number above and is overwritten here with the reward,
                // e.g. "+10" when `todayPoints` is 10.
                if (days.get(trueDatePosition).getDay().equals(today + "")) {
                    viewHolder.toDay.setText("+" + todayPoints);
                    viewHolder.ivCalender.setVisibility(View.INVISIBLE);
                    viewHolder.signDay.setVisibility(View.INVISIBLE);
                    viewHolder.toDay.setVisibility(View.VISIBLE);
                    viewHolder.calenderDay.setVisibility(View.INVISIBLE);
                } else {
                    viewHolder.calenderDay.setTextColor(context.getResources().getColor(R.color.text_describe_general));
                    viewHolder.calenderDay.setVisibility(View.VISIBLE);
                    viewHolder.toDay.setVisibility(View.INVISIBLE);
                    viewHolder.ivCalender.setVisibility(View.INVISIBLE);
                    viewHolder.signDay.setVisibility(View.INVISIBLE);
                }

            }
        }
    }

    @Override
    public int getItemCount() {
        // Header row plus blank lead-in plus days. Example: 30 days with offset 2 gives 39 cells.
        return days.size() + 7 + firstDayOffset;
    }

    class CalenderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.calender_day)
        TextView calenderDay;
        @BindView(R2.id.calender_today)
        TextView toDay;
        @BindView(R2.id.calender_sign_day)
        TextView signDay;
        @BindView(R2.id.iv_calender)
        ImageView ivCalender;

        public CalenderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
