/*
 * Shows one or more notices in a borderless, non-cancelable dialog, one at a time, and marks each
 * as read on the server as it appears. The notice list comes in a bundle built by
 * getArgumentsBundle and is read back in initOrRestoreState. That must happen before inflateView,
 * which reads the first entry at once. A shared index tracks the notice on screen, and the Next
 * button advances it through showNextNotice until the last entry, when Next gives way to OK.
 * setDialogHeight runs again for each notice so that long texts get a fixed share of the screen
 * height. OK and the close icon both dismiss the dialog, and OK also calls the listener.
 */
package com.bravavia.app.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.bravavia.app.R;
import com.bravavia.basic.bean.ErrorBean;
import com.bravavia.basic.bean.NoticePopupBean;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.data.http.rxobserver.BaseJSONObserver;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.uiutil.BaseDialog;

import java.io.Serializable;
import java.util.List;

/**
 * Des: 公告Dialog
 */
@SuppressLint("ValidFragment")
public class AnnouncementDialog extends BaseDialog {
    // 标题
    public final static String TITLE_TAG = "title";
    /**
     * Key under which getArgumentsBundle stores the notice list and initOrRestoreState reads it
     * back.
     */
    public final static String MESSAGES_TAG = "messages";

    @BindView(R.id.title)
    TextView mTitleView;
    @BindView(R.id.dialog_cancel)
    ImageView mCancelView;
    @BindView(R.id.content)
    TextView mContentView;
    @BindView(R.id.ok)
    RelativeLayout mOkView;
    @BindView(R.id.next)
    RelativeLayout mNextView;
    @BindView(R.id.dialog_layout)
    LinearLayout mDialogLayout;
    @BindView(R.id.view_animator)
    ViewAnimator viewAnimator;

    /**
     * Set only by the three-argument constructor; the OK branch of onViewClicked calls it.
     */
    private AnnouncementListener listener;

    /**
     * recordNoticeRead reads stored values through this context.
     */
    private Context context;
    /**
     * setDialogHeight scales long notices by heightPixels from here.
     */
    private DisplayMetrics displayMetrics;

    /**
     * Empty constructor for framework re-creation; listener stays null on that path, while context
     * and displayMetrics are taken from the fragment when the view is inflated.
     */
    public AnnouncementDialog() {
    }

    @Override
    public void initBefore() {
        // Removes the default title bar; the window feature has to be requested before the
        // dialog's content is shown.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        if (window != null){
            // A transparent window background lets the layout's own shape show instead of the
            // default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Non-cancelable also means the back key does not close it, so the dialog's own buttons
        // are the way out.
        setCancelable(false);//点击边界不可取消
    }

    public AnnouncementDialog(Context context, DisplayMetrics displayMetrics, AnnouncementListener listener) {
        this.context = context;
        this.displayMetrics = displayMetrics;
        this.listener = listener;
    }

    /**
     * Position of the notice on screen; inflateView sets it to 0 and only showNextNotice raises
     * it.
     */
    private int index;
    private List<NoticePopupBean.ResultInfoBean> notices;

    @Override
    protected void inflateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (context == null) {
            context = getContext();
        }
        if (displayMetrics == null) {
            displayMetrics = getResources().getDisplayMetrics();
        }
        // Sizes the layout for the current notice before its text is set.
        setDialogHeight();
        // Lets the content scroll when the fixed height from setDialogHeight cuts off a long
        // notice.
        mContentView.setMovementMethod(ScrollingMovementMethod.getInstance());
        index = 0;

        // Requires notices to hold at least one entry by this point.
        SpannableStringBuilder style = new SpannableStringBuilder("缩进" + notices.get(index).getNoticeContent());
        // The two-character prefix is painted transparent, so it takes up space like a first-line
        // indent without showing; the span covers offsets 0 to 2, exactly the prefix.
        style.setSpan(new ForegroundColorSpan(Color.TRANSPARENT), 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);//空格
        mContentView.setText(style);
        // The first notice counts as read as soon as it is displayed.
        recordNoticeRead();

        // With more than one notice the title is set and Next is shown. With exactly one, OK is
        // shown at once and the title keeps the layout's own text.
        if (notices != null && notices.size() > 1) {
            if (index < notices.size() && notices.get(index).getNoticeTitle() != null) {
                mTitleView.setText(notices.get(index).getNoticeTitle());
            }
            mNextView.setVisibility(View.VISIBLE);
            mOkView.setVisibility(View.GONE);
        } else {
            mNextView.setVisibility(View.GONE);
            mOkView.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.dialog_cancel, R.id.ok, R.id.next})
    public void onViewClicked(View view) {
        // Taps that ClickUtil reports as a fast repeat are dropped, so a double tap cannot move
        // past two notices.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.dialog_cancel:
                close();
                break;
            case R.id.ok:
                close();
                // OK dismisses first and then reports to the listener with a fixed string.
                listener.onDataSelected("数据来自：上");
                break;
            case R.id.next:
                showNextNotice();
                break;
        }
    }

    /**
     * 记录通知已读
     */
    private void recordNoticeRead() {
        // Session and user ids are read through CCSPUtil, with an empty string and 0 as the
        // defaults.
        String sessionId = (String) CCSPUtil.get(context, "session_id", "");
        int userId = (int) CCSPUtil.get(context, "userId", 0);

        // Both ids come from the notice at the current index, so this must run after index is
        // updated.
        int noticeId = notices.get(index).getNoticeId();
        int userNoticeId = notices.get(index).getUserNoticeId();

        // All three callbacks are empty, so neither success nor failure of the update changes what
        // the dialog shows.
        BaseJSONObserver baseJSONObserver = new BaseJSONObserver("updateNoticeData") {
            @Override
            public void onSuccess(JSONObject result) {

            }

            @Override
            public void onErrorCode(JSONObject jsonObject) {

            }

            @Override
            public void onFail(ErrorBean errorBean) {

            }
        };
        // Subscribing is what sends the update request.
        DataManager.instance().updateAnnouncementData(sessionId,
                userId, noticeId, userNoticeId)
                .subscribe(baseJSONObserver);
    }

    //dialog关闭
    protected void close() {
        // Shared exit for the close icon and OK.
        dismiss();
    }


    protected void showNextNotice() {
        // Only reached while Next is visible, which keeps index below notices.size(). With 3
        // notices, two taps move index 0 to 1 to 2, and the second tap hides Next. This path sets
        // the content as plain text, without the transparent indent used for the first notice.
        index++;
        setDialogHeight();
        mTitleView.setText(notices.get(index).getNoticeTitle());
        mContentView.setText(notices.get(index).getNoticeContent());
        recordNoticeRead();
        if (index == notices.size() - 1) {
            mNextView.setVisibility(View.GONE);
            mOkView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initOrRestoreState(Bundle savedInstanceState) {
        // Cast back to the list stored by getArgumentsBundle; the title entry is not read here.
        notices = (List<NoticePopupBean.ResultInfoBean>) savedInstanceState.getSerializable(AnnouncementDialog.MESSAGES_TAG);
    }

    /**
     * The list must be Serializable at runtime, for example an ArrayList, or the cast throws
     * ClassCastException.
     */
    public Bundle getArgumentsBundle(@Nullable String title, List<NoticePopupBean.ResultInfoBean> messages) {
        Bundle bundle = new Bundle();
        bundle.putString(TITLE_TAG, title);
        bundle.putSerializable(MESSAGES_TAG, (Serializable) messages);
        return bundle;
    }

    @Override
    public void requestComplete() {
        // getDialog() can be null before the dialog is shown or after it is torn down, so it is
        // checked before dismissing.
        if (getDialog() != null) {
            getDialog().dismiss();
        }
    }

    public void setDialogHeight() {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mDialogLayout.getLayoutParams();
        // Falls back to wrap-content for a missing list, an out-of-range index, a null entry or
        // empty content.
        if (notices == null || index < 0 || notices.size() <= index || notices.get(index) == null || TextUtils.isEmpty(notices.get(index).getNoticeContent())) {
            layoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
            mDialogLayout.setLayoutParams(layoutParams);
            return;
        }
        // Content over 500 characters pins the height to 70% of the screen: 600 characters on a
        // 1920-pixel-high display gives 1344 pixels. Exactly 500 characters still wraps.
        if (notices.get(index).getNoticeContent().length() > 500) {
            layoutParams.height = (int) ((double) displayMetrics.heightPixels * 0.7);
        } else {
            layoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        }
        mDialogLayout.setLayoutParams(layoutParams);
    }

    public interface AnnouncementListener {
        /**
         * Called once when OK is pressed, with the fixed string from onViewClicked.
         */
        void onDataSelected(String uuid);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.app_main_dialog_announcement;
    }
}
