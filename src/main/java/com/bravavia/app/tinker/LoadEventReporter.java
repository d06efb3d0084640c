/*
 * Tinker load reporter that keeps the default load reporting of DefaultLoadReporter and adds debug
 * logs under the "checkMend" tag. It logs failed listener handoff, interpretation, load
 * exceptions, package check failures and the final load result. Each override calls super first,
 * so the base behaviour runs before logging and is unchanged by it. No state is kept between
 * callbacks.
 */
package com.bravavia.app.tinker;

import android.content.Context;

import com.brivitor.libcommon.commonutil.Rlog;
import com.tencent.tinker.lib.reporter.DefaultLoadReporter;

import java.io.File;

/**
 * load补丁时捕获的信息
 */

public class LoadEventReporter extends DefaultLoadReporter {


    public LoadEventReporter(Context context) {
        super(context);
    }

    @Override
    public void onLoadPatchListenerReceiveFail(File patchFile, int loadCode) {
        super.onLoadPatchListenerReceiveFail(patchFile, loadCode);

        // The load code is only logged; acting on it is left to the base class.
        Rlog.d("checkMend","RedLoadReporter onLoadPatchListenerReceiveFail errorCode:"+loadCode);

    }

    @Override
    public void onLoadInterpret(int type, Throwable e) {
        super.onLoadInterpret(type, e);

        Rlog.d("checkMend","RedLoadReporter onLoadInterpret type:"+type);
        // e is null when the interpret succeeded.
        Rlog.d("checkMend","RedLoadReporter onLoadInterpret e:"+(e == null ? null : e.getMessage()));
    }

    @Override
    public void onLoadException(Throwable e, int errorCode) {
        super.onLoadException(e, errorCode);

        Rlog.d("checkMend","RedLoadReporter onLoadException errorCode:"+errorCode);
        Rlog.d("checkMend","RedLoadReporter onLoadException Throwable:"+e.getMessage());

    }

    @Override
    public void onLoadPackageCheckFail(File patchFile, int errorCode) {
        super.onLoadPackageCheckFail(patchFile, errorCode);

        // The patch file path and code are logged separately so each shows as its own line in the
        // log.
        Rlog.d("checkMend","RedLoadReporter onLoadPackageCheckFail patchFile:"+patchFile.getPath());
        Rlog.d("checkMend","RedLoadReporter onLoadPackageCheckFail errorCode:"+errorCode);
    }

    @Override
    public void onLoadResult(File patchDirectory, int loadCode, long cost) {
        super.onLoadResult(patchDirectory, loadCode, cost);

        Rlog.d("checkMend","RedLoadReporter onLoadResult patchDirectory:"+patchDirectory.getPath());
        Rlog.d("checkMend","RedLoadReporter onLoadResult loadCode:"+loadCode);
        // The cost is logged exactly as the library passes it, with no unit conversion.
        Rlog.d("checkMend","RedLoadReporter onLoadResult cost:"+cost);
    }
}
