/*
 * Shows each sign-in sub-task's remark as one text row. Rows whose finish status is 3 are drawn in
 * the describe colour with a strike-through, and every other row in the title colour. Binding
 * reads colours through the context stored at creation time, so onBindViewHolder relies on
 * onCreateViewHolder having run at least once.
 */
package com.bravavia.task.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravavia.task.R;
import com.bravavia.task.R2;
import com.bravavia.task.bean.SignInTaskBean;

import java.util.List;

/**
 * Adapter for the sign-in sub-task list. The context is taken from the parent view; while the list
 * is unset the adapter reports no items.
 */
public class SignTaskAdapter extends RecyclerView.Adapter {
    private List<SignInTaskBean.SigninSubTaskListBean> signTaskList;
    private Context context;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        context = viewGroup.getContext();
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.task_item_sign_recyle, viewGroup, false);
        return new SignTaskAdapter.SignTaskViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The guard covers a null or empty list.
        if (signTaskList != null && signTaskList.size()>0){

            // The cast holds because onCreateViewHolder only returns SignTaskViewHolder.
            SignTaskViewHolder holder = (SignTaskViewHolder) viewHolder;
            // 已完成的任务以删除线显示
           if (signTaskList.get(i).getFinishStatus() == 3){
               holder.mTaskDescribe.setTextColor(context.getResources().getColor(R.color.text_describe_general));
               // setFlags replaces the paint's whole flag set, and the else branch's 0 clears a
               // strike-through left on a recycled holder.
               holder.mTaskDescribe.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
           }else{
               holder.mTaskDescribe.setTextColor(context.getResources().getColor(R.color.basic_text_title_general));
               holder.mTaskDescribe.getPaint().setFlags(0);
           }
            holder.mTaskDescribe.setText(signTaskList.get(i).getRemark());
        }

    }

    @Override
    public int getItemCount() {
        return signTaskList == null ? 0 : signTaskList.size();
    }

    class SignTaskViewHolder extends RecyclerView.ViewHolder{

        @BindView(R2.id.sign_task_describeList)
        TextView mTaskDescribe;

        public SignTaskViewHolder(View itemView){
            super(itemView);
            // Fills mTaskDescribe through the matching view-binding class, so the field is only
            // usable after this call.
            ButterKnife.bind(this,itemView);
        }
    }

}
