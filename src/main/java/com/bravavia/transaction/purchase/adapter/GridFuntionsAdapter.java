/*
 * Shows commodity functions in a list or grid. Each CommodityFunctionBean becomes a recycled row
 * with an icon, a name, content text, a color scheme picked by its info color, and a time-limit
 * badge. Rows are inflated only when no convertView is passed, tagged with their ButterKnife-bound
 * holder, and refilled on each getView.
 */
package com.bravavia.transaction.purchase.adapter;

import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.bravavia.transaction.R;
import com.bravavia.transaction.purchase.bean.CommodityFunctionBean;

import java.util.List;

public class GridFuntionsAdapter extends BaseAdapter {

    /**
     * Backing list; its size is the count, and positions index it directly.
     */
    private List<CommodityFunctionBean> functions;

    public GridFuntionsAdapter(List<CommodityFunctionBean> functions) {
        this.functions = functions;
    }

    @Override
    public int getCount() {
        return functions.size();
    }

    @Override
    public Object getItem(int i) {
        return functions.get(i);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GridFuntionsAdapter.ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.transaction_item_add_pad_function,
                    null);
            viewHolder = new GridFuntionsAdapter.ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GridFuntionsAdapter.ViewHolder) convertView.getTag();
        }

        CommodityFunctionBean bean = functions.get(position);
        // For a null entry nothing is rebound, and the row is returned with its views unchanged.
        if (bean != null) {
            String infoIconString = bean.getInfoIcon();
            // A null or empty icon string is not parsed; an empty string is set on the view
            // instead.
            if (infoIconString != null && !"".equals(infoIconString)) {
                viewHolder.icon.setImageURI(Uri.parse(infoIconString));
            } else {
                viewHolder.icon.setImageURI("");
            }
            viewHolder.title.setText(bean.getInfoName());
            viewHolder.content.setText(bean.getInfoContent());

            // Info color "1" gives a black title and copy-colored content. Any other value,
            // including null, gives both texts the wallet color.
            if ("1".equals(bean.getInfoColor())) {
                viewHolder.title.setTextColor(Color.BLACK);
                viewHolder.content.setTextColor(parent.getContext().getResources()
                        .getColor(R.color.brivitor_text_copy));
            } else {
                viewHolder.title.setTextColor(parent.getContext().getResources()
                        .getColor(R.color.transaction_brivitor_text_wallet));
                viewHolder.content.setTextColor(parent.getContext().getResources()
                        .getColor(R.color.transaction_brivitor_text_wallet));
            }

            // The badge shows only when getFreeUseLimit() is exactly 1; values such as 0 or 2 hide
            // it.
            if (bean.getFreeUseLimit() == 1) {
                viewHolder.limit.setVisibility(View.VISIBLE);
            } else {
                viewHolder.limit.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * Fields are filled by ButterKnife.bind from the row view passed to the constructor.
     */
    class ViewHolder {
        @BindView(R.id.add_pad_time_limit)
        ImageView limit;
        @BindView(R.id.add_pad_icon)
        SimpleDraweeView icon;
        @BindView(R.id.add_pad_title)
        TextView title;
        @BindView(R.id.add_pad_content)
        TextView content;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
