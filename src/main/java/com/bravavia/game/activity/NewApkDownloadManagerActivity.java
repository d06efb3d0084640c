/*
 * Runs the game download manager screen, with three tabs: downloads, updates and installed games.
 * On creation it reads every task from DownloadController and splits them into a download list and
 * an installed list. Each list has a map from package name to row index and its own RecyclerView,
 * while the ViewPager holds the update fragment on page 1. A listener registered with the
 * controller computes percentage progress and hands each message to one of two handlers, which
 * update the row found through the maps; status "5" moves a task from the downloads list to the
 * front of the installed list. Code that adds or removes rows rebuilds the matching position map,
 * and onDestroy unregisters the listener under the same key it was registered with.
 */
package com.bravavia.game.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bravavia.basic.cc.CCSharedData;
import com.bravavia.basic.data.db.room.entity.ApkDetailEntity;
import com.bravavia.bizdownload.DownloadController;
import com.bravavia.bizdownload.beans.DownloadMessage;
import com.bravavia.bizdownload.core.DownloadTask;
import com.bravavia.bizdownload.core.GameDownloader;
import com.bravavia.bizdownload.listener.MessageListener;
import com.bravavia.bizlibrary.uibase.activity.BaseActivity;
import com.bravavia.bizlibrary.uibase.b.WrapContentLinearLayoutManager;
import com.bravavia.bizlibrary.uibase.dialog.BasicDialog;
import com.bravavia.bizlibrary.utils.ClickChecker;
import com.bravavia.bizlibrary.utils.SystemPrintUtil;
import com.bravavia.game.R;
import com.bravavia.game.adapter.NewDownloadingAdapter;
import com.bravavia.game.adapter.PatternFragmentPagerAdapter;
import com.bravavia.game.view.impl.NewApkUpdateManagerFragment;
import com.brivitor.libcommon.commonutil.AbstractNetworkHelper;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.sys.ApkUtil;
import com.brivitor.libcommon.uiutil.FragmentUtil;
import com.brivitor.libcommon.uiutil.handler.BaseInnerHandler;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 下载管理
 */
public class NewApkDownloadManagerActivity extends BaseActivity {
    public final static String DOWNLOADED = "isDownloaded";
    /**
     * Titles for pages 0, 1 and 2, in page order; entries are replaced in place and the pager
     * adapter is then notified, so the list must keep exactly three entries.
     */
    List<String> tabTitles = new ArrayList<>();
    //下载管理
    @BindView(R.id.rv_download_list)
    RecyclerView mDownloadedListView;

    //已安装
    @BindView(R.id.rv_install_list)
    RecyclerView mInstallListView;

    @BindView(R.id.tl_title)
    TabLayout mTabLayout;
    @BindView(R.id.vp_content)
    ViewPager mViewPager;

    NewDownloadingAdapter installAdapter;
    /**
     * The adapters wrap these two list objects directly, so they are cleared and refilled in place
     * rather than replaced, and each change must be followed by an adapter notify.
     */
    List<DownloadTask> downloadedList = new ArrayList<>();
    List<DownloadTask> installList = new ArrayList<>();
    NewDownloadingAdapter downloadedAdapter;
    //空view
    @BindView(R.id.mNoDownload)
    RelativeLayout mNoDownload;
    @BindView(R.id.mButton_new_apk_download)
    TextView mButtonNewApkDownload;


    public static final String TAG = "NewApkDownloadManagerActivity";

    /**
     * Both handlers are nulled in onDestroy, and the download listener checks for that before
     * posting.
     */
    private Handler downloadedHandler = new DownloadedStatusHandler(this);//下载完成进程
    private Handler installHandler = new InstallStatusHandler(this);//已安装成进程

    List<Fragment> tabFragments = new ArrayList<>();
    /**
     * Set in onCreate and cleared by the first launchNewApkUpdateFragment call, so only that first
     * call moves the pager.
     */
    private boolean pendingFragmentLaunch = false;
    NewApkUpdateManagerFragment updateFragment;
    private PatternFragmentPagerAdapter pagerAdapter;
    @BindView(R.id.ctl_back)
    ImageView mBack;
    @BindView(R.id.mLin0)
    View mTabLin0;
    @BindView(R.id.mLin2)
    View mTabLin2;
    @BindView(R.id.mLin1)
    View mTabLin1;
    /**
     * Index of the tab last passed to switchTab: 0 downloads, 1 update, 2 installed.
     */
    private int currentTab = 0;
    @BindView(R.id.mTvState)
    TextView mTvState;
    @BindView(R.id.mLayoutDownloadNotData)
    RelativeLayout mLayoutDownloadNotData;
    /**
     * Package name to row index in installList; it must be rebuilt whenever rows are inserted or
     * removed, because the handlers find rows only through it.
     */
    private HashMap<String, Integer> installPositions = new HashMap<>();
    /**
     * Package name to row index in downloadedList, kept in step with that list the same way.
     */
    private HashMap<String, Integer> downloadedPositions = new HashMap<>();
    @BindView(R.id.mDownManagerLayout)
    RelativeLayout mDownManagerLayout;

    /**
     * getmDownloadedlist下载概况
     */
    public List<DownloadTask> getmDownloadedlist() {
        return downloadedList;
    }

    /**
     * 获取已安装
     */
    public List<DownloadTask> getInstallList() {
        return installList;
    }

    /**
     * 获取下载管理的适配
     */
    public NewDownloadingAdapter getmDownloadedAdapter() {
        return downloadedAdapter;
    }

    /**
     * 获取已安装的适配器
     */
    public NewDownloadingAdapter getmInstallAdapter() {
        return installAdapter;
    }

    /**
     * 获取下载管理的position
     */
    public HashMap<String, Integer> getPositionInDownLoadedList() {
        // The listener forwards a message only when its package is a key here, so a task missing
        // from this map gets no live updates.
        return downloadedPositions;
    }

    /**
     * 获取已安装的position
     */
    public HashMap<String, Integer> getPositionInInstallList() {
        return installPositions;
    }

    /**
     * 已安装进程
     */
    public static class InstallStatusHandler extends BaseInnerHandler {
        /**
         * The handler is bound to the activity, and each message is dispatched with that activity
         * as the wrapper instance.
         */
        protected InstallStatusHandler(NewApkDownloadManagerActivity activity) {
            super(activity);
        }

        @Override
        public void handleMessage(Message msg, Object wrapperInstance) {
            NewApkDownloadManagerActivity detailsActivtiy = (NewApkDownloadManagerActivity) wrapperInstance;
            handleInstallMessage(msg, detailsActivtiy);
        }

        /**
         * Applies one DownloadMessage to the installed list: status "none" removes the row, and
         * any other status updates the row's state, sizes and speed in place.
         */
        public void handleInstallMessage(Message msg, NewApkDownloadManagerActivity detailsActivtiy) {
            DownloadMessage downloadMessage = (DownloadMessage) msg.obj;
            // Messages with no package name, or for a package not in the installed map, are
            // ignored.
            if (downloadMessage == null
                    || TextUtils.isEmpty(downloadMessage.getPackageName())
                    || detailsActivtiy.getPositionInInstallList().get(downloadMessage.getPackageName()) == null) {
                return;
            }
            int position = detailsActivtiy.getPositionInInstallList().get(downloadMessage.getPackageName());
            // Status "2" only shows the failure toast; processing still continues and stores the
            // state on the row below.
            if ("2".equals(downloadMessage.getStatus())) {
                ToastHelper.showLong("下载失败");
            }
            // The size check guards against a stale map entry pointing past the end of the list.
            if ("none".equals(downloadMessage.getStatus()) && detailsActivtiy.getInstallList().size() > position) {
                detailsActivtiy.getInstallList().remove(position);
                // Removing a row shifts later rows up by one, so the whole map is rebuilt from the
                // list; for example, removing index 1 of [a, b, c] moves c from index 2 to 1.
                detailsActivtiy.getPositionInInstallList().clear();
                for (int i = 0; i < detailsActivtiy.getInstallList().size(); i++) {
                    DownloadTask task2 = detailsActivtiy.getInstallList().get(i);
                    detailsActivtiy.getPositionInInstallList().put(task2.getPackageName(), i);
                }
                //刷新title
                detailsActivtiy.updateDownLoadTitle();
                detailsActivtiy.getmInstallAdapter().notifyDataSetChanged();
            } else {
                // The same bounds check as the removal branch, so a stale index is dropped instead
                // of throwing.
                if (detailsActivtiy.getInstallList() == null || detailsActivtiy.getInstallList().size() <= position) {
                    return;
                }
                DownloadTask task = detailsActivtiy.getInstallList().get(position);
                task.setDownloadState(downloadMessage.getStatus());
                // A size of -1 means the message carries no value, and the stored size is kept.
                if (downloadMessage.getTotalSize() != -1L) {
                    task.setTotalSize(downloadMessage.getTotalSize());
                }
                if (downloadMessage.getCurrentSize() != -1L) {
                    // The speed must be updated before setFinishedSize, because it measures the
                    // difference from the old finished size.
                    updateDownloadSpeed(task, downloadMessage.getCurrentSize());
                    task.setFinishedSize(downloadMessage.getCurrentSize());
                }
                //更新UI
                detailsActivtiy.getmInstallAdapter().notifyItemChanged(position, "局部刷新");
            }
        }
    }

    /**
     * 下载完成进程
     */
    public static class DownloadedStatusHandler extends BaseInnerHandler {
        protected DownloadedStatusHandler(NewApkDownloadManagerActivity activity) {
            super(activity);
        }

        @Override
        public void handleMessage(Message msg, Object wrapperInstance) {
            NewApkDownloadManagerActivity detailsActivtiy = (NewApkDownloadManagerActivity) wrapperInstance;
            handleDownloadedMessage(msg, detailsActivtiy);
        }

        /**
         * Applies one DownloadMessage to the downloads list; status "5" moves the task into the
         * installed list, and any other status refreshes the row.
         */
        public void handleDownloadedMessage(Message msg, NewApkDownloadManagerActivity detailsActivtiy) {
            DownloadMessage downloadMessage = (DownloadMessage) msg.obj;
            if (downloadMessage == null || TextUtils.isEmpty(downloadMessage.getPackageName())) {
                return;
            }
            //判断在不在这个列表里面
            if (!detailsActivtiy.getPositionInDownLoadedList().containsKey(downloadMessage.getPackageName())) {
                return;
            }
            // The key was checked just above, so the map lookup is not null here.
            int position = detailsActivtiy.getPositionInDownLoadedList().get(downloadMessage.getPackageName());
            if ("2".equals(downloadMessage.getStatus())) {
                ToastHelper.showLong("下载失败");
            }
            // The task's state and sizes are updated first, so the copy made for status "5"
            // already carries state "5" and the final sizes.
            DownloadTask task = detailsActivtiy.getmDownloadedlist().get(position);
            task.setDownloadState(downloadMessage.getStatus());
            // Unlike the installed handler, this one accepts only positive sizes, so both 0 and -1
            // leave the stored values unchanged.
            if (downloadMessage.getTotalSize() > 0) {
                task.setTotalSize(downloadMessage.getTotalSize());
            }
            if (downloadMessage.getCurrentSize() > 0) {
                updateDownloadSpeed(task, downloadMessage.getCurrentSize());
                task.setFinishedSize(downloadMessage.getCurrentSize());
            }
            // Status "5" builds a fresh task from ten fields of the row, drops the row from
            // downloads and prepends the copy to the installed list.
            if ("5".equals(downloadMessage.getStatus())) {
                //将新任务添加到已安装列表里面
                DownloadTask task1 = new DownloadTask();
                // Each field is read from the list before the row is removed, and the row still
                // sits at this index at this point.
                task1.setGameId(detailsActivtiy.getmDownloadedlist().get(position).getGameId());
                task1.setUrl(detailsActivtiy.getmDownloadedlist().get(position).getUrl());
                task1.setFileName(detailsActivtiy.getmDownloadedlist().get(position).getFileName());
                task1.setTitle(detailsActivtiy.getmDownloadedlist().get(position).getTitle());
                task1.setThumbnail(detailsActivtiy.getmDownloadedlist().get(position).getThumbnail());
                task1.setFilePath(detailsActivtiy.getmDownloadedlist().get(position).getFilePath());
                task1.setTotalSize(detailsActivtiy.getmDownloadedlist().get(position).getTotalSize());
                task1.setFinishedSize(detailsActivtiy.getmDownloadedlist().get(position).getFinishedSize());
                task1.setDownloadState(detailsActivtiy.getmDownloadedlist().get(position).getDownloadState());
                task1.setPackageName(detailsActivtiy.getmDownloadedlist().get(position).getPackageName());

                //移除这条数据
                detailsActivtiy.getmDownloadedlist().remove(position);
                //更新title
                detailsActivtiy.updateDownLoadTitle();
                // Inserting at index 0 pushes every existing installed row down by one, which is
                // why both maps are rebuilt below.
                detailsActivtiy.getInstallList().add(0, task1);
                detailsActivtiy.getmDownloadedAdapter().notifyDataSetChanged();
                detailsActivtiy.getmInstallAdapter().notifyDataSetChanged();
                // The downloads map is rebuilt from the shrunk list; a package at index 3 before
                // the removal of index 1 now maps to 2.
                detailsActivtiy.getPositionInDownLoadedList().clear();
                for (int i = 0; i < detailsActivtiy.getmDownloadedlist().size(); i++) {
                    DownloadTask task2 = detailsActivtiy.getmDownloadedlist().get(i);
                    detailsActivtiy.getPositionInDownLoadedList().put(task2.getPackageName(), i);
                }
                // Each installed package moves one index up the list; for example, the former
                // index 0 becomes 1 and the new task takes 0.
                detailsActivtiy.getPositionInInstallList().clear();
                for (int i = 0; i < detailsActivtiy.getInstallList().size(); i++) {
                    DownloadTask task2 = detailsActivtiy.getInstallList().get(i);
                    detailsActivtiy.getPositionInInstallList().put(task2.getPackageName(), i);
                }
            } else {
                //更新UI
                detailsActivtiy.getmDownloadedAdapter().notifyItemChanged(position, "局部刷新");
            }
            //更新UI
            detailsActivtiy.getmDownloadedAdapter().notifyItemChanged(position, "局部刷新");
        }
    }

    /**
     * 跳转到该Activity的方式
     */
    public static Intent getStartIntent(Context context) {
        // Plain explicit intent with no extras.
        return new Intent(context, NewApkDownloadManagerActivity.class);
    }

    /**
     * 获取下载速度
     * @param task     下载任务task
     * @param currSize 当前下载的进度
     */
    private static void updateDownloadSpeed(DownloadTask task, long currSize) {
        // Bytes gained since the last message, taken as an absolute difference, so a drop in size
        // still adds a positive amount; 1000 finished and 1500 current gives 500.
        long downSpeed = Math.abs(task.getFinishedSize() - currSize);//当前下载速度
        task.setOneSpeedSize(task.getOneSpeedSize() + downSpeed);
        // Milliseconds since the window started; task.getTime() holds the start of the current
        // window.
        long oldTime = System.currentTimeMillis() - task.getTime();
        // When nothing has accumulated, the shown speed is set to 0 straight away rather than
        // waiting for the window to close.
        if (task.getOneSpeedSize() == 0) {
            task.setDownSpeedSize(task.getOneSpeedSize());
        }
        // After more than one second the accumulated bytes become the shown speed and a new window
        // starts; for example, three messages of 500 bytes at 400, 800 and 1200 ms give 1500 at
        // the third.
        if (oldTime > 1000) {
            task.setDownSpeedSize(task.getOneSpeedSize());
            task.setOneSpeedSize(0);
            task.setTime(System.currentTimeMillis());
        }
    }

    /**
     * Set to this activity in onCreate before any controller call, because every
     * DownloadController.getInstance call here passes it.
     */
    private Context context;

    /**
     * 注册下载监听
     */
    private void registerDownloadListener() {
        Rlog.e("下载管理", "加入下载监听" + this.toString());
        // this.toString() is the listener key, and onDestroy removes the listener with the same
        // string, so the two calls must keep matching.
        DownloadController.getInstance(context).addDownloadListenner(this.toString(), new MessageListener() {
            @Override
            public void onMessage(DownloadMessage msg) {
                // onDestroy nulls the handlers, so a callback that arrives after teardown returns
                // here.
                if (downloadedPositions == null || downloadedHandler == null || installPositions == null || installHandler == null) {
                    return;
                }
                // A package can be in both maps when an installed game still has a download-list
                // row, and then both handlers receive the same message object.
                if (downloadedPositions.containsKey(msg.getPackageName())) {
                    if (msg.getCurrentSize() == 0 || msg.getTotalSize() == 0) {
                        msg.setProgress(0);
                    } else {
                        // Integer percentage; 30 of 120 bytes gives 3000 / 120 = 25. Zero sizes
                        // are handled above, which avoids division by zero.
                        msg.setProgress((int) (msg.getCurrentSize() * 100 / msg.getTotalSize()));
                    }
                    Message message = downloadedHandler.obtainMessage();
                    message.obj = msg;
                    downloadedHandler.sendMessage(message);
                }
                if (installPositions.containsKey(msg.getPackageName())) {
                    if (msg.getCurrentSize() == 0 || msg.getTotalSize() == 0) {
                        msg.setProgress(0);
                    } else {
                        msg.setProgress((int) (msg.getCurrentSize() * 100 / msg.getTotalSize()));
                    }
                    Message message = downloadedHandler.obtainMessage();
                    message.obj = msg;
                    // Both lists are changed only inside the handlers, so row updates run on the
                    // handler's looper rather than inside this callback.
                    installHandler.sendMessage(message);
                }

            }
        });
    }

    @Override
    protected int getContentLayoutId() {
        // The layout must contain every view bound by BindView above.
        return R.layout.game_activity_download_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before reloadDownloadTasks and registerDownloadListener, both of which pass
        // context to DownloadController.
        context = this;
        // Pages 0 and 2 are plain placeholder fragments: the download and installed lists are
        // RecyclerViews that switchTab shows or hides. Page 1 is the update list.
        updateFragment = new NewApkUpdateManagerFragment();
        tabFragments.add(new Fragment());
        tabFragments.add(updateFragment);
        tabFragments.add(new Fragment());
        // Lets the first launchNewApkUpdateFragment call choose the starting page.
        pendingFragmentLaunch = true;
        tabTitles.add("下载");
        tabTitles.add("更新");
        tabTitles.add("已安装");
        // The pager adapter must exist before reloadDownloadTasks, because that call runs
        // updateDownLoadTitle, which notifies this adapter.
        pagerAdapter = new PatternFragmentPagerAdapter(getSupportFragmentManager(), tabFragments, tabTitles);
        // With a limit of 2, all three pages stay attached, so switching tabs never recreates them.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setAdapter(pagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        // Posted so that the tab views have been laid out and their text widths can be read.
        mTabLayout.post(new Runnable() {
            @Override
            public void run() {
                adjustTabIndicatorWidths();//调整指示器的宽度
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page index and tab index are the same: downloads, update, installed.
                switchTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        //下载更新
        mButtonNewApkDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //下载按钮
                if (ClickChecker.instance().tooFast(v)) {
                    return;
                }
                // Off Wi-Fi, the download starts only after the user confirms the mobile-data
                // warning; on Wi-Fi it starts at once.
                if (!AbstractNetworkHelper.isWifi(context)) {
                    final BasicDialog dialog = new BasicDialog();
                    dialog.setOkClickeListener(new BasicDialog.OkClickeListener() {
                        @Override
                        public void onOkClicked() {
                            downloadSelectedApks();
                        }
                    });

                    FragmentUtil.openDialog(getSupportFragmentManager(), dialog, dialog.getArgumentsBundle(
                            BasicDialog.REQUEST_TYPE, "当前不是WIFI，可能产生大量流量，是否继续", null, null, null, "确定", "取消"));
                } else {
                    downloadSelectedApks();
                }
            }
        });
        //点击返回按钮
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                }
                onBackPressed();
            }
        });
        //获取所有数据
        reloadDownloadTasks();
        //适配器
        installAdapter = new NewDownloadingAdapter(this, installList);
        // Both adapters are created after reloadDownloadTasks has filled the lists, so the first
        // bind already shows the loaded rows.
        downloadedAdapter = new NewDownloadingAdapter(this, downloadedList);
        //设置layoutManager
        mInstallListView.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL,
                false));
        mInstallListView.setAdapter(installAdapter);
        //设置layoutManager
        mDownloadedListView.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL,
                false));
        mDownloadedListView.setAdapter(downloadedAdapter);
        //已安装删除
        installAdapter.setDeleteListener(new NewDownloadingAdapter.OnDeleteListener() {
            @Override
            public void onDelete(final int position) {
                BasicDialog dialog = new BasicDialog();
                dialog.setOkClickeListener(new BasicDialog.OkClickeListener() {
                    @Override
                    public void onOkClicked() {
                        // The position was captured when the dialog opened, so the list is checked
                        // again on confirm in case rows changed in between.
                        if (installList == null || installList.size() <= position ||
                                installPositions == null || installAdapter == null) {
                            ToastHelper.show("游戏数据异常！");
                            return;
                        }
                        DownloadTask task = installList.get(position);
                        if (installPositions.containsKey(task.getPackageName())) {
                            installPositions.remove(task.getPackageName());
                        }
                        // The task is removed through the controller before it is removed from the
                        // local list and map.
                        DownloadController.getInstance(context).deletedDownloadByTask(task);
                        installList.remove(position);
                        // Rerunning switchTab shows the empty-state view when the last installed
                        // row is gone.
                        switchTab(2);
                        //刷新适配器
                        installAdapter.notifyDataSetChanged();
                        // Rows after the removed one shifted up, so the map is rebuilt from the
                        // list.
                        installPositions.clear();
                        for (int i = 0; i < installList.size(); i++) {
                            DownloadTask task1 = installList.get(i);
                            installPositions.put(task1.getPackageName(), i);
                        }
                    }
                });
                openDialog(dialog, dialog.getArgumentsBundle(
                        BasicDialog.REQUEST_TYPE, "是否删除已安装游戏", null, null, null, "确定", "取消"));
            }
        });
        //下载完成删除
        downloadedAdapter.setDeleteListener(new NewDownloadingAdapter.OnDeleteListener() {
            @Override
            public void onDelete(final int position) {
                BasicDialog dialog = new BasicDialog();
                dialog.setOkClickeListener(new BasicDialog.OkClickeListener() {
                    @Override
                    public void onOkClicked() {
                        // The position may be stale by the time of confirmation, so it is checked
                        // again and the confirm does nothing when it is out of range.
                        if (downloadedList == null || position >= downloadedList.size() ||
                                downloadedPositions == null || downloadedAdapter == null) {
                            return;
                        }
                        DownloadTask task = downloadedList.get(position);
                        if (downloadedPositions.containsKey(task.getPackageName())) {
                            downloadedPositions.remove(task.getPackageName());
                        }
                        DownloadController.getInstance(context).deletedDownloadByTask(task);
                        downloadedList.remove(position);
                        //从新设置title
                        updateDownLoadTitle();
                        // Rerunning switchTab swaps in the empty-state view when the download list
                        // becomes empty.
                        switchTab(0);
                        //刷新适配器
                        downloadedAdapter.notifyDataSetChanged();
                        // Rebuilt for the same reason as the installed map: later rows moved up by
                        // one.
                        downloadedPositions.clear();
                        for (int i = 0; i < downloadedList.size(); i++) {
                            DownloadTask task1 = downloadedList.get(i);
                            downloadedPositions.put(task1.getPackageName(), i);
                        }
                    }
                });
                openDialog(dialog, dialog.getArgumentsBundle(
                        BasicDialog.REQUEST_TYPE, "是否删除下载任务", null, null, null, "确定", "取消"));
            }
        });
        // Opens on the downloads tab; the pager's page-change listener does not fire for the
        // initial page.
        switchTab(0);
        //注册下载监听
        registerDownloadListener();
    }

    /**
     * 调整TabLayout指示器宽度
     */
    private void adjustTabIndicatorWidths() {
        // This also runs from a posted Runnable and from the title updates, so it returns when the
        // view is not bound.
        if (mTabLayout == null) {
            return;
        }
        try {
            // The first child of TabLayout is taken as the strip that holds one view per tab.
            LinearLayout mTabStrip = (LinearLayout) mTabLayout.getChildAt(0);
            for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                View item = mTabStrip.getChildAt(i);
                //利用反射拿到TextView
                Field field = item.getClass().getDeclaredField("mTextView");
                // The tab view's TextView is private, so it is read through reflection.
                field.setAccessible(true);
                TextView mTextView = (TextView) field.get(item);
                // Padding is cleared so that the measured text width alone sets the indicator
                // width.
                item.setPadding(0, 0, 0, 0);
                //设置每个item的宽度
                int width = mTextView.getWidth();
                // Before layout the width is 0, so the text is measured with unspecified size to
                // get its natural width.
                if (width == 0) {
                    mTextView.measure(0, 0);
                    width = mTextView.getMeasuredWidth();
                }
                //设置tab左右间距
                int padding = 10;
                // The indicator width is the text width plus 10 pixels; 80 pixels of text gives an
                // 90-pixel indicator.
                width = width + padding;
                // Tab 0 sizes mTabLin0 and tab 2 sizes mTabLin2. mTabLin1 keeps its layout width.
                if (i == 0) {
                    FrameLayout.LayoutParams param0 = (FrameLayout.LayoutParams) mTabLin0.getLayoutParams();
                    param0.width = width;
                    mTabLin0.setLayoutParams(param0);
                } else if (2 == i) {
                    FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) mTabLin2.getLayoutParams();
                    param.width = width;
                    mTabLin2.setLayoutParams(param);
                }
            }
        } catch (NoSuchFieldException e) {
            // Only the two reflection exceptions are caught, and they are logged without
            // rethrowing.
            SystemPrintUtil.out(e.getMessage());
        } catch (IllegalAccessException e) {
            SystemPrintUtil.out(e.getMessage());
        }
    }

    /**
     * 加载新版本信息
     */
    public void launchNewApkUpdateFragment(boolean showNewApkUpdate) {
        // Only the first call after onCreate moves the pager; every later call just clears the
        // flag again.
        if (pendingFragmentLaunch) {
            if (showNewApkUpdate) {
                mViewPager.setCurrentItem(1, true);
                // switchTab is called directly as well as through the page-change listener, so the
                // views are updated even if that listener does not fire.
                switchTab(1);
            } else {
                mViewPager.setCurrentItem(0, true);
                switchTab(0);
            }
        }
        pendingFragmentLaunch = false;
    }

    /**
     * 显示APK数量
     */
    public void updateRenewTitle(int count) {
        // The count is capped at 99 for display; 150 shows as "更新(99)", and 0 or less shows the
        // bare title.
        if (count > 99) {
            count = 99;
        }
        if (count > 0) {
            tabTitles.set(1, "更新(" + count + ")");
        } else {
            tabTitles.set(1, "更新");
        }
        adjustTabIndicatorWidths();//调整指示器的宽度
        // The tab titles come from this adapter, so it is notified after the title list changes.
        pagerAdapter.notifyDataSetChanged();

    }

    /**
     * Sets the downloads tab title from the current list size, using the same cap of 99 and the
     * same empty case as updateRenewTitle.
     */
    public void updateDownLoadTitle() {
        if (downloadedList == null) {
            return;
        }
        int count = downloadedList.size();
        if (count > 99) {
            count = 99;
        }
        if (count > 0) {
            tabTitles.set(0, "下载(" + count + ")");
        } else {
            tabTitles.set(0, "下载");
        }
        adjustTabIndicatorWidths();//调整指示器的宽度
        pagerAdapter.notifyDataSetChanged();
    }

    /**
     * 下载APK
     */
    private void downloadSelectedApks() {
        try {
            // Any failure here is swallowed by the catch below.
            List<ApkDetailEntity> selectedApks = updateFragment.getApkDetails();
            // Nothing happens when the update fragment has no selected entries.
            if (selectedApks == null || selectedApks.size() == 0) {
                return;
            }
            for (ApkDetailEntity apkDetailEntity : selectedApks) {
                DownloadTask task = buildDownloadTask(apkDetailEntity);
                // A new task is inserted only when the controller has no downloader under that
                // package name; the start call below runs in both cases.
                if (!DownloadController.getInstance(context).getDownloaders().containsKey(task.getPackageName())) {
                    DownloadController.getInstance(context).instertDownloadNewTask(task);
                }
                DownloadController.getInstance(context).controlToDownloadByTask(task);
            }
            // Moving the pager to page 0 fires onPageSelected, which switches the visible lists
            // back to downloads.
            mViewPager.setCurrentItem(0);
            updateFragment.refresh();
            // The lists are reloaded from the controller so that the newly added tasks appear, and
            // both adapters are notified afterwards.
            reloadDownloadTasks();
            downloadedAdapter.notifyDataSetChanged();
            installAdapter.notifyDataSetChanged();

        } catch (Exception e) {
            SystemPrintUtil.out(e.getMessage());
        }
    }

    /**
     * 创建任务
     */
    private DownloadTask buildDownloadTask(ApkDetailEntity detail) {
        DownloadTask task = new DownloadTask();
        task.setUrl(detail.getDownloadUrl());
        task.setFilePath(DownloadController.FILE_PATH);
        // The file is named after the package; package "a.b" is saved as "a.b.apk" in
        // DownloadController.FILE_PATH.
        task.setFileName(detail.getPackageName() + ".apk");
        task.setTitle(detail.getName());
        task.setThumbnail(detail.getIcon());
        task.setGameId(detail.getId());
        task.setPackageName(detail.getPackageName());
        task.setOneWord(detail.getContent());
        return task;
    }

    /**
     * 加载任务列表
     */
    private void reloadDownloadTasks() {
        // The lists are cleared in place because the adapters hold these same list objects.
        downloadedList.clear();
        installList.clear();
        List<DownloadTask> tasks = DownloadController.getInstance(context).getAllDownloadTask();
        //从本地加载完成下载的任务与已安装的任务
        for (DownloadTask task : tasks) {
            if (task == null) {
                continue;
            }
            // Tasks for apps already installed on the device go to the installed list; all other
            // tasks stay in downloads.
            if (ApkUtil.isApkInstalled(context, task.getPackageName())) {
                // An installed app whose task has state "0" or "1" appears in both lists: the
                // original stays in downloads and a clone with state "5" goes to installed.
                if ("0".equals(task.getDownloadState()) || "1".equals(task.getDownloadState())) {
                    downloadedList.add(task);
                    // A clone is used so that changing its state to "5" leaves the download row's
                    // state as it was.
                    DownloadTask task1 = (DownloadTask) task.clone();
                    if (task1 != null) {
                        task1.setDownloadState("5");
                        installList.add(task1);
                    }
                } else {
                    // Any other installed task is moved over whole, with its state forced to "5".
                    task.setDownloadState("5");
                    installList.add(task);
                }
            } else {
                downloadedList.add(task);
            }
        }
        //设置title的数量
        updateDownLoadTitle();
        //添加列表位置
        for (int i = 0; i < downloadedList.size(); i++) {
            // Entries are only added here, never cleared, so an old key for a package no longer
            // listed keeps its previous index.
            DownloadTask task = downloadedList.get(i);
            downloadedPositions.put(task.getPackageName(), i);
        }
        for (int i = 0; i < installList.size(); i++) {
            DownloadTask task = installList.get(i);
            installPositions.put(task.getPackageName(), i);
        }
        // With no tasks at all the manager layout is hidden; otherwise the no-download view is
        // hidden.
        if (downloadedList.size() == 0 && installList.size() == 0) {
            mDownManagerLayout.setVisibility(View.GONE);
        } else {
            mNoDownload.setVisibility(View.GONE);
        }
        //刷新下载状态
        for (DownloadTask task : downloadedList) {
            if (task == null) {
                continue;
            }
            task.setDownloadState("4");
            File file = new File(task.getFilePath(), task.getFileName());
            if (file.exists() && file.length() == task.getTotalSize()) {
                task.setDownloadState("3");
            }
        }

        //刷新下载状态
        for (DownloadTask task : downloadedList) {
            // Every download row is first set to "4", then to "3" when a file exists whose length
            // equals the total size, and to "none" when no file exists at the stored path and
            // name.
            if (task == null) {
                continue;
            }
            task.setDownloadState("4");
            File file = new File(task.getFilePath(), task.getFileName());
            if (file.exists()) {
                if (file.length() == task.getTotalSize()) {
                    task.setDownloadState("3");
                }

            } else {
                task.setDownloadState("none");
            }
        }
        //刷新下载等待
        for (DownloadTask task : downloadedList) {
            // A row is set to "0" when a live downloader for the same package has an empty state
            // or state "0"; a task with an empty package name never matches.
            for (GameDownloader downloader : DownloadController.getInstance(context).getDownloaders().values()) {
                if (!TextUtils.isEmpty(task.getPackageName()) && downloader.getTask() != null && !TextUtils.isEmpty(downloader.getTask().getPackageName())
                        && task.getPackageName().equals(downloader.getTask().getPackageName())
                        && (TextUtils.isEmpty(downloader.getTask().getDownloadState())
                        || "0".equals(downloader.getTask().getDownloadState()))) {
                    task.setDownloadState("0");
                }
            }
        }
        //刷新下载状态
        for (DownloadTask task : downloadedList) {
            for (GameDownloader downloader : DownloadController.getInstance(context).getDownloaders().values()) {
                if (!TextUtils.isEmpty(task.getPackageName()) && downloader.getTask() != null && !TextUtils.isEmpty(downloader.getTask().getPackageName())
                        && task.getPackageName().equals(downloader.getTask().getPackageName())
                        && (TextUtils.isEmpty(downloader.getTask().getDownloadState())
                        || "0".equals(downloader.getTask().getDownloadState()))) {
                    task.setDownloadState("0");
                }

            }
        }
    }

    public void isNewApkUpdateDataIsNull(Boolean newApkUpdateDataIsNull) {
        // This only acts while the update tab is current, so reports from the fragment for other
        // tabs are ignored.
        if (currentTab != 1) {
            return;
        }
        // With no update data, the pager and download button are hidden and the shared empty-state
        // text is shown; otherwise the reverse.
        if (newApkUpdateDataIsNull) {
            mTvState.setVisibility(View.VISIBLE);
            mLayoutDownloadNotData.setVisibility(View.VISIBLE);
            mTvState.setText("暂时木有应用哟");
            mViewPager.setVisibility(View.GONE);
            mButtonNewApkDownload.setVisibility(View.GONE);
        } else {
            mTvState.setVisibility(View.GONE);
            mLayoutDownloadNotData.setVisibility(View.GONE);
            mViewPager.setVisibility(View.VISIBLE);
            mButtonNewApkDownload.setVisibility(View.VISIBLE);
        }
    }

    private void switchTab(int index) {
        // Each case shows one of the three indicator views and hides the other two, and also hides
        // the download button.
        currentTab = index;
        switch (index) {
            // The empty-state view replaces the download list when the list has no rows.
            case 0://下载
                if (downloadedList != null && downloadedList.size() == 0) {
                    mTvState.setVisibility(View.VISIBLE);
                    mLayoutDownloadNotData.setVisibility(View.VISIBLE);
                    mTvState.setText("暂时木有应用哟");
                    mDownloadedListView.setVisibility(View.GONE);
                } else {
                    mTvState.setVisibility(View.GONE);
                    mLayoutDownloadNotData.setVisibility(View.GONE);
                    mDownloadedListView.setVisibility(View.VISIBLE);
                }
                mTabLin0.setVisibility(View.VISIBLE);
                mTabLin1.setVisibility(View.INVISIBLE);
                mTabLin2.setVisibility(View.INVISIBLE);
                mInstallListView.setVisibility(View.GONE);
                // Invisible, not gone: the pager is still laid out, so the update page is created and
                // loads its list when the screen opens.
                mViewPager.setVisibility(View.INVISIBLE);
                mButtonNewApkDownload.setVisibility(View.GONE);
                break;
            // The update page shows the pager instead of either RecyclerView; the empty state
            // follows the fragment's current selection list.
            case 1:
                mInstallListView.setVisibility(View.GONE);
                mDownloadedListView.setVisibility(View.GONE);
                mButtonNewApkDownload.setVisibility(View.GONE);
                mViewPager.setVisibility(View.VISIBLE);
                mTabLin0.setVisibility(View.INVISIBLE);
                mTabLin1.setVisibility(View.VISIBLE);
                mTabLin2.setVisibility(View.INVISIBLE);
                if (updateFragment != null) {
                    if (updateFragment.getApkDetails() == null || updateFragment.getApkDetails().size() == 0) {
                        mTvState.setVisibility(View.VISIBLE);
                        mLayoutDownloadNotData.setVisibility(View.VISIBLE);
                    } else {
                        mTvState.setVisibility(View.GONE);
                        mLayoutDownloadNotData.setVisibility(View.GONE);
                    }
                    // The fragment is refreshed on every switch to this tab, including the switch
                    // made from launchNewApkUpdateFragment.
                    updateFragment.refresh();
                }
                break;
            case 2://安装完成
                // Mirrors the downloads case, but for the installed list and the installed
                // RecyclerView.
                if (installList != null && installList.size() == 0) {
                    mTvState.setVisibility(View.VISIBLE);
                    mLayoutDownloadNotData.setVisibility(View.VISIBLE);
                    mTvState.setText("暂时木有应用哟");
                    mInstallListView.setVisibility(View.GONE);
                } else {
                    mTvState.setVisibility(View.GONE);
                    mLayoutDownloadNotData.setVisibility(View.GONE);
                    mInstallListView.setVisibility(View.VISIBLE);
                }
                mTabLin0.setVisibility(View.INVISIBLE);
                mTabLin1.setVisibility(View.INVISIBLE);
                mTabLin2.setVisibility(View.VISIBLE);
                mDownloadedListView.setVisibility(View.GONE);
                mViewPager.setVisibility(View.INVISIBLE);
                mButtonNewApkDownload.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onDestroy() {
        // Records a normal exit in the shared app data before teardown.
        CCSharedData.setAppData("normal_exit", true);
        Rlog.e("下载管理", "移除下载监听" + this.toString());
        // Uses the same toString key as registerDownloadListener; a different string would leave
        // the listener registered.
        DownloadController.getInstance(context).removeDownloadListennerByKey(this.toString());
        // Pending messages are dropped and the handlers nulled, so a listener callback that is
        // already running returns at its null check.
        if (downloadedHandler != null) {
            downloadedHandler.removeCallbacksAndMessages(null);
            downloadedHandler = null;
        }
        if (installHandler != null) {
            installHandler.removeCallbacksAndMessages(null);
            installHandler = null;
        }
        super.onDestroy();
    }
}
