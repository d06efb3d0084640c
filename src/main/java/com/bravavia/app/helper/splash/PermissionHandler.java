/*
 * Requests the phone, location and storage permissions the splash screen needs and reacts to each
 * answer. Storage is mandatory. A denial opens a non-cancelable dialog that either exits the
 * process or asks again for storage only, and this repeats until storage is granted or the user
 * exits. A grant runs the hotfix check, uploads saved tracking data in the background and, if
 * jumpToMain was set beforehand, opens the main screen and finishes the splash. A location answer,
 * granted or not, starts a background location lookup.
 */
package com.bravavia.app.helper.splash;

import android.Manifest;
import android.os.Build;
import android.view.View;

import com.bravavia.app.activity.SplashActivity;
import com.bravavia.basic.SingletonHolder;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.cc.GlobalJumpUtil;
import com.bravavia.basic.helper.BuriedPointUtils;
import com.bravavia.basic.helper.StringUtil;
import com.bravavia.bizlibrary.uibase.dialog.config.MessageDialogConfig;
import com.bravavia.bizlibrary.uibase.dialog.helper.DialogBasic;
import com.bravavia.bizlibrary.uibase.dialog.helper.DialogHelper;
import com.bravavia.bizlibrary.uibase.dialog.helper.DialogStyleUtils;
import com.bravavia.bizlibrary.uibase.dialog.template.MessageTemplate;
import com.bravavia.bizlibrary.utils.LocationUtile;
import com.bravavia.bizlibrary.utils.SystemPrintUtil;
import com.brivitor.libcommon.RFThreadPool;
import com.brivitor.libcommon.aesc.AESCoder;
import com.brivitor.libcommon.commonutil.FileUtils;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.uiutil.BaseDialog;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;

/**
 * 权限处理器（定位、存储、电话）
 */
public class PermissionHandler {

    private SplashActivity activity;
    /**
     * Becomes true only on a storage grant and false on a storage denial. It is exposed through
     * isPermissionGranted.
     */
    private boolean permissionGranted = false;
    /**
     * Must be set through setJumpToMain before the storage grant arrives. If it is still false at
     * that point, nothing navigates from here.
     */
    private boolean jumpToMain = false;
    /**
     * Created lazily by getHotfixChecker, so both grant paths share one instance.
     */
    private HotfixChecker hotfixChecker;

    public PermissionHandler(SplashActivity activity) {
        this.activity = activity;
    }

    public boolean isPermissionGranted() {
        return permissionGranted;
    }

    public void setJumpToMain(boolean jumpToMain) {
        this.jumpToMain = jumpToMain;
    }

    public void requestPermissions(boolean isSameVersion) {
        Rlog.d("StartApp", "SplashActivity_getPermission");
        // requestEach emits one Permission per entry, so handlePermissionResult runs once for each
        // of these five names. Phone state and read-storage answers fall through both checks there
        // and are ignored.
        String[] mPermissionList = new String[]{
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        };
        try {
            new RxPermissions(activity).requestEach(mPermissionList).subscribe(new Consumer<Permission>() {
                @Override
                public void accept(Permission permission) throws Exception {
                    handlePermissionResult(permission, isSameVersion);
                }
            });
        } catch (Exception e) {
            SystemPrintUtil.out(e.getMessage());
        } catch (NoSuchMethodError e) {
            SystemPrintUtil.out(e.getMessage());
            Rlog.e("RxPermission", "你装个了个假的系统");
        } catch (Error e) {
            SystemPrintUtil.out(e.getMessage());
        }
    }

    private void handlePermissionResult(Permission permission, boolean isSameVersion) {
        if (permission == null) {
            return;
        }
        if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission.name)) {
            if (!permission.granted) {
                permissionGranted = false;
                showPermissionDialog("储存权限是必需的，否则我们无法为你下载图片，游戏等内容", isSameVersion);
            } else {
                // HotfixChecker requests write storage again and proceeds only on a grant.
                getHotfixChecker(activity).runHotfixCheck(isSameVersion);
                permissionGranted = true;
                // Written as "1" on every storage grant, both here and in
                // requestStoragePermission.
                CCSPUtil.put(SingletonHolder.APPLICATION, "has_show_private_agreement", "1");
                uploadBuriedPointFile();
                Rlog.d("StartApp", "SplashActivity_getPermission_permissionPass = true;");
                if (jumpToMain) {
                    Rlog.d("StartApp", "SplashActivity_getPermission_jump2Main");
                    GlobalJumpUtil.launchMain(activity);
                    activity.finish();
                }
            }
        }
        // Fine and coarse each arrive as a separate result, so one request runs locate twice.
        // locate itself returns when neither permission is granted.
        if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permission.name) ||
                Manifest.permission.ACCESS_COARSE_LOCATION.equals(permission.name)) {
            // Runs on the pool so the blocking Geocoder lookup stays off the calling thread.
            RFThreadPool.runInPool(new Runnable() {
                @Override
                public void run() {
                    try {
                        new LocationHelper().locate(activity);
                    } catch (Exception e) {
                        SystemPrintUtil.out(e.getMessage());
                    } catch (Error e) {
                        SystemPrintUtil.out(e.getMessage());
                    }
                }
            });
        }
    }

    /**
     * Both buttons close the dialog. The first clears the "Crash" preference and kills the
     * process. The second re-requests storage, and a further denial shows this dialog again. If
     * building or showing the dialog throws, the app exits the same way as with the first button.
     */
    private void showPermissionDialog(String message, boolean isSameVersion) {
        try {
            MessageDialogConfig config = new MessageDialogConfig()
                    .setContent(message)
                    .setBtnText1("退出小貓手机")
                    .setBtnText2("开通权限")
                    .setCancelable(false);
            new DialogHelper<>(
                    DialogStyleUtils.getNoTitleStyle2MessageDialog(activity, config), new MessageTemplate())
                    .setListener1(new DialogBasic.DialogButtonClickListener() {
                @Override
                public void click(BaseDialog baseDialog, View view) {
                    CCSPUtil.put(activity, "Crash", "");
                    baseDialog.dismiss();
                    System.exit(0);
                }
            }).setListener2(new DialogBasic.DialogButtonClickListener() {
                @Override
                public void click(BaseDialog baseDialog, View view) {
                    requestStoragePermission(isSameVersion);
                    baseDialog.dismiss();
                }
            }).show(activity);
        } catch (Exception e) {
            CCSPUtil.put(activity, "Crash", "");
            System.exit(0);
        }
    }

    /**
     * The activity argument is used only on the first call; later calls return the cached
     * instance.
     */
    private HotfixChecker getHotfixChecker(SplashActivity activity) {
        if (hotfixChecker == null) {
            hotfixChecker = new HotfixChecker(activity);
        }
        return hotfixChecker;
    }

    /**
     * Unlike requestEach, request folds both storage permissions into one Boolean that is true
     * only when both are granted.
     */
    private void requestStoragePermission(boolean isSameVersion) {
        String[] mPermissionList = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        };
        try {
            new RxPermissions(activity).request(mPermissionList).subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean aBoolean) throws Exception {
                    if (!aBoolean) {
                        permissionGranted = false;
                        showPermissionDialog("储存权限是必需的，否则我们无法为你下载图片，游戏等内容", isSameVersion);
                    } else {
                        // Written before the lifecycle checks, so the marker is stored even when
                        // the activity has already closed.
                        CCSPUtil.put(SingletonHolder.APPLICATION, "has_show_private_agreement", "1");
                        // The result can arrive after the activity has finished, so the hotfix
                        // check and navigation are skipped in that case.
                        if (activity == null || activity.isFinishing()) {
                            return;
                        }
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            if (activity.isDestroyed()) {
                                return;
                            }
                        }
                        getHotfixChecker(activity).runHotfixCheck(isSameVersion);
                        permissionGranted = true;
                        uploadBuriedPointFile();
                        if (jumpToMain) {
                            if (activity == null || activity.isFinishing()) {
                                return;
                            }
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                                if (activity.isDestroyed()) {
                                    return;
                                }
                            }
                            Rlog.d("StartApp", "SplashActivity_getWR_Permission_jump2Main");
                            GlobalJumpUtil.launchMain(activity);
                            activity.finish();
                        }
                    }
                }
            });
        } catch (Exception e) {
            SystemPrintUtil.out(e.getMessage());
        } catch (Error e) {
            SystemPrintUtil.out(e.getMessage());
        }
    }

    /**
     * Reads the saved tracking file, decrypts it with BuriedPointUtils.key, uploads it and deletes
     * it, then calls canWrite. Everything runs on the pool.
     */
    private void uploadBuriedPointFile() {
        RFThreadPool.runInPool(new Runnable() {
            @Override
            public void run() {
                try {
                    File buriedPointFile = new File(LocationUtile.getInstance(activity).BURIED_POINT_PATH);
                    if (buriedPointFile.exists()) {
                        // Only files under 614400 bytes are read and uploaded. A larger file, e.g.
                        // 700000 bytes, is still deleted, unread, on the next line.
                        if (buriedPointFile.length() < 614400) {
                            String upBuriedPoint = FileUtils.readString(LocationUtile.getInstance(activity).BURIED_POINT_PATH);
                            if (!StringUtil.isEmpty(upBuriedPoint)) {
                                Rlog.d("trajectory", "小于2M up info :" + upBuriedPoint);
                                BuriedPointUtils.getInstance().upUserTrajectory(AESCoder.decryptWithBase64(upBuriedPoint, BuriedPointUtils.key));
                            }
                        }
                        Rlog.d("trajectory", "启动后不管是否小于600k，上传后删除");
                        buriedPointFile.delete();
                    }
                    // Reached whether or not a file existed. Any exception before this point skips
                    // it.
                    BuriedPointUtils.getInstance().canWrite(activity);
                } catch (Exception e) {
                    SystemPrintUtil.out(e.getMessage());
                } catch (OutOfMemoryError e) {
                    SystemPrintUtil.out(e.getMessage());
                }
            }
        });
    }

    /**
     * Holds nothing to free, so a call has no effect.
     */
    public void release() {

    }
}
