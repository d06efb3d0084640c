/*
 * Serves the task fragment to other components and forwards logout and refresh events to it. Only
 * the most recently created NewTaskFragment is kept, so logout and refresh reach that one alone.
 */
package com.bravavia.task.component.action;

import android.text.TextUtils;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.bravavia.basic.listener.MainUpdateBtnInfoCallback;
import com.bravavia.task.view.impl.NewTaskFragment;

/**
 * 任务中心消息处理
 */

public class TaskFragmentAction implements TaskAction {
    private NewTaskFragment taskFragment;

    @Override
    public boolean handle(CC cc) {
        String purpose = (String) cc.getParamItem("purpose_name");
        if (TextUtils.isEmpty(purpose)) {
            return false;
        }
        switch (purpose) {
            case "get_task_fragment":
                MainUpdateBtnInfoCallback mainCallback = (MainUpdateBtnInfoCallback) cc.getParamItem("mainCallBack");
                // Each get_task_fragment call builds a new fragment and replaces the stored one.
                // The callback is set before the fragment is returned under
                // key_get_task_fragment_result.
                taskFragment = new NewTaskFragment();
                taskFragment.setMainUpdateCallback(mainCallback);
                CC.sendCCResult(cc.getCallId(), CCResult.success("key_get_task_fragment_result", taskFragment));
                break;
            case "on_user_logout":
                // Logout sends no result, and does nothing if no fragment has been created yet.
                if (taskFragment != null) {
                    taskFragment.cancelRequests();
                }
                break;
            case "task_refresh_data":
                if (taskFragment != null) {
                    taskFragment.refreshIfNeeded();
                }
                // Success is replied even when there is no fragment to refresh.
                replySuccess(cc);
                break;
            default:
                break;
        }
        // Returns false for every purpose.
        return false;
    }

    /**
     * 组件成功回调
     *
     * @param cc 组件调用
     */
    private void replySuccess(CC cc) {
        CC.sendCCResult(cc.getCallId(), CCResult.success());
    }

    @Override
    public String getName() {
        return "task_fragment";
    }
}
