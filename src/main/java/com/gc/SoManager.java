/*
 * Loads the two native libraries the app needs, once per process, then initializes the native
 * player with a log directory, and remembers each step's success in a single shared instance. A
 * library or player step that succeeds is never repeated; steps that failed are attempted again on
 * later calls. tryInitPlayers and firstLoadSoAndInitPlay call each other: player init waits until
 * both libraries are loaded, and a reload is triggered until the retry counter reaches its limit,
 * after which init is attempted anyway. Every method that mutates this state, except
 * setPlayerInitFail, is synchronized on the instance, and Java monitor reentrancy lets that mutual
 * recursion proceed.
 */
package com.gc;

import android.os.Environment;

import com.gc.new_brivitor.NewPlayer;
import com.bravavia.basic.SingletonHolder;
import com.bravavia.basic.cc.CCSharedData;
import com.bravavia.bizlibrary.utils.SystemPrintUtil;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.commonutil.SoLibHelper;

import java.io.File;

public class SoManager {
    private static final String TAG = "SoManager";
    private boolean isLoadBrivitorSo2Success = false;
    private boolean isLoadNetworkTestSoSuccess = false;
    private boolean isNewPlayerInitSuccess = false;
    /**
     * Holds the last flag passed to firstLoadSoAndInitPlay, so reloads triggered from
     * tryInitPlayers reuse the caller's choice.
     */
    private boolean isNeedUpdateSo = true;
    /**
     * Counts reload rounds started by tryInitPlayers; initPlayers resets it. With both loads
     * always failing, the counter goes 0 to 1 to 2, giving three load attempts in all before init
     * is tried regardless.
     */
    private int loadSoTimes = 0;
    private static final int MAX_LOAD_SO_COUNT = 2;

    private SoManager() {
    }

    public static SoManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * The holder class creates the instance lazily the first time getInstance runs, and JVM class
     * initialization guarantees there is just one.
     */
    private static class InstanceHolder {
        private static final SoManager INSTANCE = new SoManager();
    }

    public boolean isLoadNetworkTestSoSuccess() {
        return isLoadNetworkTestSoSuccess;
    }


    /**
     * Clearing the flag makes the next isNewPlayerInitSuccess call run initPlayers again.
     */
    public void setPlayerInitFail() {
        isNewPlayerInitSuccess = false;
    }

    public synchronized boolean isNewPlayerInitSuccess() {
        if (!isNewPlayerInitSuccess) {
            // This lazy retry starts with a fresh retry counter, so each check can again trigger
            // up to two reload rounds.
            initPlayers();
        }
        return isNewPlayerInitSuccess;
    }

    /**
     * 首次加载核心库，并初始化播放器
     */
    public synchronized void firstLoadSoAndInitPlay(boolean isNeedUpdateSo) {
        this.isNeedUpdateSo = isNeedUpdateSo;
        Rlog.e(TAG, "begin initSoLibrary... isSameVersion = " + isNeedUpdateSo);
        long costTime = System.currentTimeMillis();
        try {
            // A library that has already loaded is skipped, so a repeat call only retries the ones
            // that failed.
            if (!isLoadBrivitorSo2Success) {
                boolean loadSo2Success = SoLibHelper.loadSo(SingletonHolder.APPLICATION, "libredfinger2.0", isNeedUpdateSo);
                if (loadSo2Success) {
                    isLoadBrivitorSo2Success = true;
                    Rlog.e(TAG, "load libredfinger2.0.so success");
                } else {
                    Rlog.e(TAG, "load libredfinger2.0.so failed");
                }
            }

            if (!isLoadNetworkTestSoSuccess) {
                boolean loadNetSoSuccess = SoLibHelper.loadSo(SingletonHolder.APPLICATION, "libnetwork_test", isNeedUpdateSo);
                if (loadNetSoSuccess) {
                    isLoadNetworkTestSoSuccess = true;
                    Rlog.e(TAG, "load libnetwork_test.so success");
                } else {
                    Rlog.e(TAG, "load libnetwork_test.so failed");
                }
            }

            long consumeTime = System.currentTimeMillis() - costTime;
            Rlog.e(TAG, "loading so consumes " + consumeTime + " milliseconds");
            // Called even when a load failed; tryInitPlayers then decides whether to retry the
            // loads or to try init anyway.
            tryInitPlayers();
        } catch (Exception e) {
            Rlog.e(TAG, "load so failed..." + e.getMessage());
            SystemPrintUtil.out(e.getMessage());
        } catch (UnsatisfiedLinkError error) {
            Rlog.e(TAG, "load so failed..." + error.getMessage());
            SystemPrintUtil.out(error.getMessage());
        }
    }


    public synchronized void initPlayers() {
        loadSoTimes = 0;
        tryInitPlayers();
    }

    private synchronized void tryInitPlayers() {
        Rlog.e(TAG, "coming to initPayers..." + Thread.currentThread().getName());
        if (isNewPlayerInitSuccess) {
            Rlog.e(TAG, "already inited, return");
            return;
        }
        // Init proceeds when both libraries are loaded, or once the retry limit is reached, even
        // if a load is still failing.
        if ((isLoadBrivitorSo2Success && isLoadNetworkTestSoSuccess) || loadSoTimes >= MAX_LOAD_SO_COUNT) {
            boolean mounted = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
            boolean exists = Environment.getExternalStorageDirectory().exists();
            String nativeLogSaveDir;
            // External storage is used only when it is mounted and its root exists; otherwise the
            // log directory goes under the app's internal files directory.
            if (mounted && exists) {
                //SD卡可用
                nativeLogSaveDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/BriviTorApp/log/";
            } else {
                nativeLogSaveDir = SingletonHolder.APPLICATION.getFilesDir().getAbsolutePath() + "/BriviTorApp/log/";
            }
            tryCreateLogDir(nativeLogSaveDir);
            long costTime = System.currentTimeMillis();
            try {
                Rlog.e(TAG, "ready to init Players, nativeLogSaveDir = " + nativeLogSaveDir + ", thread = " + Thread.currentThread().getName());
                if (!isNewPlayerInitSuccess) {
                    // The same directory is passed for both arguments. The flag is set only if
                    // this returns without throwing.
                    NewPlayer.onInit(nativeLogSaveDir, nativeLogSaveDir);
                    isNewPlayerInitSuccess = true;
                    Rlog.e(TAG, "NewPlayer.onInit success");
                }

                long consumeTime = System.currentTimeMillis() - costTime;
                Rlog.e(TAG, "init players consumes " + consumeTime + " milliseconds");
                Rlog.e(TAG, "init Players finished..., thread = " + Thread.currentThread().getName());
                // Publishes the init result as shared device data; the catch below publishes false
                // when onInit throws an Exception.
                CCSharedData.setDeviceData("play_init_success", true);
            } catch (Exception e) {
                Rlog.e(TAG, "init Players failed, " + e.getMessage());
                SystemPrintUtil.out(e.getMessage());
                CCSharedData.setDeviceData("play_init_success", false);
            }
        } else {
            loadSoTimes++;
            Rlog.e(TAG, "trying to initPlayers, but so is not loaded... loadSoTimes = " + loadSoTimes);
            firstLoadSoAndInitPlay(isNeedUpdateSo);
        }
    }

    /**
     * Does nothing when the path already exists, and the result of the mkdir calls is not checked,
     * so a directory that cannot be created is not reported.
     */
    private void tryCreateLogDir(String logDir) {
        File file = new File(logDir);
        if (!file.exists()) {
            try {
                if (file.getParentFile() != null) {
                    // The directory is created together with any missing parents; File drops the
                    // trailing slash of the path.
                    file.mkdirs();
                } else {
                    // Used only for a path with no parent component, where creating a single
                    // directory is enough.
                    file.mkdir();
                }
            } catch (Exception e) {
                SystemPrintUtil.out(e.getMessage());
            }
        }
    }

}
