/*
 * Shows the APKs recorded in the local database as a two-group expandable list, installed and not
 * installed, and reports which ones the user has checked for upload. inflateView reads the upload
 * base URL and pad code from the host activity's intent and adds the two group titles. It then
 * calls loadApkList, which shows empty groups, reads the database on a pool thread, asks the
 * presenter for upload history, and hands the split lists back to the main thread through the
 * handler. groupedApks holds the very list objects installedList and uninstalledList, which the
 * adapter is given. The host activity reads selections through getUploadFileList and clears them
 * with setAllApkCheckFalse.
 */
package com.bravavia.device.view.impl;

import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import butterknife.BindView;

import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.data.db.room.constant.UploadApkEntityConstant;
import com.bravavia.basic.data.db.room.entity.UploadApkEntity;
import com.bravavia.bizlibrary.uibase.fragment.BaseMvpFragment;
import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.bizlibrary.utils.HanziToPinYin;
import com.bravavia.device.R;
import com.bravavia.device.R2;
import com.bravavia.device.activity.UploadManageActivity;
import com.bravavia.device.adapter.ApkManageAdapter;
import com.bravavia.device.contract.UploadApkManagePresenter;
import com.bravavia.device.presenter.impl.UploadApkManagePresenterImpl;
import com.bravavia.device.bean.UpFileHistoryBean;
import com.bravavia.device.view.PadScreenAdView;
import com.brivitor.libcommon.RFThreadPool;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.uiutil.handler.BaseOuterHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class UploadApkManageFragment extends BaseMvpFragment  implements PadScreenAdView, BaseOuterHandler.IMsgCallback{
    @BindView(R2.id.mListView)
    ExpandableListView mListView;
    @BindView(R2.id.mLoadingDataIcon)
    ImageView mLoadingDataIcon;
    /**
     * Latest full database result, written from the pool thread. When the fetch returns null, it
     * stays null and both groups stay empty.
     */
    private List<UploadApkEntity> apkEntities;//全部APK
    /**
     * Maps a group title to its list. The values put here are installedList and uninstalledList
     * themselves, not new lists.
     */
    private Map<String, List<UploadApkEntity>> groupedApks = new ArrayMap<>();
    private ApkManageAdapter adapter;
    /**
     * Index 0 is the installed group and index 1 the uninstalled one. loadApkList and
     * expandGroup(0) rely on this order.
     */
    private List<String> groupTitles = new ArrayList<>();
    private List<UploadApkEntity> installedList = new ArrayList<>();//已安装
    private List<UploadApkEntity> uninstalledList = new ArrayList<>();//未安装
    private String rankUrl;
    private final String rankPath = "/upload/getUploadRank.html";
    private String fileListUrl;
    /**
     * Appended to the padUpLoadUrl intent extra in inflateView to form fileListUrl, which the
     * history request uses.
     */
    private final String fileListPath = "/upload/getUploadFileList.html";
    private String padCode;
    private UploadManageActivity activity;
    /**
     * Re-entry flag for setAllApkCheckFalse. A call made while a clear is running returns without
     * doing anything.
     */
    private boolean checkingAll = false;//是否正在执行全部取消选中
    /**
     * Runs posted Runnables and delivers SHOW_DATA and UPDATE_DATA to handleMessage on the main
     * thread. onDestroy empties its queue and nulls it.
     */
    private BaseOuterHandler<UploadApkManageFragment> handler = new BaseOuterHandler<>(this);
    public static final int SHOW_DATA = 1020;
    public static final int UPDATE_DATA = 1022;
    @Override
    protected AbsPresenter initPresenter() {
        return createPresenter();
    }


    @Override
    public void handleMessage(Message msg) {
        // Messages with any other what value are ignored.
        switch (msg.what) {
            case SHOW_DATA:
                mLoadingDataIcon.setVisibility(View.GONE);
                break;
            case UPDATE_DATA:
                // setupAdapter runs in loadApkList before the pool task starts, so the adapter
                // normally exists by now. The check covers any other timing.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.device_fragment_upload_apk;
    }

    @Override
    protected void inflateView(View rootView) {
        // Removes the list's dividers and the default group arrow.
        mListView.setDivider(null);
        mListView.setChildDivider(null);
        mListView.setGroupIndicator(null);
        // 初始化分组标题
        groupTitles.add("已安装");
        groupTitles.add("未安装");
        // The cast throws ClassCastException if the host is any other activity class. A null host
        // gives null, which the later checks on activity allow for.
        activity = ((UploadManageActivity)getActivity());
        // Without mActivity, fileListUrl and padCode stay null and are passed on as null.
        if (mActivity != null){
            rankUrl = mActivity.getIntent().getStringExtra("padUpLoadUrl") + rankPath;
            fileListUrl = mActivity.getIntent().getStringExtra("padUpLoadUrl") + fileListPath;
            padCode = mActivity.getIntent().getStringExtra("padCode");
        }
        // Runs last because loadApkList and setupAdapter read groupTitles and padCode set above.
        loadApkList();
    }




    /**
     * Clears both groups and shows them empty at once, then fills them on a pool thread and posts
     * UPDATE_DATA. Items are collected off the main thread and added to the groups on the main
     * thread just before the redraw message.
     */
    private void loadApkList() {
        // Clearing and re-putting the same two lists makes a reload show both groups empty at
        // once, before the database read finishes.
        installedList.clear();
        uninstalledList.clear();
        groupedApks.put(groupTitles.get(0), installedList);
        groupedApks.put(groupTitles.get(1), uninstalledList);
        setupAdapter();
        if (activity!=null){
            activity.setUploadButtonState();
        }


        RFThreadPool.runInPool(new Runnable() {
            @Override
            public void run() {
                // 获取APK列表

                apkEntities = DataManager.instance().dbFetcher().getAllUpApkList(getActivity());

                // A null result returns early: no history request, no post and no UPDATE_DATA, so
                // both groups stay empty.
                if (apkEntities == null) {
                    return;
                }
                Rlog.d("allApk", "initData apkBeans:" + apkEntities.size());

                // The history request is sent only when the fetch returned a list, even an empty
                // one. Its answer arrives through getUpHistoryDataSuccess.
                if (mPresenter != null){
                    ((UploadApkManagePresenter)mPresenter).getUpHistoryData(fileListUrl,padCode);
                }
                // Filled locally so the shared lists are touched only on the main thread, in the
                // post below.
                final List<UploadApkEntity> foundInstalled = new ArrayList<>();
                final List<UploadApkEntity> foundUninstalled = new ArrayList<>();
                for (int i = 0; i < apkEntities.size(); i++) {
                    UploadApkEntity apk = apkEntities.get(i);

                    // 根据安装状态分类填充到listview中
                    if (apk != null && apk.getIsInstall() == UploadApkEntityConstant.INSTALL) {
                        if (!TextUtils.isEmpty(apk.getApkPackageName())) {
                            foundInstalled.add(apk);
                        }
                        Rlog.d("allApk", "installedList:" + foundInstalled.size());
                        // The installed list is re-sorted each time an installed entry is seen, so
                        // it ends sorted by ApkNameComparator. The uninstalled list keeps database
                        // order.
                        if (foundInstalled.size() >= 2) {
                            Collections.sort(foundInstalled, new ApkNameComparator());
                        }
                    } else {
                        if (apk != null && !TextUtils.isEmpty(apk.getApkPackageName())) {
                            Rlog.d("allApk", "-----add:" + apk.getApkPackageName());
                            foundUninstalled.add(apk);
                        }
                        Rlog.d("allApk", "unInstalledList:" + foundUninstalled.size());
                    }
                }

                // Read once into a local because onDestroy can null the field on the main thread
                // between the check and the use.
                BaseOuterHandler<UploadApkManageFragment> h = handler;
                if (h != null){
                    // The post and the message go to the same main-thread queue in this order with
                    // no delay. The lists are therefore filled before UPDATE_DATA notifies the
                    // adapter.
                    h.post(new Runnable() {
                        @Override
                        public void run() {
                            installedList.addAll(foundInstalled);
                            uninstalledList.addAll(foundUninstalled);
                        }
                    });
                    h.sendEmptyMessage(UPDATE_DATA);
                }

            }
        });
    }



    private void setupAdapter() {
        // The first call builds the adapter over the shared map and titles and expands the
        // installed group. Later calls only notify it, so the padCode given at creation is the one
        // in use.
        if (adapter == null) {
            adapter = new ApkManageAdapter(
                    groupedApks,
                    groupTitles,
                    mContext,padCode);

            // Every check change makes the activity refresh its upload button state.
            adapter.setCheckChangedListener(new ApkManageAdapter.OnCheckChangedListener() {
                @Override
                public void onCheckChanged() {
                    if (activity!=null){
                        activity.setUploadButtonState();
                    }
                }
            });

            mListView.setAdapter(adapter);
            mListView.expandGroup(0);
        } else {
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Returns the checked entries, uninstalled group first, then installed, and sets each one's
     * File from its stored path. contains() skips an entity already taken, as decided by
     * UploadApkEntity's equals. With nothing checked, the list is empty.
     */
    public List<UploadApkEntity> getUploadFileList() {
        List<UploadApkEntity> fileList = new ArrayList<>();
        Rlog.d("repetitionUpFile", "getUploadFileList");

        Rlog.d("repetitionUpFile", "likeList fileList SIZE:" + fileList.size());

        // Locks the list object itself. setAllApkCheckFalse takes the same two locks in the same
        // order.
        synchronized (uninstalledList) {
            // 添加已选中项到结果列表
            for (UploadApkEntity item : uninstalledList) {
                if (item.isChecked() && !fileList.contains(item)) {
                    item.setFile(new File(item.getApkPath()));
                    fileList.add(item);
                }
            }
        }
        Rlog.d("repetitionUpFile", "likeList+unInstalledList fileList SIZE:" + fileList.size());

        synchronized (installedList) {
            for (UploadApkEntity item : installedList) {
                if (item.isChecked() && !fileList.contains(item)) {
                    item.setFile(new File(item.getApkPath()));
                    fileList.add(item);
                }
            }
        }
        Rlog.d("repetitionUpFile", "likeList+unInstalledList+installedList fileList SIZE:" + fileList.size());

        return fileList;
    }


    /**
     * Unchecks every entry in both groups without notifying the adapter. refreshPage is the method
     * that redraws the rows.
     */
    public void setAllApkCheckFalse() {
        if (!checkingAll) {
            checkingAll = true;
            synchronized (uninstalledList) {
                for (UploadApkEntity item : uninstalledList) {
                    if (item.isChecked()) {
                        item.setChecked(false);
                    }
                }
            }

            synchronized (installedList) {
                for (UploadApkEntity item : installedList) {
                    if (item.isChecked()) {
                        item.setChecked(false);
                    }
                }
            }

            checkingAll = false;
        }
    }

    public void refreshPage() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void getLikeListSuccess(List<String> likeList) {
    }

    /**
     * Shows s as the adapter's empty-list hint, but only once the adapter exists.
     */
    public void getLikeListFail(String s) {
        if (adapter != null) {
            adapter.setEmptyHint(s);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * True only for chars from U+4E00 to U+9FA5, the main CJK Unified Ideographs range. For
     * example, 'a' and '7' fall outside it.
     */
    private boolean isChineseChar(char word) {
        return (word >= '\u4e00' && word <= '\u9fa5');
    }

    /**
     * Passes the history list on to the host activity. This relies on activity having been set in
     * inflateView.
     */
    public void getUpHistoryDataSuccess(UpFileHistoryBean upFileHistoryBean) {
        activity.setUnReadTag(upFileHistoryBean.getUploadList());
    }


    /**
     * 重写加载apk页面的比较器，规则：
     * apk名字中：1.其他字符排在前面，中文字符排在后面
     * 2.中文字符中，按中文拼音的26个字母顺序排列
     * 3.其他字符则按首字符（小写）递增顺序
     * 比较规则：
     * 1.如果o1是汉字而o2不是，则o1>o2, return 1
     * 2.如果o1不是汉字而o2是，则o1<o2,return -1
     * 3.如果o1,o2都是汉字,则比较拼音
     * 4.如果o1,o2都不是汉字，则直接按name首字符（小写）递增顺序来
     *
     */
    private class ApkNameComparator implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            // The casts throw ClassCastException if the sorted list holds anything but
            // UploadApkEntity.
            UploadApkEntity a1 = (UploadApkEntity)o1;
            UploadApkEntity a2 = (UploadApkEntity)o2;

            return compareEntities(a1, a2);
        }

        /**
         * Compares only the first character of each trimmed name, or the first pinyin letter when
         * both start with CJK. For example, "Zoom" against a name starting with a CJK char gives
         * -1, and "apple" against "Bank" compares 'a' with 'b' for -1. A null name throws
         * NullPointerException, and an empty or all-space name makes charAt(0) throw
         * StringIndexOutOfBoundsException.
         */
        public int compareEntities(UploadApkEntity a, UploadApkEntity b){
            String str1 = a.getApkName().trim();
            String str2 = b.getApkName().trim();
            char char1 = str1.charAt(0);
            char char2 = str2.charAt(0);

            if((isChineseChar(char1) && isChineseChar(char2))){

                String mPinyin1 = HanziToPinYin.getPingYin(str1);
                String mPinyin2 = HanziToPinYin.getPingYin(str2);
                // When both names start with CJK, an empty pinyin sorts before a non-empty one,
                // and two empty ones tie.
                if(mPinyin1.isEmpty() && mPinyin2.isEmpty()){
                    return 0;

                }else if(mPinyin1.isEmpty() && !mPinyin2.isEmpty()){
                    return -1;

                }else if(!mPinyin1.isEmpty() && mPinyin2.isEmpty()){
                    return 1;

                }else{
                    // Only the first lowercased pinyin letter decides the order. Names sharing it
                    // return 0 and keep their input order, because Collections.sort is stable.
                    char p1 = mPinyin1.toLowerCase(Locale.CHINA).charAt(0);
                    char p2 = mPinyin2.toLowerCase(Locale.CHINA).charAt(0);
                    if(p1 > p2){
                        return 1;
                    }else if(p1 < p2){
                        return -1;
                    }else{
                        return 0;
                    }
                }
            }else if(isChineseChar(char1) && !isChineseChar(char2)){
                return 1;

            }else if(!isChineseChar(char1) && isChineseChar(char2)){
                return -1;

            }else{
                // Lowercasing makes "Bank" and "bank" tie. Other first characters compare by their
                // char code, so digits sort before letters.
                char p1 = a.getApkName().trim().toLowerCase(Locale.CHINA).charAt(0);
                char p2 = b.getApkName().trim().toLowerCase(Locale.CHINA).charAt(0);
                if(p1 > p2){
                    return 1;
                }else if(p1 < p2){
                    return -1;

                }else{
                    return 0;
                }
            }

        }
    }

    protected UploadApkManagePresenter createPresenter() {
        return new UploadApkManagePresenterImpl();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending Runnables and messages. Setting handler to null makes a pool task that
        // reads it afterwards skip posting altogether.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
