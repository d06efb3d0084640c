/*
 * Receives the "BRIVITOR_TINKER" broadcast carrying a patch result code and message, turns the
 * code into a label and reports it together with the locally stored patch MD5. On code 0 it also
 * stores the new patch file's MD5, copies the values held under the temp patch keys into the
 * merged keys, and deletes the patch file. Codes 1 to 7 and -1 to -9 have fixed labels; any other
 * code falls back to the sent message.
 */
package com.bravavia.app.tinker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.helper.statistics.StatisticsHelper;
import com.bravavia.bizlibrary.utils.LocationUtile;
import com.brivitor.libcommon.commonutil.FileUtils;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.commonutil.SPUtils;

import java.io.File;

/**
 *recevier 请求结果,处理回执结果
 */

public class TInkerResponseReceiver extends BroadcastReceiver {

    /**
     * Handles the "BRIVITOR_TINKER" broadcast sent by PatchEventReporter and forwards its code to
     * statistics.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        Rlog.d("checkMend","ErrorCodeReceiver"+intent.getAction());

        if ("BRIVITOR_TINKER".equals(intent.getAction())) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // getInt yields 0 when ERROR_CODE is absent, and reportErrorCode handles 0 as a
                // successful patch.
                int errorCode = bundle.getInt("ERROR_CODE");
                String errorMessage = bundle.getString("ERROR_MESSAGE");


                Rlog.d("checkMend","收到广播："+errorCode);

                reportErrorCode(errorCode,errorMessage,context);
            }
        }

    }


    private void reportErrorCode(int code,String errorMessage,Context context){

        //获取本地补丁MD5
        String md5 = (String) SPUtils.get(context,"LocalPatchMD5Code","");
        String message = "";

        // md5 was read before this switch, so on code 0 the report carries the previously stored
        // MD5, not the one saved in that branch.
        switch(code){

            case 0:
                // The success path expects the patch at HOTFIX_PATH; its MD5 is taken here, before
                // the file is deleted below, since it cannot be computed afterwards.
                File patchFile = new File(LocationUtile.getInstance(context).HOTFIX_PATH);
                String fileMd5 = FileUtils.getFileMD5(patchFile);

                Rlog.d("checkMend","保持补丁MD5值:"+fileMd5);

                SPUtils.put(context,"LocalPatchMD5Code",fileMd5);

               //把正在检查验证的temp补丁信息更新为生效SP
                String tempId = (String)CCSPUtil.get(context, "api_patch_verison_temp", ""); //cc目前正在检查验证的补丁版本;
                String tempVersion = (String) CCSPUtil.get(context, "api_patch_id_temp", ""); //cc目前正在检查验证的补丁id;
                // These writes make the patch under test the one in effect: whatever is stored
                // under the temp keys replaces the merged values, with "" if a temp key was never
                // set.
                CCSPUtil.put(context, "api_patch_verison_merged", tempId);
                CCSPUtil.put(context, "api_patch_id_merged", tempVersion);

                //delete patch file
                if(patchFile.exists()){
                    FileUtils.deleteDirectory(patchFile);
                }
                //上报打补丁成功
                message = "success";
                break;
            case 1:
                message = "TYPE_PATCH_FILE";
                break;

            case 2:
                message = "TYPE_PATCH_INFO";
                break;
            case 3:
                message = "TYPE_DEX";
                break;
            case 4:
                message = "TYPE_DEX_OPT";
                break;
            case 5:
                message = "TYPE_LIBRARY";
                break;
            case 6:

                message = "TYPE_RESOURCE";
                break;
            case 7:
                message = "TYPE_CLASS_N_DEX";
                break;


            case -1:
                message = "ERROR_PACKAGE_CHECK_SIGNATURE_FAIL";
                break;

            case -2:
                message = "ERROR_PACKAGE_CHECK_PACKAGE_META_NOT_FOUND";
                break;
            case -3:
                message = "ERROR_PACKAGE_CHECK_DEX_META_CORRUPTED";
                break;
            case -4:
                message = "ERROR_PACKAGE_CHECK_LIB_META_CORRUPTED";
                break;
            case -5:
                message = "ERROR_PACKAGE_CHECK_APK_TINKER_ID_NOT_FOUND";
                break;
            case -6:
                message = "ERROR_PACKAGE_CHECK_PATCH_TINKER_ID_NOT_FOUND";
                break;
            case -7:
                message = "ERROR_PACKAGE_CHECK_TINKER_ID_NOT_EQUAL";
                break;
            case -8:
                message = "ERROR_PACKAGE_CHECK_RESOURCE_META_CORRUPTED";
                break;
            case -9:
                message = "ERROR_PACKAGE_CHECK_TINKERFLAG_NOT_SUPPORT";
                break;


            default:
                // Example: the default code -93 with the message "x" reports "x"; with a null or
                // empty message it reports "ERROR_UNKNOWN".
                message = TextUtils.isEmpty(errorMessage) ? "ERROR_UNKNOWN" : errorMessage;

                break;
        }

        // Every code, success or failure, ends in exactly one patchUpgradeLog call.
        StatisticsHelper.patchUpgradeLog(code, message, md5);

    }
}
