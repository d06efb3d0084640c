/*
 * Lays out a RecyclerView list whose rows are, in order, an optional recharge header, an optional
 * advertisement, then one row per task, or a single placeholder row when there are neither tasks
 * nor an advertisement. getItemCount and getItemViewType derive the count and kind of each row
 * from hasRechargeHeader, hasAdvertisement and the task count. onCreateViewHolder inflates one
 * layout per type code, and onBindViewHolder fills the holder, subtracting the rows above to find
 * the task index. All clicks go to one TaskItemClickListener. Only setAdvertisement refreshes rows
 * itself; the other setters rely on the caller to notify the adapter.
 */
package com.bravavia.task.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.bravavia.basic.bean.AdvertisementImage;
import com.bravavia.basic.bean.TaskBean;
import com.bravavia.task.R;
import com.bravavia.task.R2;
import com.brivitor.libcommon.commonutil.DpToPxUtil;
import com.brivitor.libcommon.listener.OnNotDoubleClickListener;

import java.util.List;

public class NewTaskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Must not be null: its size is read in getItemCount, getItemViewType and onBindViewHolder.
     */
    private List<TaskBean> tasks;
    private boolean hasRechargeHeader = false;
    /**
     * Shown in the recharge header; its length picks the header's text size.
     */
    private String balance = "0";
    private TaskItemClickListener itemClickListener;
    /**
     * Chooses what the placeholder row shows: the load-failure tip with a reload button, or the
     * no-welfare tip without one.
     */
    private boolean loadFailed = false;
    /**
     * While true, binding fills no content and hides the placeholder row.
     */
    private boolean hidden = false;
    private AdvertisementImage advertisement;
    /**
     * Kept equal to advertisement != null by setAdvertisement; it adds one row and shifts every
     * task index by one.
     */
    private boolean hasAdvertisement = false;

    public NewTaskAdapter(Context context, List<TaskBean> tasks) {
        this.context = context;
        this.tasks = tasks;
    }

    /**
     * Like setHidden, setTasks, setBalance and setHasRechargeHeader, this changes no rows by
     * itself; the caller must notify the adapter before the new value shows.
     */
    public void setLoadFailed(boolean loadFailed) {
        this.loadFailed = loadFailed;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public void setAdvertisement(AdvertisementImage advertisement) {
        this.advertisement = advertisement;
        this.hasAdvertisement = advertisement != null;
        // A full refresh is needed because the ad flag changes the row count and the position of
        // every task row.
        notifyDataSetChanged();
    }

    public void setTasks(List<TaskBean> tasks) {
        this.tasks = tasks;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setHasRechargeHeader(boolean hasRechargeHeader) {
        this.hasRechargeHeader = hasRechargeHeader;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Maps the codes from getItemViewType to layouts: 567 gives the placeholder, 569 the
        // recharge header, 570 the ad; any other code, including 568, gives a task row.
        if (viewType == 567) {
            View view = LayoutInflater.from(context).inflate(R.layout.task_item_no_data, parent, false);
            return new NoDataViewHolder(view);
        } else if (viewType == 569) {
            View view = LayoutInflater.from(context).inflate(R.layout.task_item_red_coin_recharge, parent, false);
            return new RechargeViewHolder(view);
        } else if (viewType == 570) {
            View view = LayoutInflater.from(context).inflate(R.layout.basic_item_video_ad_layout, parent, false);
            return new AdViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.task_item_main, parent, false);
            return new HotSelectViewHolder(view);
        }
    }

    /**
     * 设置点击监听
     */
    public void setItemClickListener(TaskItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        // When hidden, every holder returns here unbound, so rows other than the placeholder keep
        // whatever they showed before.
        if (hidden) {
            if (viewHolder instanceof NoDataViewHolder) {
                ((NoDataViewHolder) viewHolder).rootView.setVisibility(View.GONE);
            }
            return;
        }
        // The header occupies position 0 only, matching getItemViewType.
        if (hasRechargeHeader && position == 0 && viewHolder instanceof RechargeViewHolder) {
            // Example: "123456789" has 9 characters and gets the text_16 size, while "100" gets
            // basic_text_24; the sizes are passed as pixels because getDimensionPixelSize already
            // converted them.
            if (balance.length() > 8) {
                ((RechargeViewHolder) viewHolder).tv_balance.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        context.getResources().getDimensionPixelSize(R.dimen.text_16));
            } else {
                ((RechargeViewHolder) viewHolder).tv_balance.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        context.getResources().getDimensionPixelSize(R.dimen.basic_text_24));
            }
            ((RechargeViewHolder) viewHolder).tv_balance.setText(balance);
            ((RechargeViewHolder) viewHolder).iv_question.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onQuestionClick();
                    }
                }
            });
            ((RechargeViewHolder) viewHolder).tv_recharge.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onRechargeClick();
                    }
                }
            });
        } else if (hasAdvertisement && ((hasRechargeHeader && position == 1) || (!hasRechargeHeader && position == 0) ) && viewHolder instanceof AdViewHolder) {
            if (advertisement == null) return;
            ((AdViewHolder) viewHolder).title.setText(advertisement.getAdTitle());
            ((AdViewHolder) viewHolder).adDesc.setText(advertisement.getAdRemark());
            ((AdViewHolder) viewHolder).ivAdImage.setImageURI(android.net.Uri.parse(advertisement.getOnePictureUrl()));
            ((AdViewHolder) viewHolder).rootView.setOnClickListener(new OnNotDoubleClickListener() {
                @Override
                public void onNotDoubleClick(View v) {
                    if (NewTaskAdapter.this.itemClickListener != null) {
                        NewTaskAdapter.this.itemClickListener.onAdClick(advertisement);
                    }
                }
            });
        } else if (tasks.size() == 0 && viewHolder instanceof NoDataViewHolder) {
            if (loadFailed) {
                ((NoDataViewHolder) viewHolder).tv_fail_tip.setText(R.string.task_load_fail);
                ((NoDataViewHolder) viewHolder).tv_reload.setVisibility(View.VISIBLE);
                ((NoDataViewHolder) viewHolder).tv_reload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            itemClickListener.onReloadClick(v, position);
                        }
                    }
                });
            } else {
                ((NoDataViewHolder) viewHolder).tv_fail_tip.setText(R.string.task_no_welfare);
                ((NoDataViewHolder) viewHolder).tv_reload.setVisibility(View.GONE);
            }

            ((NoDataViewHolder) viewHolder).rootView.setVisibility(View.VISIBLE);


        } else if (viewHolder instanceof HotSelectViewHolder) {
            // The layout params are replaced on every bind, giving 9dp side margins and a 10dp
            // bottom margin converted to pixels for the screen density.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = DpToPxUtil.dip2px(context, 9);
            layoutParams.rightMargin = DpToPxUtil.dip2px(context, 9);
            layoutParams.bottomMargin = DpToPxUtil.dip2px(context, 10);
            ((HotSelectViewHolder) viewHolder).rootView.setLayoutParams(layoutParams);

            // Example: with both header and ad, position 2 maps to task index 0; with only the ad,
            // position 1 maps to 0.
            int needPosition = position;
            if (hasRechargeHeader) {//有充值header
                needPosition--;
            }
            if (hasAdvertisement) {//有广告的时候
                needPosition--;
            }

            // This guard skips any needPosition at or past tasks.size(), so tasks.get only sees
            // valid indexes above it.
            if (needPosition >= tasks.size()) {
                return;
            }
            final TaskBean bean = tasks.get(needPosition);
            ((HotSelectViewHolder) viewHolder).tv_name.setText(bean.getTaskName());
            // Images are set only for non-empty URLs, so a task without one keeps whatever image
            // the reused holder last showed.
            if (!TextUtils.isEmpty(bean.getGameImg())) {
                ((HotSelectViewHolder) viewHolder).sv_image.setImageURI(Uri.parse(bean.getGameImg()));
            }
            if (!TextUtils.isEmpty(bean.getGameIcon())) {
                ((HotSelectViewHolder) viewHolder).sv_icon.setImageURI(Uri.parse(bean.getGameIcon()));
            }

            ((HotSelectViewHolder) viewHolder).tv_disc.setText(bean.getRemark());
            ((HotSelectViewHolder) viewHolder).rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        // Recomputes the task index from the bound position the same way
                        // needPosition was derived, and hands over sv_icon along with the row
                        // view.
                        int position1 = position;
                        if (hasAdvertisement) {
                            position1 = position - 1;
                        }
                        if (hasRechargeHeader) {
                            position1 = position1 - 1;
                        }
                        itemClickListener.onItemClick(v, position1, ((HotSelectViewHolder) viewHolder).sv_icon);
                    }

                }
            });
            int status = bean.getFinishStatus();
            // getTaskBtn() must not return null, since trim() is called on it directly.
            String btnText = bean.getTaskBtn().trim();
            // Unreceived and unfinished tasks show the trimmed button text, or a default label
            // when it is blank; can-receive and complete tasks get fixed labels; any other status
            // leaves the text from the holder's last bind.
            if (status == TaskBean.UNRECEIVE || TaskBean.UNFINISHED == status) {
                if (!"".equals(btnText)) {
                    ((HotSelectViewHolder) viewHolder).tv_get_welfare.setText(btnText);
                } else {
                    ((HotSelectViewHolder) viewHolder).tv_get_welfare.setText("赚福利");
                }
            } else if (TaskBean.CAN_RECEIVE == status) {
                ((HotSelectViewHolder) viewHolder).tv_get_welfare.setText("可领取");
            } else if (TaskBean.COMPLETE == status) {
                ((HotSelectViewHolder) viewHolder).tv_get_welfare.setText("已完成");
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        final int type;
        // Checked in this order: header first, then ad, then the empty case, so position 0 becomes
        // the header whenever one is enabled.
        if (hasRechargeHeader && position == 0) {
            type = 569;
        } else if (hasAdvertisement && advertisement != null && ((hasRechargeHeader && position == 1) || (!hasRechargeHeader && position == 0) )) {
            type = 570;
        } else if (tasks.size() == 0 && !hasAdvertisement) {
            type = 567;
        } else {
            type = 568;
        }
        return type;
    }

    @Override
    public int getItemCount() {
        int size;
        // Examples: no tasks, no header, no ad gives 1 placeholder row; no tasks with header and
        // ad gives 1+1+1−1 = 2, since the ad replaces the placeholder; 3 tasks with header and ad
        // gives 5.
        if (tasks.size() == 0) {
            size = 1;
        } else {
            size = tasks.size();
        }
        if (hasRechargeHeader) {
            size++;
        }
        if (hasAdvertisement) {
            size++;
            if (tasks.size() == 0) {
                size--;
            }
        }
        return size;
    }

    /**
     * The annotated fields are filled by ButterKnife.bind through the matching _ViewBinding class;
     * rootView is kept for layout params, visibility and clicks.
     */
    public static class HotSelectViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.item_icon)
        SimpleDraweeView sv_icon;
        @BindView(R2.id.item_name)
        TextView tv_name;
        @BindView(R2.id.sv_image)
        SimpleDraweeView sv_image;
        @BindView(R2.id.item_game_disc)
        TextView tv_disc;
        @BindView(R2.id.item_get_welfare)
        TextView tv_get_welfare;
        View rootView;

        HotSelectViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            ButterKnife.bind(this, rootView);
        }
    }

    public static class NoDataViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.tv_fail_tip)
        TextView tv_fail_tip;
        @BindView(R2.id.tv_reload)
        TextView tv_reload;
        View rootView;

        NoDataViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            ButterKnife.bind(this, rootView);
        }
    }

    public static class RechargeViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.tv_balance)
        TextView tv_balance;
        @BindView(R2.id.iv_question)
        ImageView iv_question;
        @BindView(R2.id.tv_recharge)
        TextView tv_recharge;
        View rootView;

        RechargeViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            ButterKnife.bind(this, rootView);
        }
    }

    public static class AdViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.iv_ad_image)
        SimpleDraweeView ivAdImage;
        @BindView(R2.id.title)
        TextView title;
        @BindView(R2.id.adDesc)
        TextView adDesc;
        View rootView;

        AdViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            ButterKnife.bind(this, rootView);
        }
    }

    /**
     * Positions passed to onItemClick are task indexes with header and ad rows removed;
     * onReloadClick gets the raw adapter position.
     */
    public interface TaskItemClickListener {
        void onItemClick(View view, int position, View sv_icon);

        void onReloadClick(View view, int position);

        void onQuestionClick();

        void onRechargeClick();

        void onAdClick(AdvertisementImage advertisement);
    }
}
