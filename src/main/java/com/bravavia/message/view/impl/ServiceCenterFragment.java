/*
 * Customer-service screen. inflateView builds the contact panel, which opens
 * XiaoNengTransitionActivity, and hides the queue panel. The back button appears only if
 * enableBackButton ran before the views were inflated. cancelQueue and resetView clear the queue
 * flags and switch back to the contact panel. onPause also drops any pending request string.
 */
package com.bravavia.message.view.impl;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.bravavia.bizlibrary.uibase.fragment.BaseMvpFragment;
import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.message.R;
import com.bravavia.message.R2;
import com.bravavia.message.activity.XiaoNengTransitionActivity;
import com.bravavia.message.presenter.UnreadMessagePresenter;
import com.bravavia.message.presenter.impl.UnreadMessagePresenterImpl;
import com.bravavia.message.view.ServiceCenterView;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.uiutil.LifeCycleChecker;

/**
 * 客服中心的 Fragment
 */

public class ServiceCenterFragment extends BaseMvpFragment implements ServiceCenterView {

    @BindView(R2.id.back)
    ImageView mBackView;
    @BindView(R2.id.ll_contact_service)
    LinearLayout llContactService;
    @BindView(R2.id.tv_client_grade)
    TextView tvClientGrade;
    @BindView(R2.id.tv_queue_num)
    TextView tvQueueNum;
    @BindView(R2.id.tv_queue_time)
    TextView tvQueueTime;
    @BindView(R2.id.ll_service_queue_info)
    LinearLayout llServiceQueueInfo;
    @BindView(R2.id.tv_notice_title)
    TextView tvNoticeTitle;
    @BindView(R2.id.tv_notice_content)
    TextView tvNoticeContent;
    @BindView(R2.id.sv_notice)
    ScrollView svNotice;

    @Override
    protected AbsPresenter initPresenter() {
        return createPresenter();
    }

    /**
     * Queue state flags; resetView clears showingQueue, queueRequested and pendingRequest
     * together.
     */
    private boolean showingQueue = false;
    private String pendingRequest = null;
    /**
     * Read only in initViews, so changing it after inflation does not update the back button.
     */
    private boolean showBack = false;
    private boolean queueRequested = false;
    private boolean noticeLoaded = false;

    @Override
    public void onPause() {
        super.onPause();
        // A request pending at pause time is discarded rather than carried over to resume.
        pendingRequest = null;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.message_fragment_service;
    }

    @Override
    public void inflateView(View rootView) {
        initViews();
    }

    private void initViews() {
        // Every inflation starts in contact mode, whatever queue state the fields held.
        showingQueue = false;
        llContactService.setVisibility(View.VISIBLE);
        llServiceQueueInfo.setVisibility(View.GONE);
        // The contact panel opens the online customer-service chat.
        llContactService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores rapid repeat taps and taps after detachment, since the Intent needs the
                // activity as its context.
                if (ClickUtil.isFastDoubleClick() || getActivity() == null) {
                    return;
                }
                startActivity(new Intent(getActivity(), XiaoNengTransitionActivity.class));
            }
        });
        // Without showBack the back view is hidden and gets no listener.
        if (showBack) {
            mBackView.setVisibility(View.VISIBLE);
            mBackView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtil.isFastDoubleClick()) {
                        return;
                    }
                    finishActivity();
                }
            });
        } else {
            mBackView.setVisibility(View.GONE);
        }
    }

    protected UnreadMessagePresenter createPresenter() {
        return new UnreadMessagePresenterImpl();
    }

    /**
     * Must be called before inflateView to take effect.
     */
    public void enableBackButton() {
        showBack = true;
    }

    /**
     * Leaves the customer-service queue (component action "service_cancel_queue"): the queue
     * state is dropped and the contact panel shows again.
     */
    public void cancelQueue() {
        resetView();
    }

    /**
     * The flags are cleared unconditionally; the panels are switched only while the fragment is
     * alive and its views are still bound, since unbind sets them to null.
     */
    public void resetView() {
        showingQueue = false;
        queueRequested = false;
        pendingRequest = null;
        if (LifeCycleChecker.isFragmentSurvival(this) && llContactService != null && llServiceQueueInfo != null) {
            llContactService.setVisibility(View.VISIBLE);
            llServiceQueueInfo.setVisibility(View.GONE);
        }
    }

}
