/*
 * Shows a single notice passed in the launching Intent under "MESSAGE_BEAN". onCreate sets up the
 * toolbar and back arrow, then bindNotice fills the icon, title, HTML content and time, asks the
 * presenter to mark the notice read, and decides whether the use button is visible. The presenter
 * comes from createPresenter via initPresenter, and the read calls cast mPresenter to
 * MessageStatusPresenter, so an override of createPresenter must still return that type. Both the
 * back arrow and the system back key set RESULT_OK before finishing.
 */
package com.bravavia.message.activity;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bravavia.basic.cc.GlobalJumpUtil;
import com.bravavia.bizlibrary.uibase.activity.BaseMvpActivity;
import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.bizlibrary.uibase.mvp.IBaseView;
import com.bravavia.message.R;
import com.bravavia.message.R2;
import com.bravavia.message.bean.NoticeMsgListBean;
import com.bravavia.message.presenter.MessageStatusPresenter;
import com.bravavia.message.presenter.impl.MessageStatusPresenterImpl;
import com.brivitor.libcommon.commonutil.ClickUtil;

public class MessageDetailActivity extends BaseMvpActivity implements IBaseView {

    /**
     * Package-visible so the binding class can assign them; after unbind they are null.
     */
    @BindView(R2.id.notice_icon)                ImageView ivNotice;
    @BindView(R2.id.notice_title)               TextView tvNoticeTitle;
    @BindView(R2.id.notice_time)                TextView tvNoticeTime;
    @BindView(R2.id.notice_content)             TextView tvNoticeContent;
    @BindView(R2.id.use_button)                 TextView tvUsebutton;

    private NoticeMsgListBean notice;

    @Override
    protected AbsPresenter initPresenter() {
        // Delegates so a subclass can change the presenter by overriding createPresenter alone.
        return createPresenter();
    }

    @Override
    public int getMainViewLayoutId() {
        return R.layout.message_fragment_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpToolBar(R.id.title, "消息详情");
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap that ClickUtil reports as a fast double click is dropped, so the result is
                // not set and finish is not called twice.
                if (ClickUtil.isFastDoubleClick()){
                    return;
                }
                setResult(Activity.RESULT_OK);
                finish();
            }
        });

        // notice is null if the extra is missing. Storing a different Serializable under this key
        // makes the cast throw ClassCastException.
        notice = (NoticeMsgListBean)getIntent().getSerializableExtra("MESSAGE_BEAN");
        bindNotice();
    }

    @Override
    public void onBackPressed() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    private void bindNotice(){
        // Without a notice, every view keeps its layout defaults and nothing is marked read.
        if(notice == null){
            return;
        }
        // msgType "1" shows the announcement icon and marks the notice read with both the
        // user-notice id and the notice id. "2" shows the notice icon and marks it by id alone.
        // Any other type keeps the default icon and marks nothing.
        if("1".equals(notice.getMsgType())){
            ivNotice.setImageResource(R.drawable.message_icon_item_announcemnet);
            markUserNoticeRead(notice.getUserNoticeId(), notice.getId());
        }else if("2".equals(notice.getMsgType())){
            ivNotice.setImageResource(R.drawable.message_icon_item_notice);
            markNoticeRead(notice.getId());
        }
        tvNoticeTitle.setText(notice.getTitle());

        // Makes links inside the HTML content respond to taps.
        tvNoticeContent.setMovementMethod(LinkMovementMethod.getInstance());
        // From API 24 the flag-taking fromHtml is used; older devices only have the one-argument
        // form, which also parses in legacy mode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Spanned marked_down = Html.fromHtml(notice.getContent(),Html.FROM_HTML_MODE_LEGACY);
            tvNoticeContent.setText(marked_down);
        } else {
            Spanned marked_down = Html.fromHtml(notice.getContent());
            tvNoticeContent.setText(marked_down);
        }

        tvNoticeTime.setText(notice.getCreatTimeStr());

        // A null or empty notify type is treated as TYPE_0, which hides the use button.
        String notifyType = notice.getNotifyType();
        if(TextUtils.isEmpty(notifyType)){
            notifyType = NoticeMsgListBean.TYPE_0;
        }

        // Each listed type hides the button. Any value not in this list, including one outside the
        // known constants, shows it.
        if(NoticeMsgListBean.TYPE_0.equals(notifyType)
                ||NoticeMsgListBean.TYPE_4.equals(notifyType)
                ||NoticeMsgListBean.TYPE_7.equals(notifyType)
                ||NoticeMsgListBean.TYPE_8.equals(notifyType)
                ||NoticeMsgListBean.TYPE_9.equals(notifyType)
                ||NoticeMsgListBean.TYPE_10.equals(notifyType)
                ||NoticeMsgListBean.TYPE_12.equals(notifyType)
                ||NoticeMsgListBean.TYPE_11.equals(notifyType)
                ||NoticeMsgListBean.TYPE_13.equals(notifyType)){
            tvUsebutton.setVisibility(View.GONE);
        }else{
            tvUsebutton.setVisibility(View.VISIBLE);
        }
        // The listener is attached even when the button is gone; a gone view receives no taps, so
        // it only fires when visible.
        tvUsebutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtil.isFastDoubleClick()){
                    return;
                }
                GlobalJumpUtil.launchMyGiftBag(mContext);
            }
        });
    }

    /**
     * 读取用户通知
     * @param userNoticeId 用户公告id
     * @param noticeId 公告id
     */
    public void markUserNoticeRead(int userNoticeId, int noticeId){
        ((MessageStatusPresenter) mPresenter).markNoticeRead(userNoticeId, noticeId);
    }

    /**
     * 读取用户消息
     * @param noticeId 消息id
     */
    private void markNoticeRead(int noticeId){
        ((MessageStatusPresenter) mPresenter).markMessageRead(noticeId);
    }

    /**
     * Called through initPresenter; its result is what the mark-read methods cast.
     */
    protected MessageStatusPresenter createPresenter() {
        return new MessageStatusPresenterImpl();
    }
}
