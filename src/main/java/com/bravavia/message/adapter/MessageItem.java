/*
 * Binds one notice message into a list row that is either collapsed to four lines or expanded in
 * full. bindData reads the expansion state from the listener by message id on each bind, and the
 * listener is told when look-more is pressed, so the state survives row recycling. On collapsed
 * rows, a check posted after layout shows the look-more button only when the text is cut short. A
 * use button appears only for notify types outside a fixed exclusion set.
 */
package com.bravavia.message.adapter;

import android.text.Layout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bravavia.basic.SingletonHolder;
import com.bravavia.bizlibrary.uibase.adapter.AdapterItem;
import com.bravavia.message.R;
import com.bravavia.message.bean.NoticeMsgListBean;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.commonutil.TimeUtil;

public class MessageItem implements AdapterItem {

    @BindView(R.id.tv_time)
    TextView mTime;
    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.tv_content)
    TextView mContent;
    @BindView(R.id.btn_look_more)
    TextView mBtnLook;
    @BindView(R.id.btn_use)
    TextView mBtnUse;
    @BindView(R.id.iv_avatar)
    ImageView mIvAvatar;


    private MessageItemListener clickListener;

    public MessageItem(MessageItemListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.message_item_message;
    }

    @Override
    public void initItemViews(final View itemView) {

    }

    @Override
    public void onSetViews() {

    }

    @Override
    public void onUpdateViews(Object model, int position) {
        bindData((NoticeMsgListBean) model, position);
    }


    public void bindData(final NoticeMsgListBean bean, int position) {
        // Hidden at the start of every bind so a recycled row does not keep the button. The posted
        // check may show it again.
        mBtnLook.setVisibility(View.GONE);//默认不显示
        //如果被展开
        if (clickListener != null && clickListener.isExpanded(bean.getId())) {
            // With no listener, every row starts collapsed at four lines.
            mContent.setMaxLines(Integer.MAX_VALUE);
        } else {
            mContent.setMaxLines(4);
        }

        String time = bean.getCreatTimeStr();
        try {
            time = TimeUtil.StringToDate(time, "yyyy-MM-dd HH:mm", "yy/MM/dd HH:mm");
        } catch (Exception e) {
        }
        mTime.setText(time);
        mTitle.setText(bean.getTitle());
        mContent.setText(bean.getContent());
        //根据消息类型设置图标
        mIvAvatar.setImageDrawable(SingletonHolder.APPLICATION.getResources().getDrawable("1".equals(bean.getMsgType()) ?
                R.drawable.message_icon_sys_avatar : R.drawable.message_icon_notice_avatar));
        // Only collapsed rows are checked. The check is posted because the text layout is not
        // ready during this bind. If the last shown line ends in an ellipsis, its count is above 0
        // and the button appears.
        if (clickListener == null || !clickListener.isExpanded(bean.getId())) {
            mContent.post(new Runnable() {
                @Override
                public void run() {
                    // mContent is null once the binding has been cleared, so a check that runs
                    // after unbind stops here.
                    if (mContent == null) {
                        return;
                    }
                    Layout l = mContent.getLayout();
                    if (l != null) {
                        int ellipsisCount = l.getEllipsisCount(mContent.getLineCount() - 1);
                        mBtnLook.setVisibility(ellipsisCount == 0 ? View.GONE : View.VISIBLE);
                    }
                }
            });
        }

        // Expands in place at once and reports the id, so the listener can return true from
        // isExpanded when the row is bound again.
        mBtnLook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContent.setMaxLines(Integer.MAX_VALUE);
                mBtnLook.setVisibility(View.GONE);
                if (clickListener != null) {
                    clickListener.onLookMoreClick(bean.getId());
                }
            }
        });
        String type = bean.getNotifyType();
        // A null or empty type falls back to TYPE_0, which is in the hidden set, so such messages
        // get no use button.
        if (TextUtils.isEmpty(type)) {
            type = NoticeMsgListBean.TYPE_0;
        }
        //这些通知类型不显示使用按钮
        if (NoticeMsgListBean.TYPE_0.equals(type) || NoticeMsgListBean.TYPE_4.equals(type) ||
                NoticeMsgListBean.TYPE_7.equals(type) || NoticeMsgListBean.TYPE_8.equals(type) ||
                NoticeMsgListBean.TYPE_9.equals(type) || NoticeMsgListBean.TYPE_10.equals(type) ||
                NoticeMsgListBean.TYPE_12.equals(type) || NoticeMsgListBean.TYPE_11.equals(type) ||
                NoticeMsgListBean.TYPE_13.equals(type)) {
            mBtnUse.setVisibility(View.GONE);
        } else {
            mBtnUse.setVisibility(View.VISIBLE);
        }

        // Fast repeat taps are dropped. onUseClick carries no message data.
        mBtnUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastDoubleClick()){
                    return;
                }
                if (clickListener != null) {
                    clickListener.onUseClick();
                }
            }
        });


    }


    /**
     * isExpanded must agree with the ids reported through onLookMoreClick, or an expanded row
     * collapses again when it is rebound.
     */
    public interface MessageItemListener {
        void onLookMoreClick(int id);

        void onUseClick();

        boolean isExpanded(int id);
    }
}
