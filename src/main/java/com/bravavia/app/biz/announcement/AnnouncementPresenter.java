package com.bravavia.app.biz.announcement;

import android.util.DisplayMetrics;

import com.bravavia.app.dialog.AnnouncementDialog;
import com.bravavia.basic.bean.NoticePopupBean;
import com.bravavia.basic.data.DataManager;
import com.bravavia.bizlibrary.uibase.activity.BaseActivity;
import com.bravavia.bizlibrary.uibase.mvp.biz.BaseActBizModel;
import com.bravavia.bizlibrary.uibase.mvp.biz.BaseActBizPresenter;
import com.brivitor.libcommon.commonutil.Rlog;

import java.util.ArrayList;
import java.util.List;

/**
 * 公告弹窗: when the main screen starts with a signed-in user, the user's notices are loaded and
 * the unread ones (userNoticeStatus 0) are shown one after another in AnnouncementDialog, which
 * marks each one read as it is shown. Checked once per main screen, so a notice read elsewhere is
 * not shown again until the next start.
 */
public class AnnouncementPresenter extends BaseActBizPresenter {

    private boolean checked = false;

    @Override
    protected BaseActBizModel getBizModel() {
        // This goes through createBizModel so a subclass can supply a different model.
        return createBizModel();
    }

    protected AnnouncementModel createBizModel() {
        return new AnnouncementModel();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (checked || mModel == null) {
            return;
        }
        // A user who is not logged in is not marked as checked, so a later start after login still
        // loads notices.
        if (DataManager.instance().getSpFetcher().isUserNotLogin()) {
            return;
        }
        // The flag is set before the request so that repeated onStart calls during loading send
        // only one request.
        checked = true;
        ((AnnouncementModel) mModel).loadNotices();
    }

    void showUnreadNotices(List<NoticePopupBean.ResultInfoBean> notices) {
        // A null list, or a host that is already gone, shows nothing.
        if (notices == null || !isHostSurvival()) {
            return;
        }
        ArrayList<NoticePopupBean.ResultInfoBean> unread = new ArrayList<>();
        for (NoticePopupBean.ResultInfoBean notice : notices) {
            // Null entries are skipped; only status 0 counts as unread.
            if (notice != null && notice.getUserNoticeStatus() == 0) {
                unread.add(notice);
            }
        }
        Rlog.d("announcement", "unread notices:" + unread.size());
        if (unread.isEmpty()) {
            return;
        }
        // The host must be a BaseActivity for the cast below. The dialog title is the first unread
        // notice's title.
        DisplayMetrics displayMetrics = mHostActivity.getResources().getDisplayMetrics();
        AnnouncementDialog dialog = new AnnouncementDialog(mHostActivity, displayMetrics,
                new AnnouncementDialog.AnnouncementListener() {
                    @Override
                    public void onDataSelected(String uuid) {
                        Rlog.d("announcement", "closed: " + uuid);
                    }
                });
        ((BaseActivity) mHostActivity).openDialog(dialog,
                dialog.getArgumentsBundle(unread.get(0).getNoticeTitle(), unread));
    }

    void onNoticesFailed(String msg) {
        // Nothing is shown; the next main screen start asks again.
        checked = false;
        Rlog.d("announcement", "load notices failed: " + msg);
    }
}
