/*
 * Supplies rows of red-bean exchange options to an AdapterView. Each ExchangeRedBean becomes an
 * ExchangSelectableView showing a day count and cost, or the fixed "其他天数" entry when its amount is
 * -1. getView reuses convertView through a ViewHolder kept in the view's tag, and enables each row
 * by comparing its amount with redBeanLimit.
 */
package com.bravavia.task.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravavia.basic.bean.ExchangeRedBean;
import com.bravavia.bizlibrary.widget.ExchangSelectableView;
import com.bravavia.task.R;
import com.bravavia.task.R2;

import java.util.List;

public class RedBeanPackageAdapter extends BaseAdapter {

    private Context context;
    private List<ExchangeRedBean> beans;
    /**
     * Rows costing more than this are shown disabled, except the last row.
     */
    private int redBeanLimit = 0;

    public RedBeanPackageAdapter(Context context, List<ExchangeRedBean> beans, int redBeanLimit) {
        this.context = context;
        this.beans = beans;
        this.redBeanLimit = redBeanLimit;
    }

    /**
     * Does not notify; the caller must refresh the adapter for new beans to show.
     */
    public void setBeans(List<ExchangeRedBean> beans) {
        this.beans = beans;
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public Object getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflating with a null parent means the row's root layout params from XML are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.task_item_red_bean_exchange, null);
            holder = new ViewHolder(convertView);
            // The holder is kept in the tag so a reused view skips the lookup.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // An amount of -1 marks the special entry, which gets a fixed label, its own size and
        // color, and a hidden cost.
        if (beans.get(position).getRbcAmount() == -1) {
            //"其他天数"选项单独处理
            holder.item_view.setText("其他天数");
            holder.item_view.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.text_14));
            holder.item_view.setTextColor(context.getResources().getColor(R.color.basic_text_title_general));
            holder.item_view.setNeedRedBeanGone();
        }else{
            holder.item_view.setText(beans.get(position).getDays() + "天");
            // A zero amount skips setting the cost text, yet the cost is still made visible with
            // whatever text the view held.
            if(beans.get(position).getRbcAmount() !=0)
                holder.item_view.setNeedRedBean(beans.get(position).getRbcAmount() + "颗");
            holder.item_view.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.basic_text_15));
            holder.item_view.setTextColor(context.getResources().getColor(R.color.basic_text_red_general));
            holder.item_view.setNeedRedBeanVisible();
        }
        // The last item stays enabled at any price, and every affordable item is enabled again, so a
        // recycled view takes the state of its current item.
        if(beans.get(position).getRbcAmount() > redBeanLimit && position != beans.size()-1){
            holder.item_view.setEnabled(false);
        } else {
            holder.item_view.setEnabled(true);
        }
        return convertView;
    }

    class ViewHolder {
        @BindView(R2.id.item_view)
        ExchangSelectableView item_view;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
