/*
 * Handles the share item in MainActivity's drawer. requestWebLink asks ShareModel for a link, and
 * saveWebLink caches the link and activity name from the reply. A click sends a logged-out user to
 * login and a user without a bound phone to phone binding. Otherwise it opens the cached link in a
 * web page titled with the activity name. A link must have been requested and saved before a click
 * can open anything.
 */
package com.bravavia.app.biz.presenter.weblink;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.bravavia.app.R;
import com.bravavia.app.activity.MainActivity;
import com.bravavia.basic.cc.CCSharedData;
import com.bravavia.basic.cc.GlobalJumpUtil;
import com.bravavia.basic.data.DataManager;
import com.bravavia.bizlibrary.uibase.mvp.biz.BaseActBizModel;
import com.bravavia.bizlibrary.uibase.mvp.biz.BaseActBizPresenter;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

public class SharePresenter extends BaseActBizPresenter {

    /**
     * Both fields stay null until a reply carrying both keys arrives. share reads them at click
     * time.
     */
    private String webLink;
    private String activityName;

    @Override
    protected BaseActBizModel getBizModel() {
        return createBizModel();
    }

    protected ShareModel createBizModel() {
        return new ShareModel();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindShareButton();
    }

    private void onShareClicked(View view) {
        share();
    }

    private void bindShareButton() {
        ((MainActivity) mHostActivity).findViewById(R.id.ll_item_share).setOnClickListener(this::onShareClicked);
    }

    public void requestWebLink() {
        ((ShareModel) mModel).requestWebLink();
    }

    void saveWebLink(JSONObject json) {
        JSONObject result = json.getJSONObject("resultInfo");
        // Both keys must be present, or neither field changes. A present key whose value is null
        // still overwrites the field with null.
        if (result != null && result.containsKey("webLink") && result.containsKey("activityName")) {
            String newWebLink = result.getString("webLink");
            String newActivityName = result.getString("activityName");
            webLink = newWebLink;
            activityName = newActivityName;
        }
    }

    private void share() {
        DataManager dataManager = DataManager.instance();
        if (dataManager.getSpFetcher().isUserNotLogin()) {
            CCSharedData.setDeviceData("pad_fragment_login", false);
            GlobalJumpUtil.launchLoginResultWithQqOut(mHostActivity, true, 2);
        } else {
            Object phone = CCSharedData.getUserData("user_bind_phone");
            // A stored phone that is null or empty counts as unbound. The cast assumes any stored
            // value is a String.
            if (phone == null || TextUtils.isEmpty((String) phone)) {
                ToastHelper.show("需要先绑定手机号");
                GlobalJumpUtil.launchBindPhone(mHostActivity);
            } else {
                // An empty link stops here with a toast, so no page opens until saveWebLink has
                // stored a link.
                if (TextUtils.isEmpty(webLink)) {
                    ToastHelper.show("当前任务未开启或检查网络重试");
                    return;
                }
                if (TextUtils.isEmpty(activityName)) {
                    // The default title is written back into the field, so later clicks reuse it
                    // until the next saved reply replaces it.
                    activityName = "推广任务";
                }
                GlobalJumpUtil.launchWeb(mHostActivity, "red_finger_web", activityName, webLink);
            }
        }
    }
}
