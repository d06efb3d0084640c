/*
 * Handles "DownloadService" CC calls. For purpose start_download_service it starts DownloadService
 * with the URL and MD5 as intent extras, then sends success. A missing purpose, URL or MD5, or any
 * other purpose, sends no result. Every path returns false.
 */
package com.bravavia.common.component.action;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.bravavia.common.service.DownloadService;

/**
 * description：CC组件版本更新下载
 */
public class DownloadServiceAction implements ActionHandler {

    @Override
    public boolean handle(CC cc) {
        String purposeName = cc.getParamItem("purpose_name");
        if (TextUtils.isEmpty(purposeName)) {
            return false;
        }
        Context context = cc.getContext();
        switch (purposeName) {
            case "start_download_service":
                String downloadUrl = cc.getParamItem("downloadUrl");
                String serverMd5 = cc.getParamItem("serverMd5");
                // Both values are required; if either is empty, the switch exits with no service
                // started and no result.
                if (TextUtils.isEmpty(downloadUrl) || TextUtils.isEmpty(serverMd5)) {
                    break;
                }
                Intent updateIntent = new Intent(context, DownloadService.class);
                updateIntent.putExtra("downloadUrl", downloadUrl);
                updateIntent.putExtra("serverMd5", serverMd5);
                // Success is sent as soon as startService returns, before any download has run.
                context.startService(updateIntent);
                CC.sendCCResult(cc.getCallId(), CCResult.success());
                break;
            default:
                break;
        }

        return false;
    }

    @Override
    public String getActionName() {
        return "DownloadService";
    }
}
