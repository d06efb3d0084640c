/*
 * Opens a chat session without keeping a page of its own. onCreate logs the chat SDK in or out to
 * match the app's login state, then starts the chat, and onResume finishes this activity.
 */
package com.bravavia.message.activity;

import android.os.Bundle;

import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.manager.XnSdkManger;
import com.bravavia.bizlibrary.uibase.activity.BaseLayoutActivity;

public class XiaoNengTransitionActivity extends BaseLayoutActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!DataManager.instance().getSpFetcher().isUserNotLogin()) {
            XnSdkManger.getInstance().login(mContext);
        } else {
            XnSdkManger.getInstance().loginOut();
        }
        // Runs after the login branch, so the chat starts with the SDK already matching the user's
        // state.
        XnSdkManger.getInstance().startChat(this, "YOUR_XIAONENG_SETTING_ID");
    }

    @Override
    public int getMainViewLayoutId() {
        // Returns 0, so no main view layout id is supplied.
        return 0;
    }

    @Override
    protected void onResume() {
        super.onResume();
        finish();
    }
}
