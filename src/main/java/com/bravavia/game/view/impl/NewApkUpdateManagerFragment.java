/*
 * Shows the installed apps that have a newer version, built from APK details stored in the local
 * database. A refresh registers a package broadcast receiver once, redraws the list from the
 * database, then asks the presenter for updatable APKs since the last stored request time.
 * onUpdatableApkLoaded filters that response on a pool thread against installed versions and sends
 * the ids of the apps needing an update back to the presenter for details. onApkDetailSuccess
 * saves those details on a pool thread, then a handler message reloads the list. Installing or
 * replacing a listed package removes its row, and each failure or error callback marks a live host
 * activity's update data as empty.
 */
package com.bravavia.game.view.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Message;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.data.db.room.entity.ApkDetailEntity;
import com.bravavia.basic.data.db.room.entity.RequestTimeEntity;
import com.bravavia.basic.helper.ApkUtils;
import com.bravavia.basic.helper.UpdateApkUtil;
import com.bravavia.bizdownload.DownloadController;
import com.bravavia.bizdownload.core.DownloadTask;
import com.bravavia.bizlibrary.uibase.b.BaseSingleListFragment;
import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.bizlibrary.widget.CustomGifHeader;
import com.bravavia.game.ApkJsonParser;
import com.bravavia.game.activity.NewApkDownloadManagerActivity;
import com.bravavia.game.adapter.NewApkUpdateAdapter;
import com.bravavia.game.presenter.ApkUpdatePresenter;
import com.bravavia.game.presenter.impl.ApkUpdatePresenterImpl;
import com.bravavia.game.bean.ApkUpdatableBean;
import com.bravavia.game.view.ApkUpdateView;
import com.brivitor.libcommon.RFThreadPool;
import com.brivitor.libcommon.uiutil.LifeCycleChecker;
import com.brivitor.libcommon.uiutil.handler.BaseOuterHandler;

import java.util.ArrayList;
import java.util.List;

public class NewApkUpdateManagerFragment extends BaseSingleListFragment implements ApkUpdateView, BaseOuterHandler.IMsgCallback {

    protected NewApkUpdateAdapter adapter;
    /**
     * Delivers messages to handleMessage through IMsgCallback; onDestroy nulls it so that pool
     * tasks finishing later skip the send.
     */
    private BaseOuterHandler<NewApkUpdateManagerFragment> handler = new BaseOuterHandler<>(this);

    /**
     * Registered in registerPackageReceiver for added, removed and replaced packages, but only
     * added and replaced broadcasts change the list here.
     */
    class PackageChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Without intent data there is no package name to match, so the broadcast is dropped.
            if (context == null || intent == null || intent.getData() == null) {
                return;
            }
            // The matched value is the scheme-specific part of the intent data, compared against the
            // package name of each entry, e.g. package "a.b" matches an entry named "a.b".
            String packageName = intent.getData().getSchemeSpecificPart();
            if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction()) || Intent.ACTION_PACKAGE_REPLACED.equals(intent.getAction())) {
                // Each entry whose package name matches is removed, and the adapter is redrawn
                // right away.
                for (int i = 0; i < mPageData.size(); i++) {
                    if (null != packageName && null != mPageData.get(i) && ((ApkDetailEntity) mPageData.get(i)).getPackageName() != null) {
                        if (packageName.equals(((ApkDetailEntity) mPageData.get(i)).getPackageName())) {
                            mPageData.remove(i);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }
    }

    /**
     * Created on the first getDataFromServer call, and its presence stops later refreshes from
     * registering a second receiver; onDestroy unregisters it.
     */
    protected PackageChangeReceiver receiver;

    /**
     * Subclasses may override this to supply another ApkUpdatePresenter; the casts of mPresenter
     * in this class rely on that type.
     */
    protected ApkUpdatePresenter createPresenter() {
        return new ApkUpdatePresenterImpl();
    }

    @Override
    protected AbsPresenter initPresenter() {
        return createPresenter();
    }

    @Override
    public void getDataFromServer(int currentPage, int totalPage) {
        if (receiver == null) {
            registerPackageReceiver();
        }
        reloadApkList();
        RequestTimeEntity requestTimeEntity = DataManager.instance().dbFetcher().get(getActivity());
        // Stays 0 when no request time is stored, so the presenter then gets 0. Otherwise it is
        // the time that onUpdatableApkLoaded wrote.
        long requestTimes = 0;
        if (requestTimeEntity != null && mPresenter != null) {
            requestTimes = requestTimeEntity.getLastRequestTime();
        }
        setloading();
        ((ApkUpdatePresenter) mPresenter).getUpdatableApks(mXRefreshView, requestTimes);
    }

    @Override
    public void inflateView(View rootView) {
        super.inflateView(rootView);
        CustomGifHeader header = new CustomGifHeader(getActivity());
        header.setBackgroundColor(Color.parseColor("#F6F8FB"));
        mXRefreshView.setCustomHeaderView(header);
    }

    /**
     * 发送需要请求更新的apk列表
     */
    private void requestApkUpdate(String apkList) {
        // This runs from a pool thread after the updatable list arrives, so it is skipped once the
        // fragment has no context or presenter.
        if (mContext == null || mPresenter == null) return;
        ((ApkUpdatePresenter) mPresenter).getApkDetails(apkList);
    }

    /**
     * Returns the live backing list, the same one the adapter draws, not a copy.
     */
    public List<ApkDetailEntity> getApkDetails() {
        return mPageData;
    }

    public void refresh() {
        // Does nothing before the refresh view exists.
        if (mXRefreshView != null) {
            mXRefreshView.startRefresh();
        }
    }


    /**
     * Rebuilds mPageData from every stored APK detail, dropping entries that are not installed and
     * entries whose download is still running. It then syncs the adapter and the host activity.
     */
    private void reloadApkList() {
        mPageData.clear();
        List<ApkDetailEntity> list = DataManager.instance().dbFetcher().queryAll(getActivity());
        // 未安装或正在下载中的apk不在更新列表中显示
        List<ApkDetailEntity> uninstallApp = new ArrayList();
        for (int i = 0; i < list.size(); i++) {
            if (!ApkUtils.apkIsInstalled(list.get(i), mContext)) {
                uninstallApp.add(list.get(i));
            } else {
                for (DownloadTask task : DownloadController.getInstance(getActivity()).getDownloadingTask()) {
                    if (task != null && task.getFileName() != null && list.get(i) != null && list.get(i).getPackageName() != null) {
                        // A running download is matched by the file name packageName_id.apk; for
                        // example, package a.b with id 7 matches a task whose file is a.b_7.apk.
                        String info = list.get(i).getPackageName() + "_" + list.get(i).getId() + ".apk";
                        if (task.getFileName().equals(info)) {
                            uninstallApp.add(list.get(i));
                        }
                    }
                }
            }
        }
        // Entries are removed in a separate pass so that the loop indices over list stay valid.
        list.removeAll(uninstallApp);

        mPageData.addAll(list);
        if (adapter == null) {
            // The adapter is created once around mPageData itself, so later reloads only need
            // notifyDataSetChanged.
            adapter = new NewApkUpdateAdapter(getActivity(), mPageData);
            mRecyclerView.setAdapter(adapter);
        } else adapter.notifyDataSetChanged();
        // Replaced on every reload. Whenever the adapter fires it, the host title count and empty
        // flag are refreshed from the current size; for example, after the last row goes the title
        // gets 0 and the empty flag becomes true.
        adapter.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPageData == null || !(mContext instanceof NewApkDownloadManagerActivity)) {
                    return;
                }
                ((NewApkDownloadManagerActivity) mContext).updateRenewTitle(mPageData.size());
                if (mPageData.size() == 0) {
                    ((NewApkDownloadManagerActivity) mContext).isNewApkUpdateDataIsNull(true);
                } else {
                    ((NewApkDownloadManagerActivity) mContext).isNewApkUpdateDataIsNull(false);
                }
            }
        });
        // Only a live NewApkDownloadManagerActivity host is updated. With rows it gets the count,
        // true for launchNewApkUpdateFragment and a cleared empty flag; with none it gets 0, false
        // and a set empty flag.
        if (mActivity != null && LifeCycleChecker.isActivitySurvival(mActivity) && mActivity instanceof NewApkDownloadManagerActivity) {
            NewApkDownloadManagerActivity activity = (NewApkDownloadManagerActivity) mActivity;
            if (mPageData != null && mPageData.size() > 0) {
                activity.updateRenewTitle(mPageData.size());
                activity.launchNewApkUpdateFragment(true);
                activity.isNewApkUpdateDataIsNull(false);
            } else {
                activity.updateRenewTitle(0);
                activity.launchNewApkUpdateFragment(false);
                activity.isNewApkUpdateDataIsNull(true);
            }
        }
    }

    /**
     * 注册广播接收者
     */
    private void registerPackageReceiver() {
        receiver = new PackageChangeReceiver();
        final IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        // Package broadcasts carry the package as intent data with this scheme, which the receiver
        // reads as the scheme-specific part.
        filter.addDataScheme("package");
        // Registered on the activity, so onDestroy unregisters it on that same activity.
        getActivity().registerReceiver(receiver, filter);
    }

    public void onUpdateCheckResult(JSONObject json) {
        // Hands the resultCode field of the response to UpdateApkUtil's check, then marks a live
        // host's update data as empty.
        UpdateApkUtil.getInstance(getFragmentManager()).isNeedUpdata(json.getInteger("resultCode"));
        if (mActivity != null && LifeCycleChecker.isActivitySurvival(mActivity) && mActivity instanceof NewApkDownloadManagerActivity) {
            NewApkDownloadManagerActivity activity = (NewApkDownloadManagerActivity) mActivity;
            activity.isNewApkUpdateDataIsNull(true);
        }
    }

    public void onApkDetailSuccess(JSONObject json) {
        // Parses the detail list and saves each entity on a pool thread. It then sends message 1,
        // so reloadApkList runs through handleMessage and not on the pool thread.
        setGoneProgress();
        final List<ApkDetailEntity> entities = ApkJsonParser.parseApkDetailList(json);
        RFThreadPool.runInPool(new Runnable() {
            @Override
            public void run() {
                for (ApkDetailEntity entity : entities) {
                    DataManager.instance().dbFetcher().saveApkDetail(getActivity(), entity);
                }
                // The handler is null after onDestroy, so a save that finishes late does not
                // reload a destroyed view.
                if (handler != null) {
                    handler.sendEmptyMessage(1);
                }
            }
        });
    }

    public void onUpdatableApkLoaded(final JSONObject json) {
        // Parsing, filtering and writing the time all run on a pool thread. Only apps that
        // ApkUtils.needUpdate accepts are kept, and their ids go to requestApkUpdate.
        setGoneProgress();
        final List<ApkUpdatableBean> apks = new ArrayList<>();
        final List<ApkUpdatableBean> webApks = new ArrayList<>();
        RFThreadPool.runInPool(new Runnable() {
            @Override
            public void run() {
                // The response time is written to the database, which getDataFromServer reads as
                // the last request time on the next refresh.
                long time = json.getLong("time");
                DataManager.instance().dbFetcher().insertOrUpdate(getActivity(), time);
                ApkJsonParser.parseUpdatableList(json, webApks);
                for (ApkUpdatableBean bean : webApks) {
                    if (ApkUtils.needUpdate(bean.getPackageName(), bean.getApkVersion(), getActivity())) {
                        apks.add(bean);
                    }
                }
                StringBuffer sb = new StringBuffer();
                // Joins the ids with commas and no trailing comma; for example, ids 3, 8 and 12
                // become "3,8,12". When no app needs an update the string is empty and is still
                // sent.
                for (int i = 0; i < apks.size(); i++) {
                    if (i == apks.size() - 1) {
                        sb.append(apks.get(i).getId());
                        sb.append("");
                    } else {
                        sb.append(apks.get(i).getId());
                        sb.append(",");
                    }
                }
                requestApkUpdate(sb.toString());
            }
        });
    }

    public void onApkDetailFail(String msg) {
        // 获取apk详情失败，
        if (mActivity != null && LifeCycleChecker.isActivitySurvival(mActivity) && mActivity instanceof NewApkDownloadManagerActivity) {
            NewApkDownloadManagerActivity activity = (NewApkDownloadManagerActivity) mActivity;
            activity.isNewApkUpdateDataIsNull(true);
        }
    }

    public void onApkUpdateFail(String msg) {
        // Same handling as onApkDetailFail: a live host gets the empty flag, and msg is unused.
        if (mActivity != null && LifeCycleChecker.isActivitySurvival(mActivity) && mActivity instanceof NewApkDownloadManagerActivity) {
            NewApkDownloadManagerActivity activity = (NewApkDownloadManagerActivity) mActivity;
            activity.isNewApkUpdateDataIsNull(true);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // Code 1 is the only message handled here; onApkDetailSuccess sends it after the details
        // are saved.
        if (msg.what == 1) {
            reloadApkList();
        }
    }

    public void onApkUpdateError(JSONObject json) {
        // The error JSON is not read; a live host only gets the empty flag.
        if (mActivity != null && LifeCycleChecker.isActivitySurvival(mActivity) && mActivity instanceof NewApkDownloadManagerActivity) {
            NewApkDownloadManagerActivity activity = (NewApkDownloadManagerActivity) mActivity;
            activity.isNewApkUpdateDataIsNull(true);
        }
    }


    @Override
    public void onDestroy() {
        // Pending messages are removed and the handler dropped before base teardown, so no reload
        // runs afterwards.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        // Unregisters only if a receiver was registered and the activity is still attached.
        if (receiver != null && getActivity() != null) {
            getActivity().unregisterReceiver(receiver);
        }

        super.onDestroy();
    }
}
