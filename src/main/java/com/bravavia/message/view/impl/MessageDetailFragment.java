/*
 * Shows one notice or message that the host activity passes in its intent under "MESSAGE_BEAN".
 * onCreate reads the bean, and inflateView hands it to bindNotice. bindNotice picks the icon by
 * message type, asks the presenter to mark the item read, renders the HTML body with tappable
 * links, and shows or hides the use button by notify type. The use button opens the gift bag
 * screen. The presenter built in initPresenter is later cast to MessageStatusPresenter, so
 * createPresenter must return one.
 */
package com.bravavia.message.view.impl;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bravavia.basic.cc.GlobalJumpUtil;
import com.bravavia.bizlibrary.uibase.fragment.BaseMvpFragment;
import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.bizlibrary.uibase.mvp.IBaseView;
import com.bravavia.message.R;
import com.bravavia.message.R2;
import com.bravavia.message.bean.NoticeMsgListBean;
import com.bravavia.message.presenter.MessageStatusPresenter;
import com.bravavia.message.presenter.impl.MessageStatusPresenterImpl;
import com.brivitor.libcommon.commonutil.ClickUtil;

public class MessageDetailFragment extends BaseMvpFragment implements IBaseView {

    @BindView(R2.id.notice_icon)
    ImageView ivNotice;
    @BindView(R2.id.notice_title)
    TextView tvNoticeTitle;
    @BindView(R2.id.notice_time)
    TextView tvNoticeTime;
    @BindView(R2.id.notice_content)
    TextView tvNoticeContent;
    @BindView(R2.id.use_button)
    TextView tvUsebutton;
    /**
     * Bean read from the activity intent; it stays null when the extra is absent, and bindNotice
     * then leaves the layout untouched.
     */
    private NoticeMsgListBean noticeMsg;

    @Override
    protected AbsPresenter initPresenter() {
        return createPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getActivity().getIntent();
        // The cast holds only for a NoticeMsgListBean extra; a missing extra yields null rather
        // than an exception.
        noticeMsg = (NoticeMsgListBean) intent.getSerializableExtra("MESSAGE_BEAN");
    }


    @Override
    protected int getContentLayoutId() {
        return R.layout.message_fragment_detail;
    }

    @Override
    public void inflateView(View rootView) {
        bindNotice(rootView);
    }

    /**
     * Works only while mPresenter comes from createPresenter, because the cast to
     * MessageStatusPresenter fails for any other presenter type.
     */
    public void markNoticeRead(int userNoticeId, int noticeId) {
        ((MessageStatusPresenter) mPresenter).markNoticeRead(userNoticeId, noticeId);
    }

    private void markMessageRead(int messageId) {
        ((MessageStatusPresenter) mPresenter).markMessageRead(messageId);
    }

    @SuppressWarnings("deprecation")
    private void bindNotice(View rootView) {
        if (noticeMsg == null) {
            return;
        }
        // A msgType of "1" gets the announcement icon and is marked read with both the user notice
        // id and the notice id. A msgType of "2" gets the notice icon and is marked read by id
        // alone. Any other type keeps the layout's icon and is not marked.
        if ("1".equals(noticeMsg.getMsgType())) {
            ivNotice.setImageResource(R.drawable.message_icon_item_announcemnet);
            markNoticeRead(noticeMsg.getUserNoticeId(), noticeMsg.getId());
        } else if ("2".equals(noticeMsg.getMsgType())) {
            ivNotice.setImageResource(R.drawable.message_icon_item_notice);
            markMessageRead(noticeMsg.getId());

        }

        tvNoticeTitle.setText(noticeMsg.getTitle());
        // Without LinkMovementMethod, links parsed from the HTML content would render but not
        // respond to taps.
        tvNoticeContent.setMovementMethod(LinkMovementMethod.getInstance());
        // On API 24 and later the flagged Html.fromHtml overload is used; older devices fall back
        // to the deprecated one-argument form, which is why the method suppresses deprecation
        // warnings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Spanned spanned = Html.fromHtml(noticeMsg.getContent(), Html.FROM_HTML_MODE_LEGACY);
            tvNoticeContent.setText(spanned);
        } else {
            Spanned spanned = Html.fromHtml(noticeMsg.getContent());
            tvNoticeContent.setText(spanned);
        }

        tvNoticeTime.setText(noticeMsg.getCreatTimeStr());
        String notifyType = noticeMsg.getNotifyType();
        // The button is hidden for notify type "0" and the listed TYPE constants, and shown for
        // every other value, including null.
        if ("0".equals(notifyType) || NoticeMsgListBean.TYPE_4.equals(notifyType)
                || NoticeMsgListBean.TYPE_7.equals(notifyType) || NoticeMsgListBean.TYPE_8.equals(notifyType)
                || NoticeMsgListBean.TYPE_9.equals(notifyType) || NoticeMsgListBean.TYPE_10.equals(notifyType)
                || NoticeMsgListBean.TYPE_12.equals(notifyType) ||
                NoticeMsgListBean.TYPE_13.equals(notifyType)) {
            tvUsebutton.setVisibility(View.GONE);
        } else {
            tvUsebutton.setVisibility(View.VISIBLE);
        }

        // The listener is attached even when the button is hidden, so a hidden button has no
        // effect.
        tvUsebutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                }
                GlobalJumpUtil.launchMyGiftBag(mContext);
            }
        });


    }

    /**
     * Subclasses may override this to supply another presenter, but it must still be a
     * MessageStatusPresenter for the mark-read casts to succeed.
     */
    protected MessageStatusPresenter createPresenter() {
        return new MessageStatusPresenterImpl();
    }

}
