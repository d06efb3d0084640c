/*
 * Shows a list of tasks as rows with a title, a description, a reward summary and a status button,
 * and reports button taps to an optional listener. RecyclerView calls onCreateViewHolder, which
 * inflates the row and lets MyViewHolder bind its four TextViews. It then calls onBindViewHolder,
 * which casts the holder and fills it from the TaskBean at that position. The button's label and
 * style come from the bean's finish status, and a tap hands the listener the row position and the
 * label text.
 */
package com.bravavia.task.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravavia.basic.bean.TaskBean;
import com.bravavia.task.R;
import com.brivitor.libcommon.commonutil.ClickUtil;

import java.util.List;

public class DailyTaskAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<TaskBean> taskList;
    /**
     * Stays null until setOnTaskClickListener is called; taps are ignored while it is null.
     */
    private OnTaskClickListener clickListener;

    public DailyTaskAdapter(Context context, List<TaskBean> taskList) {
        this.context = context;
        this.taskList = taskList;
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.daily_task_title)
        TextView taskTitle;
        @BindView(R.id.daily_task_reward_content)
        TextView taskReward;
        @BindView(R.id.daily_task_content)
        TextView taskContent;
        @BindView(R.id.daily_task_statue)
        TextView taskStatue;
        MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }
    }

    public interface OnTaskClickListener{
        /**
         * status is the button's visible label at tap time, not the numeric finish status.
         */
        void onTaskStatusClick(View v, int position, String status);
    }

    public void setOnTaskClickListener(OnTaskClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates MyViewHolder.
        bindTaskItem((MyViewHolder) holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createTaskHolder(parent, viewType);
    }
    public MyViewHolder createTaskHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView can attach the row itself, while the parent still
        // supplies the layout params.
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.task_item_daily,parent,false));
    }

    public void bindTaskItem(final MyViewHolder holder, final int position) {
        // A null or empty list skips binding entirely; with a non-null list, position is below
        // getItemCount, so get(position) stays in range.
        if (taskList != null && taskList.size() > 0) {
            TaskBean taskBean = taskList.get(position);
            String taskName = taskBean.getTaskName();
            String taskContent = taskBean.getRemark();
            Integer rbcAward = taskBean.getRbcAward();
            Integer scoreAward = taskBean.getScoreAward();
            String couponName = taskBean.getCouponName();
            String activationCodeName = taskBean.getActivationCodeName();


            //设置奖励内容
            StringBuilder stringBuilder = new StringBuilder();
            // A reward part is appended only when it is present: a positive count, a non-empty
            // coupon name or a non-null activation name. For example, rbc 5, score 0, coupon "X"
            // and no code give "奖励：5红豆 X ".
            stringBuilder.append("奖励：");
            if(rbcAward != null && rbcAward>0){
                stringBuilder.append(rbcAward);
                stringBuilder.append("红豆 ");
            }

            if(scoreAward != null && scoreAward>0){
                stringBuilder.append(scoreAward);
                stringBuilder.append("积分 ");
            }

            if (couponName != null && !"".equals(couponName)) {
                stringBuilder.append(couponName).append(" ");
            }

            if (activationCodeName != null) {
                stringBuilder.append(activationCodeName);
            }
            holder.taskReward.setText(stringBuilder.toString());

            int taskStatusCode = taskBean.getFinishStatus();
            if (taskName != null) {
                holder.taskTitle.setText(taskName);
            }
            if (taskContent != null) {
                holder.taskContent.setText(taskContent);
            }
            // Maps the finish status to the button label, text colour and background; the gray
            // background and describe colour mark a task whose reward has been taken.
            switch (taskStatusCode) {
                case TaskBean.UNRECEIVE://未领取
                    // An unreceived task flagged "1" for auto-receive gets the same label as an
                    // accepted one, so the listener cannot tell the two apart by label.
                    if(taskBean.getAutoReceiveTask()!=null && "1".equals(taskBean.getAutoReceiveTask())){
                        holder.taskStatue.setText("前往完成");
                        holder.taskStatue.setTextColor(context.getResources().getColor(R.color.basic_white));
                        holder.taskStatue.setBackground(context.getResources().getDrawable(R.drawable.basic_bg_oval_gradual_red));
                    }else{
                        holder.taskStatue.setText("领取任务");
                        holder.taskStatue.setTextColor(context.getResources().getColor(R.color.basic_white));
                        holder.taskStatue.setBackground(context.getResources().getDrawable(R.drawable.basic_bg_oval_gradual_red));
                    }

                    break;
                case TaskBean.UNFINISHED://已领取
                    holder.taskStatue.setText("前往完成");
                    holder.taskStatue.setTextColor(context.getResources().getColor(R.color.basic_white));
                    holder.taskStatue.setBackground(context.getResources().getDrawable(R.drawable.basic_bg_oval_gradual_red));
                    break;
                case TaskBean.CAN_RECEIVE://已完成 待领取奖励
                    holder.taskStatue.setText("领取奖励");
                    holder.taskStatue.setTextColor(context.getResources().getColor(R.color.basic_white));
                    holder.taskStatue.setBackground(context.getResources().getDrawable(R.drawable.basic_bg_oval_gradual_red));
                    break;
                case TaskBean.COMPLETE://已领取奖励
                    holder.taskStatue.setText("已完成");
                    holder.taskStatue.setTextColor(context.getResources().getColor(R.color.text_describe_general));
                    holder.taskStatue.setBackground(context.getResources().getDrawable(R.drawable.basic_bg_oval_gray_f7));

                    break;
            }
            // A new listener is set on every bind, replacing the one left from the holder's
            // previous item, so the captured position matches the bound row.
            holder.taskStatue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps that ClickUtil reports as a rapid repeat are dropped before they reach
                    // the listener.
                    if(ClickUtil.isFastDoubleClick()){
                        return;
                    }
                    if(clickListener!=null){
                        clickListener.onTaskStatusClick(v,position,holder.taskStatue.getText().toString());
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Throws if taskList is null, unlike the null check in bindTaskItem.
        return taskList.size();
    }

}
