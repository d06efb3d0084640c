/*
 * Asks for write-storage permission and, once it is granted, runs the activity's hotfix check,
 * first deleting the stored hotfix directory when the version has changed. The answer arrives
 * asynchronously through the RxPermissions subscription, and a denial does nothing. Exceptions or
 * errors thrown while setting up the request are only printed.
 */
package com.bravavia.app.helper.splash;

import android.Manifest;

import com.bravavia.app.activity.SplashActivity;
import com.bravavia.bizlibrary.utils.LocationUtile;
import com.bravavia.bizlibrary.utils.SystemPrintUtil;
import com.brivitor.libcommon.commonutil.FileUtils;
import com.brivitor.libcommon.commonutil.Rlog;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;

/**
 * 热修复检查器
 */
public class HotfixChecker {

    private SplashActivity activity;

    public HotfixChecker(SplashActivity activity) {
        this.activity = activity;
    }

    public void runHotfixCheck(boolean isSameVersion) {
        try {
            new RxPermissions(activity).request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean aBoolean) throws Exception {
                    if (aBoolean) {
                        // Only a changed version deletes the directory at HOTFIX_PATH, and the
                        // delete finishes before activity.checkHotfix is called.
                        if (!isSameVersion) {
                            File hotfixFile = new File(LocationUtile.getInstance(activity).HOTFIX_PATH);
                            if (hotfixFile.exists()) {
                                FileUtils.deleteDirectory(hotfixFile);
                            }
                        }
                        Rlog.d("checkMend", "checkHotfix");
                        // Runs for same and changed versions alike, as long as the permission was
                        // granted.
                        activity.checkHotfix();
                    }
                }
            });
        } catch (Exception e) {
            SystemPrintUtil.out(e.getMessage());
        } catch (Error e) {
            SystemPrintUtil.out(e.getMessage());
        }
    }
}
