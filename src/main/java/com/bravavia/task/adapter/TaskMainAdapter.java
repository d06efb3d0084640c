/*
 * Shows the task home list as one header row followed by one row per task. getItemViewType marks
 * position 0 as the header, and onCreateViewHolder inflates the header or task layout to match.
 * onBindViewHolder fills the header with up to two ad images and hands task rows the task at
 * position minus one. Clicks are forwarded to four optional listener fields, which are read at
 * click time. The caller replaces the task and ad lists through setters.
 */
package com.bravavia.task.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.bravavia.basic.bean.AdvertisementImage;
import com.bravavia.basic.bean.TaskBean;
import com.bravavia.task.R;
import com.brivitor.libcommon.commonutil.ClickUtil;

import java.util.List;

/**
 * @Description:  主界面任务adapter
 */
public class TaskMainAdapter extends RecyclerView.Adapter {
    /**
     * Task row at adapter position p shows taskList.get(p - 1); the header takes position 0.
     */
    private List<TaskBean> taskList;
    private Context context;
    /**
     * Both constants are returned by getItemViewType and compared in onCreateViewHolder, so they
     * must stay distinct.
     */
    public static final int HEAD_TYPE = 0;
    public static final int NOMAL_TYPE = 1;
    /**
     * Only the entries at index 0 and 1 are read, one per header image.
     */
    private List<AdvertisementImage> headImageList;
    /**
     * Each listener may stay null; a click then does nothing.
     */
    private OnHeadImageClickListener headImageClickListener;
    private OnHeadClickListener headClickListener;
    private OnItemClickListener itemClickListener;
    private OnButtonClickListener buttonClickListener;

    /**
     * The task list must be non-null before the RecyclerView asks for the count, because
     * getItemCount calls size() on it.
     */
    public TaskMainAdapter(Context context, List<TaskBean> taskList, List<AdvertisementImage> imageList) {
        this.context = context;
        this.taskList = taskList;
        this.headImageList = imageList;
    }


    /**
     * Only swaps the reference; the header shows the new images after the caller causes a rebind.
     */
    public void setHeadImageList(List<AdvertisementImage> headImageList) {
        this.headImageList = headImageList;
    }

    /**
     * Only swaps the reference, like setHeadImageList; the row count and rows change only once the
     * RecyclerView is told to refresh.
     */
    public void setGameTaskList(List<TaskBean> list) {

        this.taskList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // viewType comes from getItemViewType, so only position 0 gets the header layout.
        if (viewType == HEAD_TYPE) {
            return new TaskHeadViewHolder(LayoutInflater.from(context).inflate(R.layout.task_header_integral, parent, false));
        } else {
            return new TaskViewHolder(LayoutInflater.from(context).inflate(R.layout.task_item_home_task, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // The branch is picked by holder class, which matches the view type chosen in
        // onCreateViewHolder.
        if (holder instanceof TaskHeadViewHolder) {
            final TaskHeadViewHolder headViewHolder = (TaskHeadViewHolder) holder;

            // With a null or empty list, or a null entry or empty URL, that image keeps whatever
            // it showed before.
            if (headImageList != null && headImageList.size() > 0) {
                AdvertisementImage headImageOne = headImageList.get(0);
                if (headImageOne != null) {
                    String url1 = headImageOne.getSixPictureUrl();
                    if (!TextUtils.isEmpty(url1)) {
                        headViewHolder.advertising1.setImageURI(Uri.parse(url1));
                    }
                }

                // A one-element list sets only the first image.
                if (headImageList.size() > 1) {
                    AdvertisementImage headImageTwo = headImageList.get(1);
                    if (headImageTwo != null) {
                        String url2 = headImageTwo.getSixPictureUrl();
                        if (!TextUtils.isEmpty(url2)) {
                            headViewHolder.advertising2.setImageURI(Uri.parse(url2));
                        }
                    }
                }
            }

            // Click handlers are attached on every bind. They check headImageClickListener when
            // the click happens, so a listener set after binding still receives it.
            headViewHolder.advertising1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // When ClickUtil.isFastDoubleClick() returns true, the click is dropped before
                    // reaching any listener.
                    if (ClickUtil.isFastDoubleClick()) return;
                    if (headImageClickListener != null) {
                        headImageClickListener.onAdvertisingOneClick(view);
                    }
                }
            });

            headViewHolder.advertising2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ClickUtil.isFastDoubleClick()) return;
                    if (headImageClickListener != null) {
                        headImageClickListener.onAdvertisingTwoClick(view);
                    }
                }
            });

            //点击每日任务
            headViewHolder.dailyTask.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtil.isFastDoubleClick()) return;
                    if (headClickListener != null) {
                        headClickListener.onDailyTaskClick(v);
                    }
                }
            });

            //点击红豆排行
            headViewHolder.redbeanTask.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtil.isFastDoubleClick()) return;
                    if (headClickListener != null) {
                        headClickListener.onRedbeanTaskClick(v);
                    }
                }
            });

            //功能块
            headViewHolder.functionBar.setVisibility(View.GONE);

        }
        if (holder instanceof TaskViewHolder) {
            // With a null or empty task list the row is left unbound.
            if (taskList != null && taskList.size() > 0) {
                TaskViewHolder typeHolder = (TaskViewHolder) holder;
                // Example: the row at adapter position 3 shows taskList.get(2).
                final TaskBean taskBean = taskList.get(position - 1);

                typeHolder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ClickUtil.isFastDoubleClick()) return;
                        if (itemClickListener != null) {
                            // Listeners get the task list index, not the adapter position.
                            itemClickListener.onItemClick(v, position - 1);
                        }
                    }
                });

                typeHolder.task_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ClickUtil.isFastDoubleClick()) return;
                        if (buttonClickListener != null) {
                            buttonClickListener.onButtonClick(v, position - 1);
                        }
                    }
                });

                String tasktitle = taskBean.getTaskName();
                if (tasktitle != null) {
                    typeHolder.task_title.setText(tasktitle);
                }

                String taskcontent = taskBean.getRemark();
                if (taskcontent != null) {
                    typeHolder.task_content.setText(taskcontent);
                }

                // Button look depends on finishStatus. UNRECEIVE and UNFINISHED show a red button
                // with the trimmed getTaskBtn() text, or "赚福利" when that text is empty.
                // CAN_RECEIVE shows a red "可领取". COMPLETE shows a gray "已完成".
                int finishStatus = taskBean.getFinishStatus();
                String taskBtn = taskBean.getTaskBtn().trim();
                if (finishStatus == TaskBean.UNRECEIVE || TaskBean.UNFINISHED == finishStatus) {
                    if (!"".equals(taskBtn)) {
                        typeHolder.task_button.setBackgroundResource(R.drawable.basic_bg_oval_gradual_red);
                        typeHolder.task_button.setTextColor(context.getResources().getColor(R.color.basic_white));
                        typeHolder.task_button.setText(taskBtn);
                    } else {
                        typeHolder.task_button.setBackgroundResource(R.drawable.basic_bg_oval_gradual_red);
                        typeHolder.task_button.setTextColor(context.getResources().getColor(R.color.basic_white));
                        typeHolder.task_button.setText("赚福利");
                    }
                }

                //可领取
                if (TaskBean.CAN_RECEIVE == finishStatus) {
                    typeHolder.task_button.setBackgroundResource(R.drawable.basic_bg_oval_gradual_red);
                    typeHolder.task_button.setTextColor(context.getResources().getColor(R.color.basic_white));
                    typeHolder.task_button.setText("可领取");
                }
                //已完成
                else if (TaskBean.COMPLETE == finishStatus) {
                    // Only the completed state uses the gray background and the describe-text
                    // color.
                    typeHolder.task_button.setTextColor(context.getResources().getColor(R.color.text_describe_general));
                    typeHolder.task_button.setBackground(context.getResources().getDrawable(R.drawable.basic_bg_oval_gray_f7));
                    typeHolder.task_button.setText("已完成");
                }

                // A null award clears the text, so a recycled row does not keep the previous
                // task's reward.
                if (taskBean.getAwardDesc() == null) {
                    typeHolder.task_reward.setText("");
                } else {
                    typeHolder.task_reward.setText("奖励：" + taskBean.getAwardDesc());
                }
                // With a null icon URL, the icon view is not updated.
                String taskIcon = taskBean.getGameIcon();
                if (taskIcon != null) {
                    typeHolder.task_icon.setImageURI(Uri.parse(taskIcon));
                }
            }
        }
    }

    @Override
    public int getItemCount() {

        // Counts one header plus one row per task. For example, 3 tasks give 4 rows at positions 0
        // to 3.
        return taskList.size() + 1;
    }

    public void setOnHeadClickListener(OnHeadClickListener listener) {
        this.headClickListener = listener;
    }

    public void setOnHeadImageClickListener(OnHeadImageClickListener listener) {
        this.headImageClickListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnButtonClickListener(OnButtonClickListener buttonClickListener) {
        this.buttonClickListener = buttonClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the first position is the header; every other position is a task row.
        if (position == 0) {
            return HEAD_TYPE;
        } else {
            return NOMAL_TYPE;
        }
    }

    /**
     * Its five views are found by ButterKnife.bind in the constructor.
     */
    static class TaskViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.home_task_icon)
        SimpleDraweeView task_icon;
        @BindView(R.id.home_task_title)
        TextView task_title;
        @BindView(R.id.home_task_content)
        TextView task_content;
        @BindView(R.id.home_task_reward)
        TextView task_reward;
        @BindView(R.id.home_task_button)
        TextView task_button;
        /**
         * rootView keeps the whole row view so onBindViewHolder can attach the item click handler
         * to it.
         */
        View rootView;

        TaskViewHolder(View view) {
            super(view);
            rootView = view;
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds the ad images, the two entry blocks and the function bar, which onBindViewHolder
     * hides.
     */
    static class TaskHeadViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.advertising_1)
        SimpleDraweeView advertising1;
        @BindView(R.id.advertising_2)
        SimpleDraweeView advertising2;
        @BindView(R.id.everyday_task)
        LinearLayout dailyTask;
        @BindView(R.id.redbean_ranking)
        LinearLayout redbeanTask;
        @BindView(R.id.function_bar)
        LinearLayout functionBar;

        TaskHeadViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    /**
     * onAdvertisingOneClick fires for the image filled from list index 0, and
     * onAdvertisingTwoClick for index 1.
     */
    public interface OnHeadImageClickListener {
        void onAdvertisingOneClick(View view);

        void onAdvertisingTwoClick(View view);
    }

    public interface OnHeadClickListener {
        void onDailyTaskClick(View view);

        void onRedbeanTaskClick(View view);
    }

    /**
     * position is the index into the task list, one less than the adapter position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnButtonClickListener {
        void onButtonClick(View view, int position);
    }

}
