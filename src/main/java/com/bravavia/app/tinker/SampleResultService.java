/*
 * Tinker result service that handles the final patch result. It returns early on a null result;
 * otherwise it kills the separate patch service process and then logs success or failure on the
 * main thread.
 */
package com.bravavia.app.tinker;

import android.os.Handler;
import android.os.Looper;

import com.brivitor.libcommon.commonutil.Rlog;
import com.tencent.tinker.lib.service.DefaultTinkerResultService;
import com.tencent.tinker.lib.service.PatchResult;
import com.tencent.tinker.lib.util.TinkerLog;
import com.tencent.tinker.lib.util.TinkerServiceInternals;

public class SampleResultService extends DefaultTinkerResultService {


    @Override
    public void onPatchResult(final PatchResult result) {
        if (result == null) {
            TinkerLog.e("checkMend", "SampleResultService received null result!!!!");
            return;
        }

        // first, kill the patch service process
        TinkerServiceInternals.killTinkerPatchServiceProcess(getApplicationContext());

        // The log runs later on the main looper, after onPatchResult has returned; result is final
        // so the Runnable can capture it.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {

                Rlog.d("checkMend","Finished loading patch");

                if (result.isSuccess) {
                    Rlog.d("checkMend","result=success!");
                }else{
                    Rlog.d("checkMend","result=failed!!!");
                }
            }
        });
    }
}
