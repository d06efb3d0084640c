/*
 * Tinker patch reporter that records why a patch attempt failed and, when the attempt ends,
 * broadcasts the outcome to TInkerResponseReceiver in the same package. Failure callbacks
 * overwrite the shared errorCode field, and onPatchException stores the exception message.
 * onPatchResult then sends both as the ERROR_CODE and ERROR_MESSAGE extras. Repeated failures of
 * the same patch file, recognised by its MD5, are broadcast only once.
 */
package com.bravavia.app.tinker;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.brivitor.libcommon.commonutil.FileUtils;
import com.brivitor.libcommon.commonutil.Rlog;
import com.tencent.tinker.lib.reporter.DefaultPatchReporter;
import com.tencent.tinker.loader.shareutil.SharePatchInfo;

import java.io.File;
import java.util.List;

/**
 * 捕捉 compose 补丁时的相关信息
 */

public class PatchEventReporter extends DefaultPatchReporter {

    /**
     * -93 stays as the code when a patch fails without any failure callback setting one; the
     * receiver has no case for it, so it reports the stored exception message or "ERROR_UNKNOWN".
     */
    private int errorCode = -93;
    private String errorMessage = "";
    /**
     * MD5 of the last patch file whose result was broadcast; it starts empty, so the first failure
     * is compared against no recorded patch.
     */
    private String lastPatchMd5 = "";
    private Context context;
    public PatchEventReporter(Context context) {
        super(context);
        this.context = context;
    }



    @Override
    public void onPatchServiceStart(Intent intent) {
        super.onPatchServiceStart(intent);
        Rlog.d("checkMend","------RedPatchReporter onPatchServiceStart------");
    }

    @Override
    public void onPatchTypeExtractFail(File patchFile, File extractTo, String filename, int fileType) {
        super.onPatchTypeExtractFail(patchFile, extractTo, filename, fileType);
        Rlog.d("checkMend","RedPatchReporter onPatchTypeExtractFail filename:"+filename);
        Rlog.d("checkMend","RedPatchReporter onPatchTypeExtractFail fileType:"+fileType);
        // The failed file type becomes the code, which the receiver maps to a TYPE_ label, for
        // example 3 to "TYPE_DEX".
        errorCode = fileType;
    }

    @Override
    public void onPatchPackageCheckFail(File patchFile, int errorCode) {
        super.onPatchPackageCheckFail(patchFile, errorCode);
        Rlog.d("checkMend","RedPatchReporter onPatchPackageCheckFail patchFile:"+patchFile.getPath());
        Rlog.d("checkMend","RedPatchReporter onPatchPackageCheckFail errorCode:"+errorCode);
        this.errorCode = errorCode;
    }

    @Override
    public void onPatchVersionCheckFail(File patchFile, SharePatchInfo oldPatchInfo, String patchFileVersion) {
        super.onPatchVersionCheckFail(patchFile, oldPatchInfo, patchFileVersion);
        Rlog.d("checkMend","RedPatchReporter onPatchVersionCheckFail");
        // A version check failure is reported as 1, which the receiver labels "TYPE_PATCH_FILE".
        errorCode = 1;
    }

    @Override
    public void onPatchDexOptFail(File patchFile, List<File> dexFiles, Throwable t) {
        super.onPatchDexOptFail(patchFile, dexFiles, t);
        // 4 is reported by the receiver as "TYPE_DEX_OPT".
        errorCode = 4;
        Rlog.d("checkMend","RedPatchReporter onPatchDexOptFail Throwable:"+t.getMessage());
    }

    @Override
    public void onPatchResult(File patchFile, boolean success, long cost) {
        super.onPatchResult(patchFile, success, cost);
        Rlog.d("checkMend","RedPatchReporter onPatchResult patchFile:"+patchFile.getPath());
        Rlog.d("checkMend","RedPatchReporter onPatchResult success:"+success);
        Rlog.d("checkMend","RedPatchReporter onPatchResult cost:"+cost);

        if(success){

            errorCode = 0;

        }else{

            // 同一补丁文件的失败只上报一次
            String fileMd5 = FileUtils.getFileMD5(patchFile);
            // Example: a patch with MD5 A fails, is broadcast and A is recorded; when A fails
            // again the MD5 matches and nothing is sent. A success skips this check and is always
            // sent.
            if(lastPatchMd5 == null || lastPatchMd5.equals(fileMd5)){
                return;
            }
        }

        // Recording the MD5 for successes too means a later failure of that same file is
        // suppressed.
        lastPatchMd5 = FileUtils.getFileMD5(patchFile);

        //sendbroadcast to receiver for passing errorCode

        Intent intent = new  Intent("BRIVITOR_TINKER");
        // The explicit component targets the receiver by class name within this app's own package,
        // instead of relying on the action alone.
        intent.setComponent(new ComponentName(context.getPackageName(), "com.bravavia.app.tinker.TInkerResponseReceiver"));
        intent.putExtra("ERROR_CODE",errorCode);
        intent.putExtra("ERROR_MESSAGE",errorMessage);
        context.sendBroadcast(intent);

    }

    @Override
    public void onPatchException(File patchFile, Throwable e) {
        super.onPatchException(patchFile, e);
        if(e != null){

            Rlog.d("checkMend","RedPatchReporter onPatchException Throwable:"+e.getMessage());

            // Only the latest non-null exception message is kept, and it is sent with whatever
            // result comes next.
            errorMessage = e.getMessage();
        }
    }
}
