/*
 * Drives a RecyclerView that shows one header followed by notice rows, all read from a single
 * LastMessage. Position 0 is the header, which shows the information picture and the red dots for
 * the announcement, information and notice entries. Every later position p shows item p-1 of
 * getNoticeMsgList. Each tap passes a fast double click check before it reaches the optional
 * OnHeadItemClickListener. No copy of the data is kept, so the item count and each bind read the
 * current lastMessage.
 */
package com.bravavia.message.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.bravavia.message.R;
import com.bravavia.message.bean.LastMessage;
import com.bravavia.message.bean.NoticeMsgListBean;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.commonutil.Rlog;

/**
 * The adapter is a raw RecyclerView.Adapter, so onBindViewHolder tells the two holder kinds apart
 * with instanceof.
 */
public class MyMessageAdapter extends RecyclerView.Adapter {
    public  static  final int HEAD_TYPE=0;
    /**
     * In onCreateViewHolder, any view type other than HEAD_TYPE inflates a notice row.
     */
    public  static  final int NOMAL_TYPE=1;
    private Context context;
    private LastMessage lastMessage;
    /**
     * Null until setOnNoticItemClickListener is called, and taps are dropped while it is null.
     */
    private OnHeadItemClickListener listener;

    public void setOnNoticItemClickListener(OnHeadItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * lastMessage must not be null, because getItemCount and every bind dereference it.
     */
    public MyMessageAdapter(Context context, LastMessage lastMessage) {
        this.context = context;
        this.lastMessage=lastMessage;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        if(viewType==HEAD_TYPE){
            return new MessageHeadHolder(LayoutInflater.from(context).inflate(R.layout.message_header,viewGroup,false));
        }else{
            return new MessageViewHolder(LayoutInflater.from(context).inflate(R.layout.message_item_new, viewGroup, false));
        }
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof  MessageHeadHolder){
            MessageHeadHolder headHolder= (MessageHeadHolder) holder;
            // When there is no information, the big picture is set to GONE so it takes no space in
            // the header.
            if(lastMessage.getInformation()!=null){
                headHolder.iv_information.setVisibility(View.VISIBLE);
                String informationBigPicture = lastMessage.getInformation().getInformationBigPicture();
                headHolder.iv_information.setImageURI(informationBigPicture);
                // The click handler reads lastMessage again at tap time, so after setLastMessage
                // it reports the new title and URL rather than the ones seen at bind time.
                headHolder.iv_information.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(ClickUtil.isFastDoubleClick()){
                            return;
                        }
                        if(listener!=null){
                            listener.onInformationClick(v,lastMessage.getInformation().getInformationTitle(),lastMessage.getInformation().getInformationDetailUrl());
                        }
                    }
                });
                Rlog.d("NoticeMsg", "lastMessage.getInformationBigPicture():" + lastMessage.getInformation().getInformationBigPicture());
            }else{
                headHolder.iv_information.setVisibility(View.GONE);
            }

            // When the red status is null, the three badges keep whatever visibility the view
            // already had.
            if(lastMessage.getRedStatus()!=null){
                //0表示其下面的要显示红点
                if(lastMessage.getRedStatus().getNoticeRedStatus()==0){
                    headHolder.iv_badge_announcement.setVisibility(View.VISIBLE);
                }else{
                    headHolder.iv_badge_announcement.setVisibility(View.GONE);
                }
                if(lastMessage.getRedStatus().getInfoRedStatus()==0){
                    headHolder.iv_badge_information.setVisibility(View.VISIBLE);
                }else{
                    headHolder.iv_badge_information.setVisibility(View.GONE);
                }
                if (lastMessage.getRedStatus().getMegRedStatus() == 0) {
                    headHolder.iv_badge_notice.setVisibility(View.VISIBLE);
                } else {
                    headHolder.iv_badge_notice.setVisibility(View.GONE);
                }
            }
            // Each bind gives the three entry rows new listeners, and each listener drops fast
            // double taps.
            headHolder.v_system_announcement.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(ClickUtil.isFastDoubleClick()){
                        return;
                    }
                    if(listener!=null){
                        listener.onSystemAnnouncementClick(v);
                    }
                }
            });
            headHolder.v_activity_information.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(ClickUtil.isFastDoubleClick()){
                        return;
                    }
                    if(listener!=null){
                        listener.onActivityInformationClick(v);
                    }
                }
            });
            headHolder.v_notification_message.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(ClickUtil.isFastDoubleClick()){
                        return;
                    }
                    if(listener!=null){
                        listener.onNotificationMessageClick(v);
                    }
                }
            });

        }else if(holder instanceof MessageViewHolder){
            MessageViewHolder messageHolder= (MessageViewHolder) holder;
            // A null list leaves the holder unchanged. In that case getItemCount counts only the
            // header.
            if(lastMessage.getNoticeMsgList()==null){
                return;
            }
            // Notice positions start after the header, so position p reads index p-1. With 3
            // notices, positions 1 to 3 read indexes 0 to 2.
            final NoticeMsgListBean noticeMsg = lastMessage.getNoticeMsgList().get(position - 1);
            //设置badge
            String isRead = noticeMsg.getIsRead();
            // isRead must not be null, because a switch on a null String throws
            // NullPointerException. Values other than "0" and "1" leave the badge as a reused
            // holder last set it.
            switch (isRead){
                case "0":
                    messageHolder.iv_badge.setVisibility(View.VISIBLE);
                    break;
                case "1":
                    messageHolder.iv_badge.setVisibility(View.GONE);
                    break;
            }
            //设置icon
            String msgType = noticeMsg.getMsgType();
            // msgType must not be null either. A type other than "1" or "2" keeps the icon that a
            // reused holder already showed.
            switch (msgType){
                case "1":
                    messageHolder.iv_icon.setImageResource(R.drawable.message_icon_announcement);
                    break;
                case "2":
                    messageHolder.iv_icon.setImageResource(R.drawable.message_icon_notice);
                    break;
            }
            //设置标题和内容
            messageHolder.tv_title.setText(noticeMsg.getTitle());
            messageHolder.tv_content.setText(noticeMsg.getContent());
            //设置点击事件
            messageHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(ClickUtil.isFastDoubleClick()){
                        return;
                    }
                    if(listener!=null){
                        // The tap passes the bean that was captured at bind time.
                        listener.onNoticeClick(view,noticeMsg);
                    }
                }
            });
            // Only the last row shows its divider. With 3 notices the last row is position 3,
            // which equals the list size.
            messageHolder.v_divider.setVisibility(position==lastMessage.getNoticeMsgList().size()?View.VISIBLE:View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // The header is always counted, so a null list gives a count of 1 and 3 notices give 4.
        if(lastMessage.getNoticeMsgList()==null ){
            return 1;
        }
        return lastMessage.getNoticeMsgList().size() + 1;
    }

    /**
     * This only swaps the reference. The caller must notify the adapter, for example with
     * notifyDataSetChanged, before the list redraws.
     */
    public void setLastMessage(LastMessage lastMessage) {
        this.lastMessage=lastMessage;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header, which matches the p-1 offset used when binding notices.
        if(position==0){
            return HEAD_TYPE;
        }else{
            return NOMAL_TYPE;
        }
    }
    static class MessageViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.message_notice_iv)
        ImageView iv_icon;

        @BindView(R.id.message_notice_title)
        TextView tv_title;

        @BindView(R.id.message_notice_badge)
        ImageView iv_badge;

        @BindView(R.id.message_notice_content)
        TextView tv_content;

        @BindView(R.id.v_divider)
        View v_divider;

        /**
         * Holds the whole row so the click listener can be set on it.
         */
        View rootView;

        MessageViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            // Fills the annotated fields through the matching ViewBinding class, and throws if any
            // required id is missing from the message_item_new layout.
            ButterKnife.bind(this, itemView);
        }
    }
    static class MessageHeadHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.information_advertising)
        SimpleDraweeView iv_information;
        @BindView(R.id.badge_announcement)
        ImageView iv_badge_announcement;
        @BindView(R.id.system_announcement)
        RelativeLayout v_system_announcement;
        @BindView(R.id.badge_information)
        ImageView iv_badge_information;
        @BindView(R.id.activity_information)
        RelativeLayout v_activity_information;
        @BindView(R.id.badge_notice)
        ImageView iv_badge_notice;
        @BindView(R.id.notification_message)
        RelativeLayout v_notification_message;
        MessageHeadHolder(View view){
            super(view);
            // Binds the seven header fields, so the message_header layout must contain every id
            // listed above.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Each callback fires only when a listener is set and the tap is not a fast double click.
     */
    public interface OnHeadItemClickListener {
        void onSystemAnnouncementClick(View view);
        /**
         * title and url are the title and detail URL of the information whose picture the header
         * shows.
         */
        void  onInformationClick(View view,String title,String url);
        void onActivityInformationClick(View view);
        void onNotificationMessageClick(View view);

        void onNoticeClick(View view, NoticeMsgListBean noticeMsg);

    }
}
