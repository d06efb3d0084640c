package com.bravavia.message.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravavia.message.R;
import com.bravavia.message.bean.NoticeMsgListBean;
import com.brivitor.libcommon.commonutil.ClickUtil;

import java.util.List;

/**
 * Adapter for a flat list of notices; each row shows an unread badge, a type icon, title and
 * content. The fields are never assigned in this class, so notices, context and listener must be
 * set before the list is shown.
 */
public class MessageListAdapter extends RecyclerView.Adapter {
    private List<NoticeMsgListBean> notices;
    private Context context;
    private OnNoticeItemClickListener listener;
    int mode;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, final int position) {
        bindHolder((MyViewHolder) holder1, position);
    }

    /**
     * The switches below set a view only for known codes; any other isRead or msgType leaves
     * whatever a recycled holder showed before, and a null code throws in the string switch.
     */
    public void bindHolder(final MyViewHolder holder, int position) {
         final NoticeMsgListBean noticeMsg = notices.get(position);
        //设置badge
        String isRead = noticeMsg.getIsRead();
        // "0" shows the unread badge, "1" hides it.
        switch (isRead){
            case "0":
                holder.iv_badge.setVisibility(View.VISIBLE);
                break;
            case "1":
                holder.iv_badge.setVisibility(View.GONE);
                break;
        }
        //设置icon
        String msgType = noticeMsg.getMsgType();
        // "1" and "2" pick the icon; other types keep the previous image.
        switch (msgType){
            case "1":
                holder.iv_icon.setImageResource(R.drawable.message_icon_item_announcemnet);
                break;
            case "2":
                holder.iv_icon.setImageResource(R.drawable.message_icon_item_notice);
                break;
        }
        //设置标题和内容
        holder.tv_title.setText(noticeMsg.getTitle());
        holder.tv_content.setText(noticeMsg.getContent());
        //设置点击事件
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps that come too close together are dropped so one touch does not fire twice.
                if(ClickUtil.isFastDoubleClick()){
                    return;
                }
                // mode 1 hands over the live adapter position and the whole list;
                // getAdapterPosition is read at click time because the bound position can go stale
                // after inserts or removals.
                if(mode==1){
                    listener.onNoticeListClick(holder.getAdapterPosition(),notices);
                }else {
                    listener.onNoticeClick(view,noticeMsg);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return notices.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }
    public MyViewHolder createHolder(ViewGroup parent, int viewType ) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.message_item_new, parent, false));
    }

    /**
     * Row views are filled by ButterKnife.bind through the generated binding class.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.message_notice_iv)
        ImageView iv_icon;

        @BindView(R.id.message_notice_title)
        TextView tv_title;

        @BindView(R.id.message_notice_badge)
        ImageView iv_badge;

        @BindView(R.id.message_notice_content)
        TextView tv_content;

        View rootView;

        MyViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnNoticeItemClickListener {
        void onNoticeListClick(int position, List<NoticeMsgListBean> notices);

        void onNoticeClick(View view,NoticeMsgListBean noticeMsg);
    }

}
