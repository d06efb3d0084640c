/*
 * Feeds a RecyclerView with a welfare task list that can be preceded by two optional rows: a
 * balance and recharge row at position 0 when hasRecharge is set, and an ad row right after it
 * when adInfo is present. getItemCount, getItemViewType and onBindViewHolder each rebuild this
 * layout from the same two flags and the task count. Task rows subtract the leading rows to find
 * their index in tasks. An empty task list with no ad shows one placeholder row instead of tasks.
 * Clicks are forwarded to the WelfareTaskListener when one is set.
 */
package com.bravavia.game.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.bravavia.basic.bean.AdvertisementImage;
import com.bravavia.basic.bean.TaskBean;
import com.bravavia.game.R;
import com.brivitor.libcommon.commonutil.DpToPxUtil;
import com.brivitor.libcommon.listener.OnNotDoubleClickListener;

import java.util.List;

public class GameWelfareTaskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    /**
     * Shown as given in the recharge row; strings longer than 8 characters get the smaller text
     * size.
     */
    private String balanceText = "0";
    private List<TaskBean> tasks;
    /**
     * Adds a recharge row at position 0 and shifts every other row down by one.
     */
    private boolean hasRecharge = false;
    /**
     * Chooses between the load-failure text with a reload button and the no-welfare text in the
     * placeholder row.
     */
    private boolean loadFailed = false;
    /**
     * When set, binding fills no data and only hides a placeholder row's root view.
     */
    private boolean hidden = false;
    private WelfareTaskListener listener;
    private AdvertisementImage adInfo;
    /**
     * Always equals adInfo != null, because setAdInfo is its only writer; when true it adds the ad
     * row.
     */
    private boolean hasAd = false;

    public GameWelfareTaskAdapter(Context context, List<TaskBean> tasks) {
        this.context = context;
        this.tasks = tasks;
    }

    /**
     * This setter, like setHidden, setTasks, setBalance and setHasRecharge, only stores the value.
     * Rows change only after the caller notifies the adapter.
     */
    public void setLoadFailed(boolean loadFailed) {
        this.loadFailed = loadFailed;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    /**
     * Replaces the list reference. An empty list turns the task area into one placeholder row,
     * unless an ad is shown.
     */
    public void setTasks(List<TaskBean> tasks) {
        this.tasks = tasks;
    }

    /**
     * Refreshes every row, since adding or removing the ad changes the item count and the position
     * of every task row.
     */
    public void setAdInfo(AdvertisementImage adInfo) {
        this.adInfo = adInfo;
        this.hasAd = adInfo != null;
        notifyDataSetChanged();
    }

    public void setBalance(String balance) {
        this.balanceText = balance;
    }

    public void setHasRecharge(boolean hasRecharge) {
        this.hasRecharge = hasRecharge;
    }

    /**
     * Maps the view types from getItemViewType to layouts. 568, and any other value not listed,
     * falls through to the task row.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 567: 无数据, 569: 充值, 570: 广告, 其余: 任务
        if (viewType == 567) {
            View view = LayoutInflater.from(context).inflate(R.layout.game_item_no_data, parent, false);
            return new NoDataViewHolder(view);
        } else if (viewType == 569) {
            View view = LayoutInflater.from(context).inflate(R.layout.game_item_red_coin_recharge, parent, false);
            return new RechargeViewHolder(view);
        } else if (viewType == 570) {
            View view = LayoutInflater.from(context).inflate(R.layout.basic_item_video_ad_layout, parent, false);
            return new AdViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.game_item_new_recomend_item, parent, false);
            return new HotSelectViewHolder(view);
        }
    }

    public void setListener(WelfareTaskListener listener) {
        this.listener = listener;
    }

    /**
     * The recharge, ad and placeholder branches check position or list state together with the
     * holder type. The task branch checks only the holder type.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Hidden mode binds nothing. Only a placeholder row is collapsed; other rows keep whatever
        // they showed before.
        if (hidden) {
            if (holder instanceof NoDataViewHolder) {
                ((NoDataViewHolder) holder).rootView.setVisibility(View.GONE);
            }

            return;
        }
        if (hasRecharge && position == 0 && holder instanceof RechargeViewHolder) {
            // Example: a balance of "123456789" has 9 characters and gets the text_16 size, while
            // "12345678" keeps basic_text_24. Both sizes are applied in pixels.
            if (balanceText.length() > 8) {
                ((RechargeViewHolder) holder).tv_balance.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.text_16));
            } else {
                ((RechargeViewHolder) holder).tv_balance.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.basic_text_24));
            }
            ((RechargeViewHolder) holder).tv_balance.setText(balanceText);
            ((RechargeViewHolder) holder).iv_question.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onQuestionClick();
                    }
                }
            });
            ((RechargeViewHolder) holder).tv_recharge.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onRechargeClick();
                    }
                }
            });

        } else if (hasAd && ((hasRecharge && position == 1) || (!hasRecharge && position == 0)) && holder instanceof AdViewHolder) {
            // The ad branch is reached only at the ad position, and hasAd already implies adInfo
            // is set, so this return is a second guard.
            if (adInfo == null) {
                return;
            }
            ((AdViewHolder) holder).title.setText(adInfo.getAdTitle());
            ((AdViewHolder) holder).adDesc.setText(adInfo.getAdRemark());
            ((AdViewHolder) holder).ivAdImage.setImageURI(Uri.parse(adInfo.getOnePictureUrl()));
            ((AdViewHolder) holder).rootView.setOnClickListener(new OnNotDoubleClickListener() {
                @Override
                public void onNotDoubleClick(View v) {
                    if (listener != null) {
                        listener.onAdClick(adInfo);
                    }
                }
            });
        } else if (tasks.size() == 0 && holder instanceof NoDataViewHolder) {
            // The placeholder is made visible at the end of this branch because hidden mode may
            // have set it to GONE.
            if (loadFailed) {
                ((NoDataViewHolder) holder).tv_fail_tip.setText(R.string.game_load_fail);
                ((NoDataViewHolder) holder).tv_reload.setVisibility(View.VISIBLE);
                ((NoDataViewHolder) holder).tv_reload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // Passes the placeholder's adapter position, which is 0 without a
                            // recharge row and 1 with it.
                            listener.onReloadClick(v, position);
                        }
                    }
                });
            } else {
                ((NoDataViewHolder) holder).tv_fail_tip.setText(R.string.game_no_welfare);
                ((NoDataViewHolder) holder).tv_reload.setVisibility(View.GONE);
            }
            ((NoDataViewHolder) holder).rootView.setVisibility(View.VISIBLE);


        } else if (holder instanceof HotSelectViewHolder) {
            // Margins are given in dp and converted to px: 9 on both sides, with 18 on top for
            // position 0 and 10 otherwise. Position 0 is a task row only when there is neither a
            // recharge row nor an ad row.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = DpToPxUtil.dip2px(context, 9);
            layoutParams.rightMargin = DpToPxUtil.dip2px(context, 9);
            if (position == 0) {
                layoutParams.topMargin = DpToPxUtil.dip2px(context, 18);
            } else {
                layoutParams.topMargin = DpToPxUtil.dip2px(context, 10);
            }
            ((HotSelectViewHolder) holder).rootView.setLayoutParams(layoutParams);
            // Converts the adapter position into an index in tasks by removing the leading rows.
            // Example: with both recharge and ad rows, position 2 becomes 2 - 1 - 1 = 0, the first
            // task.
            int listPosition = hasRecharge ? position - 1 : position;
            listPosition = hasAd ? listPosition - 1 : listPosition;
            if (listPosition > tasks.size()) {
                return;
            }
            final TaskBean taskBean = tasks.get(listPosition);
            ((HotSelectViewHolder) holder).tv_name.setText(taskBean.getTaskName());
            // An empty URL leaves the view's current image untouched.
            if (!TextUtils.isEmpty(taskBean.getGameImg())) {
                ((HotSelectViewHolder) holder).sv_image.setImageURI(Uri.parse(taskBean.getGameImg()));
            }
            if (!TextUtils.isEmpty(taskBean.getGameIcon())) {
                ((HotSelectViewHolder) holder).sv_icon.setImageURI(Uri.parse(taskBean.getGameIcon()));
            }
            ((HotSelectViewHolder) holder).tv_disc.setText(taskBean.getRemark());
            ((HotSelectViewHolder) holder).rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        // Recomputes the same task index at click time from the current hasAd and
                        // hasRecharge values. sv_icon is passed as the icon argument.
                        int postion = hasAd ? position - 1 : position;
                        listener.onItemClick(view, hasRecharge ? postion - 1 : postion, ((HotSelectViewHolder) holder).sv_icon);
                    }
                }
            });
            // The button label follows the finish status. Unreceived and unfinished tasks show the
            // trimmed task button text, or 赚福利 when it is empty. A status outside the four checked
            // leaves the label unchanged.
            int taskState = taskBean.getFinishStatus();
            String taskBtn = taskBean.getTaskBtn().trim();
            if (TaskBean.UNRECEIVE == taskState || TaskBean.UNFINISHED == taskState) {
                if (!("").equals(taskBtn)) {
                    ((HotSelectViewHolder) holder).tv_get_welfare.setText(taskBtn);
                } else {
                    ((HotSelectViewHolder) holder).tv_get_welfare.setText("赚福利");
                }
            } else if (TaskBean.CAN_RECEIVE == taskState) {
                ((HotSelectViewHolder) holder).tv_get_welfare.setText("可领取");

            } else if (TaskBean.COMPLETE == taskState) {
                ((HotSelectViewHolder) holder).tv_get_welfare.setText("已完成");
            }
        }
    }

    /**
     * The checks run in row order: recharge, then ad, then placeholder or task. This order must
     * match getItemCount and onBindViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        if (hasRecharge && position == 0) {
            return 569;
        }
        if (hasAd && adInfo != null && ((hasRecharge && position == 1) || (!hasRecharge && position == 0))) {
            return 570;
        }
        // When tasks is empty but an ad exists, the ad takes the placeholder's place, so no 567
        // row is produced.
        if (tasks.size() == 0 && !hasAd) {
            return 567;
        } else {
            return 568;
        }
    }

    @Override
    public int getItemCount() {
        // Counts one row for an empty list and one more each for recharge and ad; the ad replaces
        // the placeholder when tasks is empty. Example: 3 tasks with recharge and ad give 5 rows,
        // and 0 tasks with an ad and no recharge give 1.
        int count = tasks.size() == 0 ? 1 : tasks.size();
        if (hasRecharge) {
            count++;
        }
        if (hasAd) {
            count++;
            if (tasks.size() == 0) {
                count--;
            }
        }
        return count;
    }

    /**
     * rootView keeps the item view, so binding can set its layout params and the row click
     * listener.
     */
    public static class HotSelectViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_icon)
        SimpleDraweeView sv_icon;
        @BindView(R.id.item_name)
        TextView tv_name;
        @BindView(R.id.sv_image)
        SimpleDraweeView sv_image;
        @BindView(R.id.item_game_disc)
        TextView tv_disc;
        @BindView(R.id.item_get_welfare)
        TextView tv_get_welfare;

        View rootView;

        HotSelectViewHolder(View view) {
            super(view);
            rootView = view;
            ButterKnife.bind(this, view);
        }
    }

    /**
     * rootView is the view that hidden mode collapses and normal binding shows again.
     */
    public static class NoDataViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_fail_tip)
        TextView tv_fail_tip;
        @BindView(R.id.tv_reload)
        TextView tv_reload;

        View rootView;

        NoDataViewHolder(View view) {
            super(view);
            rootView = view;
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds the balance text and two click targets, iv_question and tv_recharge; their listeners
     * are set again on every bind.
     */
    public static class RechargeViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_balance)
        TextView tv_balance;
        @BindView(R.id.iv_question)
        ImageView iv_question;
        @BindView(R.id.tv_recharge)
        TextView tv_recharge;

        View rootView;


        RechargeViewHolder(View view) {
            super(view);
            rootView = view;
            ButterKnife.bind(this, view);
        }
    }

    /**
     * rootView is the click target for the whole ad row.
     */
    public static class AdViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_ad_image)
        SimpleDraweeView ivAdImage;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.adDesc)
        TextView adDesc;

        View rootView;


        AdViewHolder(View view) {
            super(view);
            rootView = view;
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Every call site checks the listener for null, so leaving it unset disables the clicks.
     */
    public interface WelfareTaskListener {
        /**
         * 任务点击
         *
         * @param view     点击区域
         * @param position 点击位置
         * @param icon     游戏图标位置
         */
        void onItemClick(View view, int position, View icon);

        /**
         * Receives the reload view and the placeholder's adapter position.
         */
        void onReloadClick(View view, int position);

        void onQuestionClick();

        void onRechargeClick();

        /**
         * Receives the adapter's adInfo as it is at the moment of the click.
         */
        void onAdClick(AdvertisementImage adInfo);
    }
}
