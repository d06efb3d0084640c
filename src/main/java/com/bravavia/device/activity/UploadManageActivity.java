/*
 * Screen for choosing files to upload to one cloud device, named by the padCode and upload URL
 * passed in the starting intent. A two-tab pager shows an APK picker fragment and a guide
 * fragment. The bottom bar shows the count and selected size kept in the shared UploadFileManager,
 * and the auto-install checkbox mirrors that manager's upload type string. Pressing upload sets
 * canStartUpload to false and runs getAllFileList, which reads the current uploading list, builds
 * new upload tasks in a thread pool and reports back through outerHandler. handleMessage then
 * opens the transfer list, refreshes the page or shows the size-limit toast, and lets uploading
 * start again.
 */
package com.bravavia.device.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.format.Formatter;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bravavia.basic.SingletonHolder;
import com.bravavia.basic.bean.DeviceBean;
import com.bravavia.basic.cc.CCSharedData;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.data.db.DbFetcher;
import com.bravavia.basic.data.db.room.constant.UploadFileEntityConstant;
import com.bravavia.basic.data.db.room.entity.UploadApkEntity;
import com.bravavia.basic.data.db.room.entity.UploadingFileEntity;
import com.bravavia.basic.global.RequestCodes;
import com.bravavia.basic.helper.UpLoadUtil;
import com.bravavia.basic.helper.pay.AmountUtils;
import com.bravavia.bizlibrary.uibase.activity.BaseLayoutActivity;
import com.bravavia.bizlibrary.uibase.b.adapter.BaseFragmentPagerAdapter;
import com.bravavia.device.AppRestarter;
import com.bravavia.device.R;
import com.bravavia.device.R2;
import com.bravavia.device.UploadFileManager;
import com.bravavia.device.bean.UpFileHistoryBean;
import com.bravavia.device.fragment.UpLoadFileGuideFragment;
import com.bravavia.device.global.GlobalDeviceState;
import com.bravavia.device.view.impl.UploadApkManageFragment;
import com.brivitor.libcommon.RFThreadPool;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.commonutil.FileSizeUtil;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.uiutil.handler.BaseOuterHandler;
import com.brivitor.libcommon.uiutil.widget.NoTouchViewPager;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

import java.util.ArrayList;
import java.util.List;

public class UploadManageActivity extends BaseLayoutActivity implements BaseOuterHandler.IMsgCallback {

    @BindView(R2.id.tv_up_file_size)
    TextView tvUpFileSize;
    @BindView(R2.id.upload_apk)
    TextView mBtnUpload;
    @BindView(R2.id.ll_auto_install)
    LinearLayout llAutoInstall;
    @BindView(R2.id.cb_auto_install)
    CheckBox cbAutoInstall;
    @BindView(R2.id.container)
    NoTouchViewPager mViewPager;
    @BindView(R2.id.function)
    TextView mUploadListBtn;
    @BindView(R2.id.iv_un_tip)
    TextView ivUnReadTag;//新上传文件

    /**
     * Pager pages in tab order: index 0 is the APK fragment and index 1 the file guide, matching
     * the order of tabTitleResIds and of the tab views in setupTabs.
     */
    private List<Fragment> fragments;

    /**
     * Message codes posted through outerHandler from the pool runnables in getAllFileList and
     * clearCheckedApks, and dispatched in handleMessage.
     */
    public final int CAll_UPLOAD_ACTIVITY = 1;//调用上传列表
    public final int CAll_REFRESH_PAGE = 2;//调用刷新页面
    public final int CAll_UPLOAD_OVER_PROOF = 4;//超出上传大小限制

    private UpLoadFileGuideFragment fileGuideFragment;
    private UploadApkManageFragment apkManageFragment;
    //总的上传文件管理类
    private UploadFileManager uploadStateManager;
    //是否可以开始上传
    private boolean canStartUpload = true;
    //正在上传列表
    private List<UploadingFileEntity> uploadingFiles = new ArrayList<>();
    /**
     * APKs returned by the file-manage screen in onActivityResult; getAllFileList turns them into
     * tasks and then empties the list, so each returned selection is queued at most once.
     */
    private List<UploadApkEntity> selectedApkList;
    private DbFetcher dbFetcher;

    private String padCode;

    /**
     * Read from the intent extra in onCreate and passed on, together with padCode, to
     * UploadingListActivity.
     */
    private String upLoadUrl;
    public static final String PAD_CODE = "padCode";
    public static final String PAD_UPLOAD_URL = "padUpLoadUrl";

    int[] tabTitleResIds = {R.string.device_upload_apk_tab, R.string.device_upload_file_tab};

    /**
     * @param padCode   云手机code
     * @param upLoadUrl 上传接口
     */
    public static Intent getStartIntent(Context context, String padCode, String upLoadUrl) {
        // Both extras are stored with putSerializable but hold Strings, so onCreate can read them
        // back with getStringExtra.
        Intent intent = new Intent(context, UploadManageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(PAD_CODE, padCode);
        Rlog.d("upFile", "UploadManageActivity getStartIntent uploadURL :" + upLoadUrl);
        bundle.putSerializable(PAD_UPLOAD_URL, upLoadUrl); //指定上传接口
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * Built with this activity as its callback. onDestroy clears its queue and nulls it, and the
     * pool runnables check for null before posting, so a runnable that finishes later skips
     * posting.
     */
    private BaseOuterHandler<UploadManageActivity> outerHandler = new BaseOuterHandler<UploadManageActivity>(this);

    @Override
    public void handleMessage(Message message) {
        // The launch and over-limit branches set canStartUpload back to true, ending the upload
        // attempt that onViewClicked started; launch first clears the checked APKs so the picker
        // is empty on return.
        switch (message.what) {
            case CAll_UPLOAD_ACTIVITY:
                clearCheckedApks();
                Rlog.d("repetitionUpFile", "launchActivity(UploadingListActivity");
                launchActivity(UploadingListActivity.getStartIntent(getBaseContext(), padCode, upLoadUrl));
                canStartUpload = true;
                break;
            case CAll_REFRESH_PAGE:
                // This message comes only after clearCheckedApks has zeroed the manager's count,
                // so setButtonClickStatus(false, "") takes its empty branch: the button reads 上传
                // and the size reads 已选 0MB.
                if (apkManageFragment != null) {
                    apkManageFragment.refreshPage();
                    setButtonClickStatus(false, "");
                }
                break;
            case CAll_UPLOAD_OVER_PROOF:
                ToastHelper.show("正在上传文件总大小不能大于1G");
                canStartUpload = true;
                break;
            default:
                break;
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.device_activity_apk_upload;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dbFetcher = DataManager.instance().dbFetcher();
        uploadStateManager = UploadFileManager.getInstance();
        // Restores the shared device bean from the state saved in onSaveInstanceState, but only
        // when the shared store no longer holds one; an existing value is left alone.
        if (CCSharedData.getDeviceData("pad_control_bean") == null && savedInstanceState != null) {
            CCSharedData.setDeviceData("pad_control_bean", (DeviceBean) savedInstanceState.getSerializable("padControlBean"));
        }
        initViews();
        padCode = getIntent().getStringExtra(PAD_CODE);
        // upLoadUrl is still null on a new instance, so the URL is always taken from the intent
        // here.
        if (upLoadUrl == null) {
            upLoadUrl = getIntent().getStringExtra(PAD_UPLOAD_URL);
            Rlog.d("upFile", "UploadManageActivity onCreate mUpLoadUrl :" + upLoadUrl);
        }

        // Fragments are created before setupTabs puts them into the pager; getUpApkList and the
        // refresh message both rely on apkManageFragment being set.
        fileGuideFragment = new UpLoadFileGuideFragment();
        apkManageFragment = new UploadApkManageFragment();
        setupTabs();
    }

    private void setupTabs() {
        mViewPager.setScanScroll(false);
        fragments = new ArrayList<>();
        fragments.add(apkManageFragment);
        fragments.add(fileGuideFragment);
        // A limit of 2 with only two pages keeps both fragments attached, so the APK fragment is
        // not torn down when the guide tab is shown.
        mViewPager.setOffscreenPageLimit(2);
        final View[] views = {findViewById(R.id.tab_apk),
                findViewById(R.id.tab_normal_file),
        };

        for (int i = 0; i < views.length; i++) {
            TextView textView = views[i].findViewById(R.id.indicator_text);
            ImageView lineView = views[i].findViewById(R.id.tab_underline);
            textView.setText(tabTitleResIds[i]);
            // Only the first tab starts selected, matching page 0, which the pager shows first.
            if (i == 0) {
                textView.setSelected(true);
                lineView.setSelected(true);
            }
            // Copied into an effectively final local so the click listener can capture this tab's
            // index.
            int finalI = i;
            views[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtil.isFastDoubleClick()) {
                        return;
                    }
                    mViewPager.setCurrentItem(finalI);
                }
            });
        }

        mViewPager.setAdapter(new BaseFragmentPagerAdapter(getSupportFragmentManager(), fragments));
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Repaints every tab on each selection: the tab at position gets the selected
                // state and bold text, and all the others are reset, so exactly one tab looks
                // selected.
                for (int i = 0; i < views.length; i++) {
                    TextView textView = views[i].findViewById(R.id.indicator_text);
                    ImageView lineView = views[i].findViewById(R.id.tab_underline);
                    if (i == position) {
                        textView.setSelected(true);
                        lineView.setSelected(true);
                        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    } else {
                        textView.setSelected(false);
                        lineView.setSelected(false);
                        textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @OnClick({R2.id.upload_apk, R2.id.ll_auto_install, R2.id.function})
    public void onViewClicked(View view) {
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        int viewId = view.getId();
        if (viewId == R.id.upload_apk) {
            // canStartUpload blocks a second upload while getAllFileList is still working; it is
            // set back to true by the handler messages, or by the runnable when there is nothing
            // to upload.
            if (canStartUpload) {
                canStartUpload = false;
                getAllFileList();
            }
            Rlog.d("repetitionUpFile", "Click upload_apk");
        } else if (viewId == R.id.ll_auto_install) {
            // The manager's upload type string decides the toggle: "1" means auto-install is on
            // and is switched to "0"; any other value counts as off and is switched to "1".
            // setChecked also fires the listener from initViews, which writes the same value
            // again.
            if ("1".equals(UploadFileManager.getInstance().getUploadType())) {
                cbAutoInstall.setChecked(false);
                UploadFileManager.getInstance().setUploadType("0");
            } else {
                cbAutoInstall.setChecked(true);
                UploadFileManager.getInstance().setUploadType("1");
            }
        } else if (viewId == R.id.function) {
            // Opens the transfer list without touching the current selection or canStartUpload.
            launchActivity(UploadingListActivity.getStartIntent(getBaseContext(), padCode, upLoadUrl));
        }
    }

    /**
     * 初始化布局
     */
    private void initViews() {
        setUpToolBar(R.id.title, getResources().getString(R.string.device_uploading));
        mUploadListBtn.setVisibility(View.VISIBLE);
        mUploadListBtn.setText("传输列表");
        // The checkbox is synced before its listener is attached, so this first setChecked does
        // not write the type back; a type other than "1" or "0" leaves the checkbox as laid out.
        if ("1".equals(UploadFileManager.getInstance().getUploadType())) {
            cbAutoInstall.setChecked(true);
        } else if ("0".equals(UploadFileManager.getInstance().getUploadType())) {
            cbAutoInstall.setChecked(false);
        }
        cbAutoInstall.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    UploadFileManager.getInstance().setUploadType("1");
                } else {
                    UploadFileManager.getInstance().setUploadType("0");
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Rlog.d("add_upFile", "onActivityResult  requestCode:" + requestCode);
        Rlog.d("add_upFile", "onActivityResult  resultCode:" + resultCode);
        // Result code 1 means the file-manage screen returned a selection: the checkbox and the
        // button are resynced from the shared manager, and the returned list is kept for the next
        // upload. Result code 2 clears all checks instead.
        if (requestCode == RequestCodes.UpFile.REQUEST_CODE_TO_FILE_MANGE) {
            switch (resultCode) {
                case 1:
                    if ("1".equals(UploadFileManager.getInstance().getUploadType())) {
                        cbAutoInstall.setChecked(true);
                    } else if ("0".equals(UploadFileManager.getInstance().getUploadType())) {
                        cbAutoInstall.setChecked(false);
                    }
                    setUploadButtonState();
                    selectedApkList = (List<UploadApkEntity>) data.getSerializableExtra("upFileList");
                    if (selectedApkList != null) {
                        Rlog.d("upFile", "onActivityResult  upFileList:" + selectedApkList.size());
                    }
                    break;
                case 2:
                    clearCheckedApks();
                    Rlog.d("add_upFile", "onActivityResult  clearApkChecked");
                    break;
                default:
                    break;
            }

        }
    }

    @Override
    public void onDestroy() {
        // Resets the shared manager's count, size and uploaded-file set, because the manager is
        // reached through getInstance and lives beyond this screen.
        uploadStateManager.setUploadCount(0);
        uploadStateManager.setLastUpdateTime(0L);
        uploadStateManager.clearUploadedFiles();
        if (null != outerHandler) {
            // Removing all callbacks and messages drops any pending launch or refresh before the
            // activity goes away.
            outerHandler.removeCallbacksAndMessages(null);
            outerHandler = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        DeviceBean deviceBean = (DeviceBean) CCSharedData.getDeviceData("pad_control_bean");
        if (deviceBean != null) {
            outState.putSerializable("padControlBean", deviceBean);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When GlobalDeviceState has no state, the whole app is restarted through AppRestarter and
        // this screen finishes instead of going on.
        if (GlobalDeviceState.getInstance().getState() == null) {
            AppRestarter.restart(SingletonHolder.APPLICATION);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Checks are cleared first so the manager's count and size do not carry over to the next
        // visit; clearing runs in the pool, so it may complete after finish().
        clearCheckedApks();
        finish();
        super.onBackPressed();
    }

    public void getAllFileList() {
        // The list is replaced by a fresh query for this padCode on the calling thread before the
        // pool task starts; the task only reads it.
        uploadingFiles.clear();
        uploadingFiles = dbFetcher.getUploadingList(this, padCode);
        Rlog.d("add_upFile", "正在上传数据库 upFileDbList:" + uploadingFiles.size());
        Rlog.d("repetitionUpFile", "dbFetcher.getUploadingList(this, mPadCode)");
        RFThreadPool.runInPool(new Runnable() {
            @Override
            public void run() {
                Rlog.d("repetitionUpFile", "RFThreadPool run");
                // getUpApkList returns null only when apkManageFragment is null.
                List<UploadApkEntity> checkApks = getUpApkList();//获取选中列表
                Rlog.d("repetitionUpFile", "选中 apkList  SIZE:" + checkApks.size());

                if (checkApks == null) {
                    canStartUpload = true;
                    return;
                }

                List<UploadingFileEntity> nowUpFileList = new ArrayList<>();
                Rlog.d("add_upFile", "选中的Apk  List:" + checkApks.size());
                for (UploadApkEntity checkApk : checkApks) {
                    // Each task records the file path, name, icon, padCode, the upload type at
                    // this moment and a millisecond timestamp string; it starts in WAIT with its
                    // size taken from the APK entry.
                    UploadingFileEntity uploadingFileEntity = new UploadingFileEntity(checkApk.getFile().getPath(), checkApk.getApkName(), checkApk.getIconDrawable(), padCode,
                            UploadFileManager.getInstance().getUploadType(), checkApk.getApkPackageName(), null, String.valueOf(System.currentTimeMillis()));
                    Rlog.d("add_upFile", checkApk.getApkName() + ":" + checkApk.getSize());
                    uploadingFileEntity.setTotalSize(checkApk.getSize());
                    uploadingFileEntity.setUpLoadFileState(UploadFileEntityConstant.WAIT);
                    // Paths already in this device's uploading list are skipped, so pressing
                    // upload again for a file in transfer does not queue it twice.
                    if (!UpLoadUtil.containsKey(uploadingFileEntity.getUpFile().getPath(), uploadingFiles)) {
                        nowUpFileList.add(uploadingFileEntity);
                        Rlog.d("add_upFile", "添加" + uploadingFileEntity.getFileName() + "到上传列表");
                        Rlog.d("add_upFile", "nowUpFileList size" + nowUpFileList.size());
                    }
                }

                if (selectedApkList != null) {
                    for (UploadApkEntity apkEntity : selectedApkList) {
                        UploadingFileEntity uploadingFileEntity = new UploadingFileEntity(apkEntity.getFile().getPath(), apkEntity.getApkName(), apkEntity.getIconDrawable(), padCode,
                                UploadFileManager.getInstance().getUploadType(), apkEntity.getApkPackageName(), null, String.valueOf(System.currentTimeMillis()));
                        uploadingFileEntity.setTotalSize(apkEntity.getSize());
                        uploadingFileEntity.setUpLoadFileState(UploadFileEntityConstant.WAIT);
                        if (!UpLoadUtil.containsKey(uploadingFileEntity.getUpFile().getPath(), uploadingFiles)) {
                            nowUpFileList.add(uploadingFileEntity);
                            Rlog.d("upFile", "添加" + uploadingFileEntity.getFileName() + "到上传列表");
                        }
                    }
                    // Emptied after use so the same returned selection is not queued again on the
                    // next press.
                    selectedApkList.clear();
                }

                long totalUFile = 0;
                // Only tasks not in UPLOAD_FAILURE count toward the size in transfer, and each is
                // measured from the file on disk with length().
                for (UploadingFileEntity uploadingFile : uploadingFiles) { //全部文件相加
                    if (UploadFileEntityConstant.UPLOAD_FAILURE != uploadingFile.getUpLoadFileState()) { //跳过状态为2的任务
                        totalUFile += uploadingFile.getUpFile().length();
                    }

                }
                Rlog.d("add_upFile", "正在上传列表文件大小：" + AmountUtils.convertFileSize(totalUFile) + "  勾选的大小" + AmountUtils.convertFileSize(UploadFileManager.getInstance().getLastUpdateTime()));
                // The limit check adds the manager's getLastUpdateTime value, which
                // setUploadButtonState formats as the selected size, to the in-transfer total.
                // Example: 300 MB in transfer plus 200 MB selected is tested as 500 MB against the
                // same limit call the button uses.
                if (FileSizeUtil.isLargeFile(UploadFileManager.getInstance().getLastUpdateTime() + totalUFile, 1024)) {
                    if (outerHandler != null) {
                        outerHandler.sendEmptyMessage(CAll_UPLOAD_OVER_PROOF);
                    }
                } else {
                    // With nothing new to add, no message is sent and canStartUpload is released.
                    if (nowUpFileList.size() > 0) {
                        // Tasks are written to the database before the launch message is posted,
                        // so the transfer list opened in handleMessage can read them.
                        dbFetcher.insertUpLoadingTask(UploadManageActivity.this, nowUpFileList);
                        if (outerHandler != null) {
                            outerHandler.sendEmptyMessage(CAll_UPLOAD_ACTIVITY);
                        }
                    } else {
                        canStartUpload = true;
                    }
                }
            }
        });

    }

    public List<UploadApkEntity> getUpApkList() {
        if (apkManageFragment != null) {
            return apkManageFragment.getUploadFileList();
        }
        return null;
    }

    public void setUploadButtonState() {
        // Example: a count of 2 with a size under the limit enables the button as 上传 (2); a count
        // of 4, or a size over the limit, shows the size and count but leaves the button
        // unclickable; a count of 0 gives the empty label.
        int checkCount = uploadStateManager.getUploadCount();
        Rlog.d("up_bug", "set Upload Button State uploadCount:" + checkCount);
        if (checkCount <= 0) {
            setButtonClickStatus(false, "");
        } else {
            if (checkCount > 3 || FileSizeUtil.isLargeFile(uploadStateManager.getLastUpdateTime(), 1024)) {//超过3个或大于1G不允许上传
                setButtonClickStatus(false, Formatter.formatFileSize(this, uploadStateManager.getLastUpdateTime()));
            } else { //按钮可以点击
                setButtonClickStatus(true, Formatter.formatFileSize(this, uploadStateManager.getLastUpdateTime()));
            }
        }
    }

    /**
     * @param isCanInstall 是否可以上传
     */
    public void setButtonClickStatus(boolean isCanInstall, String size) {
        // Does nothing when the upload button is not bound.
        if (mBtnUpload != null) {
            if (isCanInstall) {
                mBtnUpload.setBackgroundResource(R.drawable.basic_bg_btn);
                mBtnUpload.setClickable(true);
                tvUpFileSize.setText("已选" + size);
                mBtnUpload.setText("上传 (" + uploadStateManager.getUploadCount() + ")");
            } else {
                mBtnUpload.setBackgroundResource(R.color.basic_bg_gray);
                mBtnUpload.setClickable(false);
                // The count is read again from the manager rather than passed in, so a disabled
                // button shows a count only while one is set; a null size or a zero count falls
                // back to 上传 and 已选 0MB.
                if (size != null && uploadStateManager.getUploadCount() > 0) {
                    tvUpFileSize.setText("已选 " + size);
                    mBtnUpload.setText("上传 (" + uploadStateManager.getUploadCount() + ") ");
                } else {
                    mBtnUpload.setText("上传");
                    tvUpFileSize.setText("已选 0MB");
                }
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Passing null shows only the in-transfer count, or hides the tag when nothing is
        // uploading; history is not looked at on this path.
        setUnReadTag(null);
    }

    //当前正在上传数大于0则显示数量，否则根据上传历史判断是否显示未读标志

    public void setUnReadTag(List<UpFileHistoryBean.UploadListBean> localHistoryBeans) {
        if (dbFetcher != null) {
            // This local list hides the field used by getAllFileList, and it is handed to the
            // shared manager through setUploadingFiles.
            List<UploadingFileEntity> uploadingFiles = dbFetcher.getUploadingList(this, padCode);
            UploadFileManager.getInstance().setUploadingFiles(uploadingFiles);
            int countForPad = uploadingFiles.size();
            // The in-transfer count takes priority over history: with 2 uploads the tag shows 2;
            // with none, a blank tag marks unread history, and GONE means there is none.
            if (countForPad > 0) {
                ivUnReadTag.setVisibility(View.VISIBLE);
                ivUnReadTag.setText(countForPad + "");
                Rlog.d("add_upFile", "tag  正在上传   " + countForPad);
            } else if (localHistoryBeans != null) {
                if (hasUnreadHistory(localHistoryBeans)) {
                    Rlog.d("add_upFile", "tag  有未读上传历史");
                    ivUnReadTag.setVisibility(View.VISIBLE);
                    ivUnReadTag.setText(" ");
                } else {
                    Rlog.d("add_upFile", "tag  无未读上传历史");
                    ivUnReadTag.setVisibility(View.GONE);
                }
            } else {
                ivUnReadTag.setVisibility(View.GONE);
            }
        }
    }

    private boolean hasUnreadHistory(List<UpFileHistoryBean.UploadListBean> localHistoryBeans) {
        // Returns on the first entry whose readState is 0; an empty list gives false.
        for (UpFileHistoryBean.UploadListBean upHistoryBean : localHistoryBeans) {
            //readState 0：未读
            if (upHistoryBean.getReadState() == 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean useCustomLayout() {
        return true;
    }

    /**
     * 清除勾选状态和上传计数
     */
    private void clearCheckedApks() {
        // The reset runs in the pool, and the refresh message it posts then updates the fragment
        // and the button through handleMessage.
        RFThreadPool.runInPool(new Runnable() {
            @Override
            public void run() {
                if (apkManageFragment != null) {
                    apkManageFragment.setAllApkCheckFalse();
                }
                //清空上传计数
                uploadStateManager.setUploadCount(0);
                uploadStateManager.setLastUpdateTime(0L);
                uploadStateManager.clearUploadedFiles();
                if (outerHandler != null) {
                    outerHandler.sendEmptyMessage(CAll_REFRESH_PAGE);
                }
            }
        });
    }
}
