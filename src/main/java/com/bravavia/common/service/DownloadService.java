/*
 * Receives a patch URL and its expected MD5 through the start intent, downloads the patch with
 * PatchDownloader to the hotfix path, and hands it to Tinker only when the local MD5 matches the
 * server's. A mismatch is reported through StatisticsHelper with code 100 and a download failure
 * with code 101. The service stops itself after every completed download, whichever way the check
 * goes. Binding isn't supported, so it runs only as a started service.
 */
package com.bravavia.common.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.bravavia.basic.SingletonHolder;
import com.bravavia.basic.data.http.YYHttpCreator;
import com.bravavia.basic.helper.StringUtil;
import com.bravavia.basic.helper.statistics.StatisticsHelper;
import com.bravavia.bizlibrary.utils.LocationUtile;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.commonutil.SPUtils;
import com.tencent.tinker.lib.tinker.TinkerInstaller;

import java.io.File;

public class DownloadService extends Service {

    /** 补丁包下载目录 */
    File patchDir = new File(LocationUtile.getInstance(SingletonHolder.APPLICATION)
            .getFilePath() +"patch/");

    String hotfixPath = LocationUtile.getInstance(SingletonHolder.APPLICATION)
            .HOTFIX_PATH;

    /**
     * The file the downloader writes; success installs from it and failure deletes it.
     */
    File hotfixFile = new File(hotfixPath);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if(intent != null){
            String downloadUrl = intent.getStringExtra("downloadUrl");
            final String serverMd5 = intent.getStringExtra("serverMd5");
            Rlog.d("checkMend","onStartCommand downloadUrl:"+downloadUrl);

            Rlog.d("checkMend","onStartCommand 获取服务端返回MD5:"+serverMd5);

            // With no URL nothing is downloaded and stopSelf is never reached, so the service
            // stays started.
            if(!StringUtil.isEmpty(downloadUrl)) {
                PatchDownloader.getInstance(YYHttpCreator.getClient())
                        .download(downloadUrl, patchDir, hotfixPath,new PatchDownloader.DownloadListener2() {
                            // Runs on OkHttp's callback thread, not the main thread.
                            @Override
                            public void onDownloadSuccess() {
                                Rlog.d("checkMend","onDownloadSuccess file size："+hotfixFile.length());
                                String hot=LocationUtile.getInstance(getApplicationContext())
                                        .getLocalPatchMD5Code();

                                Rlog.d("checkMend","获取本地补丁MD5:"+hot);
                                Rlog.d("checkMend","获取服务端返回MD5:"+serverMd5);
                                // A null local MD5 or a null server value counts as a mismatch, so
                                // an unverified file is never handed to Tinker.
                                if(hot!=null&&hot.equals(serverMd5)){
                                    Rlog.d("checkMend","开始加载补丁。。。。。。");
                                    TinkerInstaller.onReceiveUpgradePatch(getApplicationContext(), hotfixFile.getAbsolutePath());
                                }else{
                                    Rlog.d("checkMend","上报错误 下载下来的补丁MD5和服务端的MD5不一致");
                                    // Code 100 marks a checksum mismatch; the last argument is the
                                    // value stored under LocalPatchMD5Code, or empty if none is
                                    // stored.
                                    StatisticsHelper.patchUpgradeLog(
                                            100,
                                            "下载下来的补丁MD5和服务端的MD5不一致",
                                            (String)SPUtils.get(getApplicationContext(),"LocalPatchMD5Code",""));
                                }
                                stopSelf();
                            }

                            @Override
                            public void onDownloadFailed() {
                                if(hotfixFile.exists()){
                                    hotfixFile.delete();
                                }
                                StatisticsHelper.patchUpgradeLog(
                                        101,
                                        "下载补丁失败",
                                        (String)SPUtils.get(getApplicationContext(),"LocalPatchMD5Code",""));
                            }
                        });
            }
        }

        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
