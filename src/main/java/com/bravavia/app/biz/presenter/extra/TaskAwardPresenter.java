/*
 * Decides when to fetch the task award and shows it as a dialog. onStart asks TaskAwardModel to
 * load the award only if the user is logged in, a global flag is set and a per-user stored state
 * is 0. It then clears the flag on every start. The model passes the fetched JSON to
 * showTaskAwardDialog, which checks it and opens a dialog on the MainActivity host. Confirming
 * that dialog makes the model claim the award.
 */
package com.bravavia.app.biz.presenter.extra;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.bravavia.app.activity.MainActivity;
import com.bravavia.app.dialog.GameTaskAwardDialog;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.data.DataManager;
import com.bravavia.bizlibrary.uibase.mvp.biz.BaseActBizModel;
import com.bravavia.bizlibrary.uibase.mvp.biz.BaseActBizPresenter;
import com.bravavia.bizlibrary.utils.GlobalUtil;

public class TaskAwardPresenter extends BaseActBizPresenter {

    @Override
    protected BaseActBizModel getBizModel() {
        // Creates the model through the overridable newBizModel factory.
        return newBizModel();
    }

    protected TaskAwardModel newBizModel() {
        return new TaskAwardModel();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!DataManager.instance().getSpFetcher().isUserNotLogin() && GlobalUtil.needGetWenDaoTaskAward) {
            requestTaskAwardIfNeeded();
        }

        // The flag is cleared even when no request was made, so later starts don't fetch again
        // until the flag is set again.
        GlobalUtil.needGetWenDaoTaskAward = false;
    }

    void showTaskAwardDialog(JSONObject jsonObject) {
        if (jsonObject == null) return;
        if (!jsonObject.containsKey("response")) return;

        JSONObject responseObj = jsonObject.getJSONObject("response");
        // The dialog needs response.timesAward and response.picUrl. If either is missing, the
        // method returns quietly.
        if (responseObj == null || !responseObj.containsKey("timesAward") || !responseObj.containsKey("picUrl"))
            return;

        double awardValue = responseObj.getDouble("timesAward");
        String picUrl = responseObj.getString("picUrl");
        // For example, timesAward 0 or an empty picUrl shows no dialog.
        if (awardValue <= 0 || TextUtils.isEmpty(picUrl)) return;

        GameTaskAwardDialog dialog = new GameTaskAwardDialog();
        dialog.setAwardClickListener(new GameTaskAwardDialog.AwardClickListener() {
            @Override
            public void onConfirm() {
                // Confirming the dialog sends the claim request through the model.
                if (mModel != null) {
                    ((TaskAwardModel) mModel).receiveTaskAward();
                }
            }

            @Override
            public void onClose() {

            }
        });
        ((MainActivity) mHostActivity).openDialog(dialog, dialog.getArgumentsBundle(awardValue, picUrl));
    }

    private void requestTaskAwardIfNeeded() {
        int userId;
        userId = (int) CCSPUtil.get(mHostActivity, "userId", 0);
        // The state key is built from the user id. For example, user 42 reads
        // "42_wendao_task_award_state", and only state 0 (the default) triggers a load.
        int state = (int) CCSPUtil.get(mHostActivity, userId + "_wendao_task_award_state", 0);

        if (state == 0) {
            if (mModel != null) {
                ((TaskAwardModel) mModel).loadTaskAward();
            }
        }
    }

}
