/*
 * Shows a user's level progress in a RecyclerView as a header row followed by one row per growth
 * record. getItemViewType gives position 0 the header type, which onCreateViewHolder inflates as a
 * LevelHeadHolder bound from the UserLevelBean. Every later position p becomes a MyLevelHolder
 * bound from growthRecords.get(p - 1). The header computes a progress percentage and lists up to
 * three upcoming reward levels, hiding the missing ones. setHeaderData swaps the bean but leaves
 * refreshing to the caller.
 */
package com.bravavia.user.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravavia.user.R;
import com.bravavia.user.bean.GrowthRecordBean;
import com.bravavia.user.bean.UserLevelBean;

import java.util.List;

/**
 * 等级和成长值
 */

public class LevelGrowthAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private Context context;
    /**
     * Must be non-null, since getItemCount reads its size without a check; record k appears at
     * adapter position k + 1.
     */
    private List<GrowthRecordBean> growthRecords;
    private UserLevelBean levelBean;
    /**
     * Only position 0 gets HEAD_TYPE; every later position is NOMAL_TYPE.
     */
    public static  final int HEAD_TYPE =0;
    public static  final int NOMAL_TYPE =1;

    /**
     * Takes a raw List, so its elements are only checked as GrowthRecordBean when a row is bound;
     * levelBean may be null, which leaves the header unfilled.
     */
    public LevelGrowthAdapter(Context context, List growthRecords,UserLevelBean levelBean) {
        this.context = context;
        this.growthRecords = growthRecords;
        this.levelBean =levelBean;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType ==HEAD_TYPE)
          return   new LevelHeadHolder(LayoutInflater.from(context).inflate(R.layout.user_header_my_level, parent, false));
        else
        return new MyLevelHolder(LayoutInflater.from(context).inflate(R.layout.user_item_level_growth, parent, false));
    }

    /**
     * Replaces the bean without notifying the adapter; the header shows the new data only after it
     * is bound again.
     */
    public void setHeaderData(UserLevelBean levelBean){
        this.levelBean=levelBean;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof LevelHeadHolder) {
            // With no bean the header holder is returned unchanged, keeping any earlier content.
            if(levelBean==null){
                return;
            }
            LevelHeadHolder holderHead = (LevelHeadHolder) holder;
            //进度条的百分比
            int percent;
            //当前等级积分为0，进度为0.
            if (levelBean.getNowGradeScore() != 0) {
                //下一等积分分为null，进度条百分比直接100.
                if(levelBean.getNextGradeScore()==null){
                    // A null next score means there is no further level, so the bar is shown full.
                    holderHead.mIntegralProgressBar.setProgress(100);
                }else {
                    // Casting to float before dividing avoids integer division; for 150 of 400
                    // points the ratio is 0.375, and the int cast truncates 37.5 to 37 percent.
                    float f = (float)levelBean.getNowGradeScore() / levelBean.getNextGradeScore();
                    percent = (int) (f * 100);
                    holderHead.mIntegralProgressBar.setProgress(percent);
                }
            } else {
                // A current score of 0 gives 0 percent without dividing.
                holderHead.mIntegralProgressBar.setProgress(0);
            }
            holderHead.mNext_integral.setText(levelBean.getNextGradeScore()+"");
            holderHead.mNowIntegral.setText(levelBean.getNowGradeScore()+"");
            holderHead.mNowLevel.setText("LV"+levelBean.getNowLevel());
            //达到顶级.
            if(levelBean.getNextGradeScore()==null){
                // At the top level the next-level label repeats the current level, the needed
                // points read 0, the reward panel is hidden, and the method returns before the
                // reward rows.
                holderHead.mNextLevel.setText("LV"+levelBean.getNowLevel());
                holderHead.mNeedIntegral.setText("升级奖励还需要" + 0);
                holderHead.mNextLayout.setVisibility(View.GONE);
                return;
            }
            // For level 3 with 150 of 400 points this shows LV4 and 250 points still needed.
            holderHead.mNextLevel.setText("LV"+(levelBean.getNowLevel()+1));
            holderHead.mNeedIntegral.setText("升级奖励还需要" + (levelBean.getNextGradeScore()- levelBean.getNowGradeScore()) + "积分");
            holderHead.mNextLevel_1.setText("LV"+(levelBean.getNowLevel()+1));
            //当前等级奖励不为null.
            if(levelBean.getAwardRbc_1()!=null){
                // A null first reward shows +0 instead of hiding the row, unlike rewards 2 and 3.
                holderHead.mNextLevel_1.setVisibility(View.VISIBLE);
                holderHead.mNextLevelReward_1.setText("+" + levelBean.getAwardRbc_1().toString());
                //当前等级奖励为null.
            }else {
                holderHead.mNextLevelReward_1.setText("+0");
            }
            //等级2.
            if(levelBean.getAwardRbc_2()!=null){
                holderHead.reward_2.setVisibility(View.VISIBLE);
                holderHead.mNextLevel_2.setVisibility(View.VISIBLE);
                holderHead.mNextLevelReward_2.setText("+" + levelBean.getAwardRbc_2().toString());
                holderHead.mNextLevel_2.setText("LV"+(levelBean.getNowLevel()+2));
            }else {
                // INVISIBLE rather than GONE keeps the slot's space, so the remaining reward rows
                // do not shift.
                holderHead.reward_2.setVisibility(View.INVISIBLE);
                holderHead.mNextLevel_2.setVisibility(View.INVISIBLE);
            }
            //等级3.
            if(levelBean.getAwardRbc_3()!=null){
                holderHead.reward_3.setVisibility(View.VISIBLE);
                holderHead.mNextLevel_3.setVisibility(View.VISIBLE);
                holderHead.mNextLevel_3.setText("LV"+(levelBean.getNowLevel()+3));
                holderHead.mNextLevelReward_3.setText("+" + levelBean.getAwardRbc_3().toString());
            }else {
                //隐藏等级3控件.
                holderHead.reward_3.setVisibility(View.INVISIBLE);
                holderHead.mNextLevel_3.setVisibility(View.INVISIBLE);
            }
        }else{
                // A null or empty list leaves the row unbound.
                if(growthRecords == null || growthRecords.size()<= 0){
                    return;
                }
                MyLevelHolder myLevelHolder = (MyLevelHolder) holder;
                String title = null;
                // Records are read at position - 1 because position 0 is the header; position 1
                // shows record 0.
                title = "完成"+growthRecords.get(position-1).getRecordTaskName() + "任务，获取" + growthRecords.get(position-1).getRecordIntegral() + "积分";
                myLevelHolder.GrowthContent.setText(title);
                myLevelHolder.GrowthTime.setText(growthRecords.get(position-1).getRecordTime());
            }

    }



    @Override
    public int getItemCount() {
        // One header row plus one row per record; an empty list shows only the header.
        return growthRecords.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if(position==0){
            return HEAD_TYPE;
        }else
            return NOMAL_TYPE;
    }


    class LevelHeadHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.need_integral)
        TextView mNeedIntegral;
        @BindView(R.id.now_level)
        TextView mNowLevel;
        @BindView(R.id.now_integral)
        TextView mNowIntegral;
        @BindView(R.id.integral_progressBar)
        ProgressBar mIntegralProgressBar;
        @BindView(R.id.next_level)
        TextView mNextLevel;
        @BindView(R.id.next_integral)
        TextView mNext_integral;
        @BindView(R.id.next_level_1)
        TextView mNextLevel_1;
        @BindView(R.id.next_level_reward_1)
        TextView mNextLevelReward_1;
        @BindView(R.id.next_level_2)
        TextView mNextLevel_2;
        @BindView(R.id.next_level_reward_2)
        TextView mNextLevelReward_2;
        @BindView(R.id.reward_2)
        RelativeLayout reward_2;
        @BindView(R.id.next_level_3)
        TextView mNextLevel_3;
        @BindView(R.id.next_level_reward_3)
        TextView mNextLevelReward_3;
        @BindView(R.id.reward_3)
        RelativeLayout reward_3;
        @BindView(R.id.next_layout)
        LinearLayout mNextLayout;

        public LevelHeadHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for one growth-record row; ButterKnife.bind fills its three fields in the
     * constructor.
     */
    static class MyLevelHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.dot)
        RelativeLayout dot;
        @BindView(R.id.growth_content)
        TextView GrowthContent;
        @BindView(R.id.growth_time)
        TextView GrowthTime;

        MyLevelHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
