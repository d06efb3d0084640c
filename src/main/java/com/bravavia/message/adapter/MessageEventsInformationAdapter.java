/*
 * Renders a list of information entries in a RecyclerView. It inflates one row layout per holder
 * and fills it in onBindViewHolder. Each row shows a time, a title and a type tag, with a blue
 * background for two type values and orange for the rest. getIsTotalWords chooses between a
 * summary layout with pictures and a full-text layout with a detail button. Taps on the row or on
 * the detail button pass the position to clickListener when one is set. The list reference is kept
 * as given, so changes to it need a matching notify call.
 */
package com.bravavia.message.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.bravavia.bizlibrary.widget.WrapContentDraweeView;
import com.bravavia.message.R;
import com.bravavia.message.bean.MessageInformationBean;
import com.brivitor.libcommon.commonutil.ClickUtil;

import java.util.List;

/**
 * Shows information entries; context and dataList come from the constructor.
 */
public class MessageEventsInformationAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<MessageInformationBean> dataList;
    private ItemClickListener clickListener;

    public MessageEventsInformationAdapter(Context context, List<MessageInformationBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.message_item_event_information, parent, false);
        return new EventInformationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (dataList.size() <= 0) {
            return;
        }

        // position must be below dataList.size(), which getItemCount reports.
        final MessageInformationBean bean = dataList.get(position);
        EventInformationViewHolder vHolder = (EventInformationViewHolder) holder;

        String time = bean.getInformationDate();
        // A null time or title skips setText, so the TextView keeps its earlier text.
        if (time != null) {
            vHolder.tv_time.setText(time);
        }

        String title = bean.getInformationTitle();
        if (title != null) {
            vHolder.tv_title.setText(title);
        }

        // The position captured here is the one given at bind time.
        vHolder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                }
                if (clickListener != null) {
                    clickListener.onItemClick(position);
                }
            }
        });

        // Uses the same handler as the row, so the detail button and the row report the same
        // position.
        vHolder.btn_check_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                }
                if (clickListener != null) {
                    clickListener.onItemClick(position);
                }
            }
        });

        String type = bean.getInformationType();
        // Set before the null check, so a null type clears the tag text and leaves its background
        // unchanged.
        vHolder.tv_type.setText(type);
        if (type != null) {
            // Exactly these two literal types get the blue background; every other non-null type
            // gets orange.
            if ("系统".equals(type) || "推广".equals(type)) {
                vHolder.tv_type.setBackground(context.getResources().getDrawable(R.drawable.message_bg_fillet_blue));
            } else {
                vHolder.tv_type.setBackground(context.getResources().getDrawable(R.drawable.message_bg_fillet_orange));
            }
        }

        // 0 selects the summary layout: content goes in tv_content with the small icon and big
        // picture, and the detail button is hidden. Any other value selects the full-text layout,
        // which shows only tv_detail_content and the detail button.
        if (bean.getIsTotalWords() == 0) {
            vHolder.btn_check_detail.setVisibility(View.GONE);
            vHolder.icon_layout.setVisibility(View.VISIBLE);
            vHolder.iv_image.setVisibility(View.VISIBLE);
            vHolder.tv_detail_content.setVisibility(View.GONE);
            String content = bean.getInformationContent();
            if (content != null) {
                vHolder.tv_content.setText(content);
            }

            vHolder.iv_icon.setImageURI(bean.getInformationSmallPicture());
            vHolder.iv_image.setImageURI(bean.getInformationBigPicture());
        } else {
            vHolder.btn_check_detail.setVisibility(View.VISIBLE);
            vHolder.icon_layout.setVisibility(View.GONE);
            vHolder.iv_image.setVisibility(View.GONE);
            vHolder.tv_detail_content.setVisibility(View.VISIBLE);
            // In the full-text branch the content goes to tv_detail_content, and tv_content is
            // left as it was.
            String content = bean.getInformationContent();
            if (content != null) {
                vHolder.tv_detail_content.setText(content);
            }
        }

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Holds one row's views, filled by ButterKnife.bind through the matching binding class.
     */
    static class EventInformationViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.notice_time)
        TextView tv_time;
        @BindView(R.id.notice_type_one)
        TextView tv_type;
        @BindView(R.id.notice_title_one)
        TextView tv_title;
        @BindView(R.id.notice_check_detail)
        TextView btn_check_detail;
        @BindView(R.id.notice_image)
        WrapContentDraweeView iv_image;
        @BindView(R.id.notice_detail_content)
        TextView tv_detail_content;
        @BindView(R.id.notice_content)
        TextView tv_content;
        @BindView(R.id.notice_icon)
        SimpleDraweeView iv_icon;
        @BindView(R.id.notice_icon_layout)
        LinearLayout icon_layout;
        @BindView(R.id.message_notice_layout)
        LinearLayout view;

        EventInformationViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }


    /**
     * Receives the adapter position of the tapped row or detail button.
     */
    public interface ItemClickListener {

        void onItemClick(int position);
    }
}
