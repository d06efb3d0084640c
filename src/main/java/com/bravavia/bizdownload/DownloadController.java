/*
 * Manages game package downloads as one process-wide instance. It checks a task, then either hands
 * it to the URL callback or starts a GameDownloader that it keeps in a map keyed by package name.
 * Downloaders report back through postDownloadProgress, which builds a DownloadMessage, drops the
 * map entry on statuses "2", "3" or "4", and then notifies every registered listener. Task records
 * are read and written through the download DAO of DownloadDataBase. The delete methods cancel any
 * running downloader, remove the .apk file and the stored row, then post a "none" status.
 * controlToDownloadByTask decides between starting and pausing by whether the package is in the
 * map, so entries must be removed whenever a download stops.
 */
package com.bravavia.bizdownload;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.bravavia.bizdownload.beans.DownloadMessage;
import com.bravavia.bizdownload.core.DownloadTask;
import com.bravavia.bizdownload.core.GameDownloader;
import com.bravavia.bizdownload.db.DownloadDataBase;
import com.bravavia.bizdownload.listener.MessageListener;
import com.bravavia.bizdownload.listener.UrlCallBack;
import com.bravavia.bizlibrary.utils.SystemPrintUtil;
import com.brivitor.libcommon.RFThreadPool;
import com.brivitor.libcommon.commonutil.AbstractNetworkHelper;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.commonutil.SDcardUtil;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadController {

    /**
     * Running downloaders keyed by package name. Having a key is what marks a task as running for
     * controlToDownloadByTask. Entries leave through pause, the delete methods and
     * postDownloadProgress.
     */
    private ConcurrentHashMap<String, GameDownloader> downloaders = new ConcurrentHashMap<>();

    /**
     * Holds the application context rather than the caller's, so the long-lived singleton does not
     * keep an Activity alive.
     */
    private Context context;
    /**
     * Optional. When it is set, tasks in state "none" go to it instead of being downloaded
     * directly.
     */
    private UrlCallBack urlCallBack;

    /**
     * 根目录名
     */
    public static final String DOWNLOAD_FLOADER_NAME = "/BriviTorApp/Download";
    /**
     * 文件存储路径
     */
    public static final String FILE_PATH = Environment.getExternalStorageDirectory().getPath() + DOWNLOAD_FLOADER_NAME;

    private DownloadController(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Returns the live map itself, not a copy, so changes a caller makes alter the controller's
     * notion of what is running.
     */
    public ConcurrentHashMap<String, GameDownloader> getDownloaders() {
        return downloaders;
    }

    public void setDownloadUrlCallBack(UrlCallBack urlCallBack) {
        this.urlCallBack = urlCallBack;
    }

    /**
     * Creates the instance lazily. synchronized stops two first calls from racing to create two
     * instances. The context passed on any later call is ignored.
     */
    public static synchronized DownloadController getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadController(context);
        }
        return instance;
    }

    private static DownloadController instance;

    //---------------------------------------------------------  private methods

    /**
     * 检查sd卡是否有足够的空间去
     *
     * @return 存储空间不足或读取失败则返回false;
     */
    private boolean checkStorageSpace(DownloadTask task) {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            ToastHelper.show("未插入SD卡");
            return false;
        }
        // A totalSize of 0, the field's default, passes this check unless the reported available
        // size is negative.
        double size = SDcardUtil.getAvailableSDcardSize();
        if (task.getTotalSize() > size) {
            ToastHelper.show("存储空间不足");
            return false;
        }
        return true;
    }

    private boolean checkUrl(DownloadTask task) {
        // TextUtils.isEmpty treats null as empty, so a task built with an invalid URL (url left
        // null) is rejected here.
        if (task == null || TextUtils.isEmpty(task.getUrl())) {
            ToastHelper.show("游戏下载地址异常");
            return false;
        }
        return true;
    }

    private boolean checkNetwork() {
        if (!AbstractNetworkHelper.isConnected(context)) {
            ToastHelper.show("网络异常，请检查网络设置");
            return false;
        }
        return true;
    }

    private boolean checkMemory() {
        if (!SDcardUtil.isEnoughMem()) {
            ToastHelper.show("内存存储空间不足，导致应用异常，请释放部分空间再试。");
            return false;
        }
        return true;
    }

    //------------------------------------------------------ private methods-----

    public void startDownloadByTask(final DownloadTask task) {
        // The checks run in the order network, storage, memory, URL. The first failure shows its
        // toast and returns, so each call shows at most one toast.
        if (!checkNetwork()) {
            return;
        }
        if (!checkStorageSpace(task)) {
            return;
        }
        if (!checkMemory()) {
            return;
        }
        if (!checkUrl(task)) {
            return;
        }
        // A "none" task needs fresh parameters. Its state is set to "0" before it is handed over,
        // so if the callback passes it back here it downloads instead of looping. Without a
        // callback, a "none" task downloads directly.
        if (task != null && "none".equals(task.getDownloadState()) && urlCallBack != null) {
            task.setDownloadState("0");
            urlCallBack.onDownloadTask(task);
        } else if (task != null) {
            GameDownloader downloader = new GameDownloader(task, context);
            // The downloader is put in the map before start, so a toggle issued while it starts up
            // already counts as a pause.
            downloaders.put(task.getPackageName(), downloader);
            downloader.start();
        }
    }

    /**
     * 仅仅记录添加下载的对象，并不开始下载
     */
    public void instertDownloadNewTask(DownloadTask task) {
        // Stores the task with state "0" but creates no downloader, so the task is absent from the
        // map until it is started.
        task.setDownloadState("0");
        DownloadDataBase database = DownloadDataBase.getDataBase(context);
        database.newDownloadDao().insert(task);
    }

    /**
     * 控制某个任务的下载状态（开始下载or取消下载）
     */
    public void controlToDownloadByTask(DownloadTask task) {
        // A package name is required because it keys both the downloaders map and the .apk file
        // name.
        if (TextUtils.isEmpty(task.getPackageName())) {
            ToastHelper.show("数据异常，请联系客服！");
            return;
        }
        if (downloaders.containsKey(task.getPackageName())) {
            pauseDownloadByTask(task);//是否存在，存在则暂停，不是则下载
        } else {
            startDownloadByTask(task);
        }
    }

    /**
     * 暂停该任务的下载
     */
    public void pauseDownloadByTask(DownloadTask task) {
        // Disposes the subscription and drops the map entry. This method itself writes nothing to
        // the database.
        downloaders.get(task.getPackageName()).cancel();
        downloaders.remove(task.getPackageName());
    }

    /**
     * 删除db存储，如果任务在执行中则取消它，并删除文件包
     *
     * @param task 当前需要被删除的游戏任务
     */
    public void deletedDownloadByTask(final DownloadTask task) {
        // Tasks without a package name are ignored, since that name locates both the map entry and
        // the file.
        if (task == null || TextUtils.isEmpty(task.getPackageName())) {
            return;
        }
        if (null != downloaders
                && downloaders.containsKey(task.getPackageName())) {
            downloaders.get(task.getPackageName()).cancel();
            downloaders.remove(task.getPackageName());
        }
        // Same name GameDownloader.start writes to: filePath/packageName.apk.
        File file = new File(task.getFilePath(), task.getPackageName() + ".apk");
        if (file.exists()) {
            file.delete();
        }
        int row = DownloadDataBase.getDataBase(context).newDownloadDao().delete(task);

        Rlog.w("删除数据库", "row:" + row);
        // The "none" post runs on a pool thread after 150 ms, so the caller is not blocked. The
        // current size of 0 tells listeners nothing remains. "none" is not a removal status, but
        // the entry is already gone.
        RFThreadPool.runInPool(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(150);
                    postDownloadProgress(task.getPackageName(), "none",
                            task.getTotalSize(),
                            0);
                } catch (Exception e) {
                    SystemPrintUtil.out(e.getMessage());
                }
            }
        });
    }

    /**
     * 根据包名删除该下载任务
     *
     * @param packageName 包名
     */
    public void deletedDownloadByPackageName(String packageName) {
        // Same steps as deletedDownloadByTask, but the task is looked up in the database first. If
        // no row exists, only a running downloader is cancelled and nothing is posted.
        if (null != downloaders
                && downloaders.containsKey(packageName)) {
            downloaders.get(packageName).cancel();
            downloaders.remove(packageName);
        }
        DownloadTask task =
                DownloadDataBase.getDataBase(context).newDownloadDao().getTaskByFileName(packageName);
        if (task != null) {
            File file = new File(task.getFilePath(), task.getPackageName() + ".apk");
            if (file.exists()) {
                file.delete();
            }
            int row =
                    DownloadDataBase.getDataBase(context).newDownloadDao().delete(task);
            Rlog.w("删除数据库", "row:" + row);
            try {
                // Unlike deletedDownloadByTask, the 150 ms wait and the "none" post happen on the
                // calling thread, which blocks for that time.
                Thread.sleep(150);
                postDownloadProgress(task.getPackageName(), "none",
                        task.getTotalSize(),
                        0);
            } catch (Exception e) {
                SystemPrintUtil.out(e.getMessage());
            }
        }
    }

    /**
     * 在下载任务结束后，清除该下载task
     *
     * @param packageName 下载包名
     */
    public void removeTaskByKey(String packageName) {
        // Called from postDownloadProgress. A missing key is a no-op.
        if (downloaders != null && downloaders.containsKey(packageName)) {
            downloaders.remove(packageName);
        }
    }

    /**
     * Progress listeners keyed by caller-chosen strings. Adding under an existing key replaces the
     * earlier listener.
     */
    private ConcurrentHashMap<String, MessageListener> listeners = new ConcurrentHashMap<>();

    /**
     * 添加监听器
     */
    public void addDownloadListenner(String key, MessageListener listener) {
        listeners.put(key, listener);
    }

    /**
     * 根据key删除存在监听器
     */
    public void removeDownloadListennerByKey(String key) {
        if (listeners.containsKey(key)) {
            listeners.remove(key);
        }
    }

    //------------------------------------------------- query db ---------------

    public DownloadTask queryByUrl(String url) {
        // A failed memory check returns null, the same as when no row matches, so callers cannot
        // tell the two cases apart.
        if (!checkMemory()) {
            return null;
        }
        return DownloadDataBase.getDataBase(context).newDownloadDao().getTaskByUrl(url);
    }

    /**
     * 根据id查询DownloadTask
     *
     * @param id 游戏的id
     * @return null 或 DownloadTask对象
     */
    public synchronized DownloadTask queryById(int id) {
        // Database exceptions are logged and turned into null. The method synchronizes on the
        // controller, so it also waits for any postDownloadProgress that is running.
        DownloadTask task = null;
        try {
            task = DownloadDataBase.getDataBase(context).newDownloadDao().getTaskById(id);
        } catch (Exception e) {
            SystemPrintUtil.out(e.getMessage());
        }
        return task;
    }

    /**
     * 根据包名查询DownloadTask
     *
     * @param packageName 游戏包名
     * @return null 或 DownloadTask对象
     */
    public DownloadTask queryByPackageName(String packageName) {
        DownloadTask task = null;
        try {
            // Exceptions are swallowed without logging and yield null. GameDownloader.onPause
            // reads null from here as "no stored row".
            task = DownloadDataBase.getDataBase(context).newDownloadDao().getTaskByFileName(packageName);
        } catch (Exception e) {
        }
        return task;
    }

    /**
     * 查询所有已完成的下载任务数据
     *
     * @return List<DownloadTask> 空数组 或 装有下载task的集合
     */
    public List<DownloadTask> getFinishedDownloadTask() {
        // Filled from the DAO's getActiveTasks query. A failed memory check or a query error
        // returns an empty list, never null.
        List<DownloadTask> list = new ArrayList<>();
        if (!checkMemory()) {
            return list;
        }
        try {
            list.addAll(DownloadDataBase.getDataBase(context).newDownloadDao().getActiveTasks());
        } catch (Exception e) {
            SystemPrintUtil.out(e.getMessage());
        }
        return list;
    }

    /**
     * 查询所有下载中任务数据
     *
     * @return List<DownloadTask> 空数组 或 装有下载task的集合
     */
    public List<DownloadTask> getDownloadingTask() {
        List<DownloadTask> list = new ArrayList<>();
        if (!checkMemory()) {
            return list;
        }
        try {
            // Filled from the DAO's getTaskList query, with the same empty-list fallbacks.
            list.addAll(DownloadDataBase.getDataBase(context).newDownloadDao().getTaskList());
        } catch (Exception e) {
            SystemPrintUtil.out(e.getMessage());
        }
        Rlog.d("DownloadingCount", "数据库拿到数量:" + list.size());
        return list;
    }

    /**
     * 查询所有下载任务数据
     *
     * @return List<DownloadTask> 空数组 或 装有下载task的集合
     */
    public List<DownloadTask> getAllDownloadTask() {
        List<DownloadTask> list = new ArrayList<>();
        if (!checkMemory()) {
            return list;
        }
        try {
            // Filled from getAllTasks, with the same empty-list fallbacks.
            list.addAll(DownloadDataBase.getDataBase(context).newDownloadDao().getAllTasks());
        } catch (Exception e) {
            SystemPrintUtil.out(e.getMessage());
        }
        return list;
    }

    //------------------------------------------------- query db ---------------

    /**
     * 将进度通知给所有已注册的监听器
     */
    public void postDownloadProgress(String packageName,
                                     String status,
                                     long totalSize,
                                     long currentSize) throws Exception {
        // 每回收到进度后就应该判断，是否需要将task移出集合
        synchronized (this) {
            // Locking on the controller makes messages from several downloader threads reach
            // listeners one at a time, each after its map removal.
            DownloadMessage message = new DownloadMessage();
            message.setPackageName(packageName);
            message.setStatus(status);
            message.setTotalSize(totalSize);
            message.setCurrentSize(currentSize);

            // The entry is removed before listeners run. A listener that calls
            // controlToDownloadByTask from onMessage for the same package therefore starts a new
            // download rather than pausing.
            if ("3".equals(message.getStatus())
                    || "2".equals(message.getStatus())
                    || "4".equals(message.getStatus())) {
                removeTaskByKey(message.getPackageName());
            }
            // An exception thrown by a listener leaves the loop, so later listeners miss that
            // message and the caller gets the exception. Every shown caller catches and logs it.
            for (MessageListener listener : listeners.values()) {
                listener.onMessage(message);
            }
        }
    }
}
