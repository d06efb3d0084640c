/*
 * Lists growth records as rows of task text, points gained and time. Every position uses one view
 * type and one layout, which onCreateViewHolder inflates and MyLevelHolder binds. onBindViewHolder
 * then fills the row from the GrowthRecordBean at that position.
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

import com.bravavia.task.R;
import com.bravavia.task.bean.GrowthRecordBean;

import java.util.List;

public class LevelGrowthAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<GrowthRecordBean> growthList;
    public static final int NOMAL_TYPE = 1;
    public static final int HEAD_TYPE = 0;



    /**
     * The raw List is stored unchecked into the typed field; its elements are treated as
     * GrowthRecordBean only when rows are bound.
     */
    public LevelGrowthAdapter(Context context, List growthList) {
        this.context = context;
        this.growthList = growthList;

    }

    static class MyLevelHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.growth_content)
        TextView GrowthContent;
        @BindView(R.id.growth_time)
        TextView GrowthTime;
        @BindView(R.id.growth_integral)
        TextView growthIntegral;

        MyLevelHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder;
        holder = new MyLevelHolder(LayoutInflater.from(context).inflate(R.layout.task_item_level_growth, viewGroup, false));
        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (growthList != null && growthList.size() > 0) {
            MyLevelHolder myLevelHolder = (MyLevelHolder) holder;
            // For example, task name "A" with integral 10 gives the content "完成A任务" and the points
            // "+10".
            String GrowthContent = "完成" + growthList.get(position).getRecordTaskName() + "任务";
            myLevelHolder.GrowthContent.setText(GrowthContent);
            myLevelHolder.growthIntegral.setText("+" + growthList.get(position).getRecordIntegral());
            myLevelHolder.GrowthTime.setText(growthList.get(position).getRecordTime());

        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never called for it.
        return growthList == null ? 0 : growthList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return NOMAL_TYPE;
    }

}
