/*
 * Lays out a task-detail screen as one list. Position 0 shows the game header, and position 1
 * shows the header task's name, remark, end time and service area. Positions from 2 on map to
 * taskList entries at index position minus 2. Each task row picks its button text, colour and
 * click behaviour from the task's finish status. Unless the task is complete, the row then either
 * marks itself expired or starts a countdown whose finish callback flips it to expired. That
 * callback and the row's click listener share a one-element flag array. Timers are kept in the
 * holder, a field and a per-index map, and button clicks go to optional listeners set by the host.
 */
package com.bravavia.task.adapter;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.bravavia.basic.bean.TaskBean;
import com.bravavia.task.R;
import com.bravavia.task.R2;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.commonutil.TimeUtil;
import com.brivitor.libcommon.uiutil.BaseTimeCountUtil;

import java.util.List;
import java.util.Map;

/**
 * 任务详情列表适配器
 */

public class TaskDetailAdapter extends RecyclerView.Adapter {
    /**
     * Distinct view-type ids returned by getItemViewType and matched in onCreateViewHolder; any
     * type other than the two head ids inflates a normal row.
     */
    public static final int FIRST_HEAD_TYPE = 123;
    public static final int SECOND_HEAD_TYPE = 124;
    public static final int NORMAL_TYPE = 125;

    /**
     * Used to inflate every row and to look up colours, so it must stay valid while the list is
     * shown.
     */
    private Context context;
    /**
     * Must be non-null, because getItemCount and the bind code call size() on it.
     */
    private List<TaskBean> taskList;
    /**
     * Holds only the most recently started countdown. Each normal-row bind overwrites it.
     */
    private BaseTimeCountUtil countDownUtil;
    /**
     * Row timers keyed by task index, so destroy() can cancel all of them.
     */
    private Map<Integer, BaseTimeCountUtil> countDownUtilMap = new ArrayMap<>();

    /**
     * Source for both header rows. When it is null the headers keep their layout defaults, though
     * the first header still gets its click listener.
     */
    private TaskBean headTask = null;

    /**
     * Keeps the list reference passed in, so later changes to that list show once the host
     * notifies the adapter.
     */
    public TaskDetailAdapter(Context context, List<TaskBean> taskList, TaskBean headTask) {
        this.context = context;
        this.taskList = taskList;
        this.headTask = headTask;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view;
        if (i == FIRST_HEAD_TYPE) {
            view = LayoutInflater.from(context).inflate(R.layout.task_item_detail_list_first_head, viewGroup, false);
            return new TaskFirstHeadViewHolder(view);
        } else if (i == SECOND_HEAD_TYPE) {
            view = LayoutInflater.from(context).inflate(R.layout.task_item_detail_list_second_head, viewGroup, false);
            return new TaskSecondHeadViewHolder(view);
        }
        view = LayoutInflater.from(context).inflate(R.layout.task_item_detail_normal_item, viewGroup, false);
        return new TaskNormalItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        //1. 设置头部的游戏图标、名称和介绍；
        if (viewHolder instanceof TaskFirstHeadViewHolder) {
            TaskFirstHeadViewHolder taskFirstHeadViewHolder = (TaskFirstHeadViewHolder) viewHolder;
            if (headTask != null) {
                String gameIcon = headTask.getGameIcon();
                // Each header field is set only when non-null, so a missing value leaves whatever
                // the view already shows.
                if (null != gameIcon) {
                    taskFirstHeadViewHolder.taskIcon.setImageURI(Uri.parse(gameIcon));
                }

                String gameName = headTask.getGameName();
                if (null != gameName) {
                    taskFirstHeadViewHolder.tvTaskName.setText(gameName);
                }

                String gameDesc = headTask.getGameDesc();
                if (null != gameDesc) {
                    taskFirstHeadViewHolder.tvTaskContent.setText(gameDesc);
                }
            }

            // The listener field is read at click time, so a game-button listener set after
            // binding still receives clicks; with none set the click is dropped.
            taskFirstHeadViewHolder.tvTaskGameButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap that ClickUtil reports as a fast double click is dropped before any
                    // listener runs.
                    if (ClickUtil.isFastDoubleClick()) {
                        return;
                    }
                    if (gameButtonListener != null) {
                        gameButtonListener.onGameButtonClick(v);
                    }
                }
            });
        }

        //2. 设置中部的任务信息；
        if (viewHolder instanceof TaskSecondHeadViewHolder) {

            if (headTask != null) {
                TaskSecondHeadViewHolder taskSecondHeadViewHolder = (TaskSecondHeadViewHolder) viewHolder;
                String subName = headTask.getSubName();
                if (null != subName) {
                    taskSecondHeadViewHolder.tv_title.setText(subName);
                }

                String subRemark = headTask.getSubRemark();
                if (null != subRemark) {
                    taskSecondHeadViewHolder.tv_content.setText(subRemark);
                }
                //结束时间
                String taskEndTime = headTask.getTaskEndTime();
                // Long.parseLong throws on a null or non-numeric end time; the catch then shows
                // the raw value after the label, and string concatenation renders a null value as
                // null.
                try {
                    long parseLong = Long.parseLong(taskEndTime);
                    taskSecondHeadViewHolder.tv_task_limit_time.setText("结束时间：" + TimeUtil.LongToDateTime(parseLong));
                } catch (Exception e) {
                    taskSecondHeadViewHolder.tv_task_limit_time.setText("结束时间：" + taskEndTime);
                }

                //是否有服务器大区
                String serviceArea = headTask.getServiceArea();
                // The suffix is appended to the area text, and the zone value and its label are
                // shown or hidden together in both branches.
                if (!TextUtils.isEmpty(serviceArea)) {
                    taskSecondHeadViewHolder.tv_game_zone.setText(serviceArea + "区");
                    taskSecondHeadViewHolder.tv_game_zone.setVisibility(View.VISIBLE);
                    taskSecondHeadViewHolder.tv_game_zone_label.setVisibility(View.VISIBLE);
                } else {
                    taskSecondHeadViewHolder.tv_game_zone.setVisibility(View.GONE);
                    taskSecondHeadViewHolder.tv_game_zone_label.setVisibility(View.GONE);
                }

                //下面的任务列表为空时换背景
                if (taskList.size() == 0) {
                    taskSecondHeadViewHolder.detail_bar.setBackgroundResource(R.drawable.basic_bg_fillet_white_side_gray_20);
                }
            }
        }

        //3. 设置下面的任务列表；
        if (viewHolder instanceof TaskNormalItemViewHolder) {
            if (taskList.size() > 0) {
                // A one-element array lets the countdown's finish callback and the click listener
                // change and read the same flag after this method returns. Both are anonymous
                // classes, which can only capture effectively final locals.
                final boolean[] clickable = {false};
                final TaskNormalItemViewHolder holder = (TaskNormalItemViewHolder) viewHolder;
                // A recycled holder may still carry the timer of the row it showed before;
                // cancelling it stops that timer writing into this row's views.
                if (holder.countDown != null) {
                    holder.countDown.cancel();
                    holder.countDown = null;
                }

                // Adapter position i maps to task index i - 2 because positions 0 and 1 are the
                // headers, so position 2 shows taskList.get(0).
                final TaskBean bean = taskList.get(i - 2);
                // A null entry leaves the content, button and countdown as the holder last had
                // them, and its reward text is just the label.
                if (bean != null) {
                    String remark = bean.getRemark();
                    if (null != remark) {
                        holder.tv_content.setText(remark);
                    }

                    int finishStatus = bean.getFinishStatus();
                    String autoReceiveTask = bean.getAutoReceiveTask();
                    // Each status case sets the button look and the initial clickable flag; a
                    // status outside these four leaves the button and image as they were.
                    switch (finishStatus) {
                        case TaskBean.UNRECEIVE:
                            // An unreceived task marked for automatic receiving gets the same
                            // grey, inactive reward button as an unfinished one; otherwise it
                            // offers the red receive-task button.
                            if (autoReceiveTask != null && ("1".equals(autoReceiveTask))) {
                                holder.tv_getReward_button.setBackgroundResource(R.drawable.basic_bg_oval_gray_f7);
                                holder.tv_getReward_button.setText("领取奖励");
                                holder.tv_getReward_button.setTextColor(context.getResources().getColor(R.color.text_describe_general));
                                holder.tv_getReward_button.setVisibility(View.VISIBLE);

                                clickable[0] = false;
                                holder.iv_getReward_complete.setVisibility(View.GONE);
                            } else {
                                holder.tv_getReward_button.setBackgroundResource(R.drawable.basic_bg_oval_gradual_red);
                                holder.tv_getReward_button.setText("领取任务");
                                holder.tv_getReward_button.setTextColor(Color.WHITE);
                                holder.tv_getReward_button.setVisibility(View.VISIBLE);

                                clickable[0] = true;
                                holder.iv_getReward_complete.setVisibility(View.GONE);
                            }
                            break;
                        case TaskBean.UNFINISHED:
                            holder.tv_getReward_button.setBackgroundResource(R.drawable.basic_bg_oval_gray_f7);
                            holder.tv_getReward_button.setText("领取奖励");
                            holder.tv_getReward_button.setTextColor(context.getResources().getColor(R.color.text_describe_general));
                            holder.tv_getReward_button.setVisibility(View.VISIBLE);

                            clickable[0] = false;
                            holder.iv_getReward_complete.setVisibility(View.GONE);
                            break;
                        case TaskBean.CAN_RECEIVE://可以领取奖励
                            holder.tv_getReward_button.setBackgroundResource(R.drawable.basic_bg_oval_gradual_red);
                            holder.tv_getReward_button.setText("领取奖励");
                            holder.tv_getReward_button.setTextColor(Color.WHITE);

                            clickable[0] = true;
                            holder.tv_getReward_button.setVisibility(View.VISIBLE);
                            holder.iv_getReward_complete.setVisibility(View.GONE);
                            break;
                        // A completed task hides the button and countdown and shows the completion
                        // image. The block below is skipped for this status, so no timer starts.
                        case TaskBean.COMPLETE://本次任务完成
                            holder.tv_getReward_button.setVisibility(View.GONE);

                            clickable[0] = false;
                            holder.iv_getReward_complete.setVisibility(View.VISIBLE);
                            holder.tv_count_down.setVisibility(View.GONE);
                            break;
                        default:
                            break;
                    }

                    // Any other status, including ones the switch ignores, hides the countdown
                    // first and then checks the remaining time.
                    if (finishStatus != TaskBean.COMPLETE) {
                        holder.tv_count_down.setVisibility(View.GONE);
                        //根据剩余时间来倒计时

                        if (taskList.get(i - 2).getTaskEndTimeCountDown() < 0) {
                            // A negative remaining time overrides the look the switch chose with a
                            // grey expired button and clears the flag.
                            holder.tv_getReward_button.setBackgroundResource(R.drawable.basic_bg_oval_gray_f7);
                            holder.tv_getReward_button.setText("已过期");
                            holder.tv_getReward_button.setTextColor(context.getResources().getColor(R.color.text_describe_general));
                            holder.tv_getReward_button.setVisibility(View.VISIBLE);

                            clickable[0] = false;
                            holder.iv_getReward_complete.setVisibility(View.GONE);
                            holder.tv_count_down.setVisibility(View.GONE);
                        } else {
                            //秒转毫秒
                            long aLong = taskList.get(i - 2).getTaskEndTimeCountDown() * 1000L;
                            // A new timer is started on every bind. The timer from an earlier
                            // bind of the same holder is cancelled above.
                            countDownUtil = new BaseTimeCountUtil(BaseTimeCountUtil.PROBABLY, "后任务到期", null, holder.tv_count_down, aLong, 1000) {

                                // When this callback runs, it hides the countdown and applies the
                                // same expired look as a negative remaining time. Clearing the
                                // shared flag means later taps on this row reach no listener
                                // unless the task is still unreceived.
                                @Override
                                protected void afFinish() {
                                    holder.tv_count_down.setVisibility(View.GONE);
                                    holder.tv_getReward_button.setBackgroundResource(R.drawable.basic_bg_oval_gray_f7);
                                    holder.tv_getReward_button.setText("已过期");
                                    holder.tv_getReward_button.setTextColor(context.getResources().getColor(R.color.text_describe_general));
                                    holder.tv_getReward_button.setVisibility(View.VISIBLE);

                                    //任务倒计时，到期后按钮显示：已过期
                                    clickable[0] = false;
                                    holder.iv_getReward_complete.setVisibility(View.GONE);
                                }
                            };
                            // A remaining time of exactly 0 is not negative, so it reaches here
                            // with a total of 0. For example, 90 seconds becomes a total of 90000,
                            // passed with 1000 as the step argument.
                            countDownUtil.start();
                            // The holder keeps its timer so the next bind of this holder can
                            // cancel it.
                            holder.countDown = countDownUtil;
                            // Keyed by task index, the map holds one timer per index; rebinding
                            // the same index replaces the entry and cancels the timer it held.
                            BaseTimeCountUtil old = countDownUtilMap.put(i - 2, countDownUtil);
                            if (old != null) {
                                old.cancel();
                            }

                        }
                    }
                }


                // 与倒计时共享的可点击状态
                final boolean[] finalClickable = clickable;
                // UNRECEIVE is tested on the bean's status at click time and goes to the
                // receive-task listener whatever the flag says. Every other status reaches the
                // reward listener only while the shared flag is true.
                holder.tv_getReward_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ClickUtil.isFastDoubleClick()) {
                            return;
                        }
                        if (bean != null && bean.getFinishStatus() == TaskBean.UNRECEIVE) {//去完成任务
                            if (rewardTaskButtonListener != null) {
                                // Both listeners get the task index i - 2 captured at bind time,
                                // not the adapter position.
                                rewardTaskButtonListener.onRewardTaskButtonClick(v, i - 2);
                            }
                            return;
                        }
                        if (rewardButtonListener != null && finalClickable[0]) {//领取奖励
                            rewardButtonListener.onRewardButtonClick(v, i - 2);
                        }
                    }
                });

                // 红豆 积分 礼券 激活码
                Integer rbcAward = null;
                if (bean != null) {
                    rbcAward = bean.getRbcAward();
                }
                Integer scoreAward = null;
                if (bean != null) {
                    scoreAward = bean.getScoreAward();
                }
                String couponName = null;
                if (bean != null) {
                    couponName = bean.getCouponName();
                }
                String activationCodeName = null;
                if (bean != null) {
                    activationCodeName = bean.getActivationCodeName();
                }
                // For example, rbcAward 50, scoreAward 0, couponName null and activationCodeName
                // null give "奖励：50红豆 " with a trailing space. A null bean, or no positive amount
                // and no names, leaves only "奖励：".
                StringBuilder sb = new StringBuilder("奖励：");
                if (rbcAward != null && rbcAward > 0) {
                    sb.append(rbcAward).append("红豆").append(" ");
                }
                if (scoreAward != null && scoreAward > 0) {
                    sb.append(scoreAward).append("积分").append(" ");
                }
                if (couponName != null && !"".equals(couponName)) {
                    sb.append(couponName).append(" ");
                }
                // The activation code name is appended whenever it is non-null, even when empty,
                // and gets no trailing space.
                if(activationCodeName!=null){
                    sb.append(activationCodeName);
                }
                holder.tv_reward.setText(sb.toString());
            }
        }

    }

    /**
     * Cancels every row timer started.
     */
    public void destroy() {
        // The field holds the latest timer started, which is also stored in the map under its
        // index.
        if (countDownUtil != null) {
            countDownUtil.cancel();
        }
        for (BaseTimeCountUtil util : countDownUtilMap.values()) {
            util.cancel();
        }
        // Clearing the map drops the cancelled timers. Holders keep referencing theirs until they
        // are rebound, where the cancel at the top of row binding runs again.
        countDownUtilMap.clear();
    }

    @Override
    public int getItemCount() {
        // Two header rows plus one row per task, so an empty list still shows both headers.
        return taskList.size() + 2;
    }

    static class TaskFirstHeadViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.detail_task_icon)
        SimpleDraweeView taskIcon;
        @BindView(R2.id.detail_task_title)
        TextView tvTaskName;
        @BindView(R2.id.detail_task_content)
        TextView tvTaskContent;
        @BindView(R2.id.detail_task_game_button)
        TextView tvTaskGameButton;

        TaskFirstHeadViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    static class TaskSecondHeadViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.task_detail_title)
        TextView tv_title;
        @BindView(R2.id.task_detail_task_limit_time)
        TextView tv_task_limit_time;
        @BindView(R2.id.detail_bar)
        RelativeLayout detail_bar;
        @BindView(R2.id.task_detail_content)
        TextView tv_content;
        @BindView(R2.id.task_detail_game_zone_label)
        TextView tv_game_zone_label;
        @BindView(R2.id.task_detail_game_zone)
        TextView tv_game_zone;

        TaskSecondHeadViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    static class TaskNormalItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.detail_task_normal_content)
        TextView tv_content;
        @BindView(R2.id.detail_reward)
        TextView tv_reward;
        @BindView(R2.id.detail_redbean_reward_button)
        TextView tv_getReward_button;
        @BindView(R2.id.detail_redbean_reward_button_image)
        ImageView iv_getReward_complete;
        @BindView(R2.id.task_count_down)
        TextView tv_count_down;
        @BindView(R2.id.detail_normal_item_layout)
        RelativeLayout layout;
        /**
         * The timer currently driving this holder's countdown text, or null before the first timed
         * bind; the view binding does not set it.
         */
        BaseTimeCountUtil countDown;

        TaskNormalItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0 and 1 are always the two headers, and every later position is a task row;
        // this must agree with the i - 2 index used in binding.
        if (position == 0) {
            return FIRST_HEAD_TYPE;
        } else if (position == 1) {
            return SECOND_HEAD_TYPE;
        }
        return NORMAL_TYPE;
    }

    /**
     * Host callback for the first header's game button, receiving the clicked view.
     */
    public interface OnGameButtonClickListener {
        void onGameButtonClick(View v);
    }

    /**
     * Null means game-button clicks are ignored; the field is read at click time.
     */
    private OnGameButtonClickListener gameButtonListener;

    public void setOnGameButtonListener(OnGameButtonClickListener listener) {
        this.gameButtonListener = listener;
    }


    /**
     * Receives the clicked view and the task index for rows whose status is not UNRECEIVE and
     * whose shared flag is still true.
     */
    public interface OnRewardButtonClickListener {
        void onRewardButtonClick(View v, int position);
    }

    private OnRewardButtonClickListener rewardButtonListener;

    public void setRewardButtonClickListener(OnRewardButtonClickListener listener) {
        this.rewardButtonListener = listener;
    }

    /**
     * Null means taps on unreceived tasks are ignored.
     */
    private OnRewardTaskButtonClickListener rewardTaskButtonListener;

    public void setRewardTaskButtonClickListener(OnRewardTaskButtonClickListener listener) {
        this.rewardTaskButtonListener = listener;
    }

    /**
     * Called with the task index when an unreceived task's button is tapped, regardless of the
     * clickable flag.
     */
    public interface OnRewardTaskButtonClickListener {
        void onRewardTaskButtonClick(View v, int position);
    }
}
