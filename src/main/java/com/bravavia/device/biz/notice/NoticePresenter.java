package com.bravavia.device.biz.notice;

import android.content.Context;

import com.bravavia.basic.bean.NoticePopupBean;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.listener.PadFragmentCallBackValue;
import com.bravavia.bizlibrary.uibase.mvp.biz.BaseFragBizModel;
import com.bravavia.bizlibrary.uibase.mvp.biz.BaseFragBizPresenter;
import com.bravavia.bizlibrary.utils.GlobalUtil;
import com.bravavia.device.view.impl.PadFragment;
import com.brivitor.libcommon.commonutil.Rlog;

import java.util.List;

public class NoticePresenter extends BaseFragBizPresenter {
    private PadFragmentCallBackValue callback;
    private boolean loading = false;

    @Override
    protected BaseFragBizModel getBizModel() {
        return createBizModel();
    }

    protected NoticeModel createBizModel() {
        return new NoticeModel();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Assumes the host activity implements PadFragmentCallBackValue; the cast fails otherwise.
        callback = (PadFragmentCallBackValue) ((PadFragment) mHostFragment).getActivity();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Loads only when the global flag asks for it, then clears the flag, so each request for a
        // refresh triggers one load.
        if (GlobalUtil.needRefreshMessageList) {
            loadNoticesIfNeeded();
            GlobalUtil.needRefreshMessageList = false;
        }
    }

    private void loadNoticesIfNeeded() {
        // Blocks overlapping requests; loading is reset only by onNoticesLoaded or
        // onNoticesFailed.
        if (loading) {
            return;
        }
        if (((PadFragment) mHostFragment).getActivity() == null) {
            return;
        }

        if (DataManager.instance().getSpFetcher().isUserNotLogin()) {
            return;
        }

        if (mModel == null) {
            return;
        }
        // Set before the call so a second onStart during the request does not start another.
        loading = true;
        ((NoticeModel) mModel).loadNotices();

        Rlog.d("userMessage", "mPresenter.getNoticeList();");


    }

    public void onNoticesLoaded(List<NoticePopupBean.ResultInfoBean> noticeList) {
        Rlog.d("adItem", "getNoticeListSuccess noticeList:" + noticeList.size());
        loading = false;
        // Counts notices whose user status is 0, taken as unread; an empty list sends 0.
        int unReadCount = 0;
        for (int i = 0; i < noticeList.size(); i++) {
            if (noticeList.get(i).getUserNoticeStatus() == 0) {
                unReadCount++;
            }
        }
        if (callback != null) {
            callback.sendUnreadMessage(unReadCount);
        }
    }

    public void onNoticesFailed() {
        Rlog.d("userMessage", "getNoticeListFail");
        loading = false;
        if (callback != null) {
            callback.sendUnreadMessage(0);
        }
    }

}
