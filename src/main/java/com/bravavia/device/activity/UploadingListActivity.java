/*
 * Shows one device's upload queue and upload history in a two-group expandable list, and schedules
 * the queued uploads for that device (padCode). The queue is read from the local database through
 * dbFetcher; the queue-scan paths count entries in the UPLOADING state and start at most one
 * waiting file per call while fewer than three are uploading, computing a missing MD5 on a pool
 * thread before handing the file to UpFileManager. Upload success and failure from the UpLoadUtil
 * listener are funnelled into one Handler, which also re-fetches the history every 6 seconds. A
 * success removes the file from the queue, starts the next waiting file and reloads history. Edit
 * mode lets the user check items in both groups and delete them, locally for queued files and
 * through the presenter for history records.
 */
package com.bravavia.device.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bravavia.basic.SingletonHolder;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.data.db.DbFetcher;
import com.bravavia.basic.data.db.room.constant.UploadFileEntityConstant;
import com.bravavia.basic.data.db.room.entity.UploadingFileEntity;
import com.bravavia.basic.helper.UpLoadUtil;
import com.bravavia.bizlibrary.uibase.activity.BaseMvpActivity;
import com.bravavia.bizlibrary.uibase.dialog.BasicDialog;
import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.bizlibrary.utils.SystemPrintUtil;
import com.bravavia.device.R;
import com.bravavia.device.R2;
import com.bravavia.device.adapter.UploadListAdapter;
import com.bravavia.device.bean.UpFileHistoryBean;
import com.bravavia.device.contract.UploadingListPresenter;
import com.bravavia.device.helper.UpFileManager;
import com.bravavia.device.presenter.impl.UploadingListPresenterImpl;
import com.bravavia.device.view.PadRenewView;
import com.brivitor.libcommon.RFThreadPool;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.commonutil.FileSizeUtil;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

import java.util.ArrayList;
import java.util.List;

public class UploadingListActivity extends BaseMvpActivity implements PadRenewView
{

    /**
     * Builds the launch intent; the two extras use the same keys that onCreate reads back, so both
     * values must be supplied or the activity gets null for the device code and the base URL.
     */
    public static Intent getStartIntent(Context context,String padCode,String uploadUrl){
        Intent intent = new Intent(context,UploadingListActivity.class);
        intent.putExtra("padCode", padCode);
        intent.putExtra("uploadUrl", uploadUrl);
        return intent;
    }



    @BindView(R2.id.exlv_list)
    ExpandableListView mListView;

    @BindView(R2.id.tv_delete)
    TextView tvDelete;
    @BindView(R2.id.tv_up_file_size)
    TextView tvUpFileSize;
    @BindView(R2.id.rl_bottom_bar)
    RelativeLayout rlBottomBar;
    @BindView(R2.id.function)
    TextView tvFunction;
    /**
     * Group titles for the expandable list; index 0 is the uploading group and index 1 the history
     * group, matching the two groups expanded in setAdapter.
     */
    private List<String> tabTitles = new ArrayList<>();

    /**
     * Replaced, not just refilled, by starUpFile and startNextFile with a fresh list from the
     * database, so the adapter is handed the new list through setUploadingFiles after those
     * reloads.
     */
    private List<UploadingFileEntity> uploadingList = new ArrayList<>();
    /**
     * Snapshots rebuilt by refreshCheckedState from the adapter's check flags; the delete dialog
     * acts on these lists, not on the flags directly.
     */
    private List<UploadingFileEntity> checkedUploadingList = new ArrayList<>();
    private List<UpFileHistoryBean.UploadListBean> historyList = new ArrayList<>();
    private List<UpFileHistoryBean.UploadListBean> checkedHistoryList = new ArrayList<>();
    private DbFetcher dbFetcher;
    /**
     * Cleared while addUploadSuccess edits the queue and set again in its finally block; an
     * UPLOAD_SUCCESS message that finds it cleared is re-posted after 500 ms instead of being
     * dropped.
     */
    private boolean uploadSuccessEnabled = true;

    /**
     * Message codes for the handler below; they only need to be distinct from each other and from
     * UP_HISTORY_REFRESH.
     */
    public static final int UPLOAD_SUCCESS = 4370;
    public static final int UPLOAD_FAILURE = 4371;
    public static final int START_UPLOAD = 4372;
    public static final int AGAIN_UPLOAD = 4373;
    private boolean editMode = false;
    private int checkedUploadingCount = 0;
    private int checkedHistoryCount =0;
    private UploadListAdapter adapter;
    private String readStateUrl;
    private String uploadUrl;
    private String deleteRecordUrl;
    private String uploadListUrl;
    /**
     * Set once a history response (success or failure) has arrived and cleared on a manual reload;
     * entering edit mode is refused while it is false.
     */
    private boolean historyLoaded = false;
    private String padCode;
    public static final int UP_HISTORY_REFRESH = 4384;
    private String sessionId;
    private int userId;

    @Override
    protected AbsPresenter initPresenter() {
        return createPresenter();
    }

    /**
     * Created without an explicit Looper, so it is bound to the thread that constructs the
     * activity and every case below runs there, including uploads started after an MD5 computed on
     * a pool thread.
     */
    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // Periodic refresh: loadUpHistory re-posts this same message, so one refresh keeps
                // the 6-second cycle running.
                case UP_HISTORY_REFRESH:
                    //定时拉取
                    Rlog.d("upload_log","UP_HISTORY_REFRESH");
                    loadUpHistory();
                    Rlog.d("getUpHistoryData","--1");
                    break;
                case UPLOAD_SUCCESS:
                    UploadingFileEntity fileEntity = (UploadingFileEntity) msg.obj;
                    // On success the file leaves the queue and history is reloaded through
                    // addUploadSuccess; if a queue edit is marked as in progress the same file is
                    // retried 500 ms later.
                    if (uploadSuccessEnabled) {
                        Rlog.d("upload_log","执行addUploadSuccess");
                        addUploadSuccess(fileEntity, uploadingList);
                    }else{
                        Rlog.d("upload_log","上传成功");
                        if(handler!=null){
                            Message message = handler.obtainMessage();
                            message.what = UPLOAD_SUCCESS;
                            message.obj = fileEntity;
                            handler.sendMessageDelayed(message, 500);
                        }
                    }
                    break;
                case UPLOAD_FAILURE:
                    // The error text was attached to the entity by onFailure before posting; the
                    // state change is persisted so the failed row survives a reload from the
                    // database.
                    UploadingFileEntity fileEntity2 = (UploadingFileEntity) msg.obj;
                    com.brivitor.libcommon.commonutil.Rlog.d("uploading",fileEntity2.getFileName()+"上传失败");
                    ToastHelper.show(fileEntity2.getErrorResponse());
                    fileEntity2.setUpLoadFileState(UploadFileEntityConstant.UPLOAD_FAILURE);
                    dbFetcher.updateUpLoadingTask(mContext, fileEntity2);
                    if(adapter != null)
                        adapter.notifyDataSetChanged();

                    break;
                case START_UPLOAD:
                    Rlog.d("upload_log","START_UPLOAD");
                    UploadingFileEntity entity = (UploadingFileEntity) msg.obj;
                    // Reached after an MD5 was computed off the main thread; the false argument
                    // marks a first attempt, while AGAIN_UPLOAD below passes true for a retry.
                    UpFileManager.getInstance(getApplication(),uploadUrl).addUpload(padCode,entity,uploadUrl,false,sessionId,userId);
                    break;
                case AGAIN_UPLOAD:
                    Rlog.d("upload_log","AGAIN_UPLOAD");
                    UploadingFileEntity entity1 = (UploadingFileEntity) msg.obj;
                    UpFileManager.getInstance(getApplication(),uploadUrl).addUpload(padCode,entity1,uploadUrl,true,sessionId,userId);
                    break;
            }
            // Once the activity is destroyed, any message handled clears every pending message,
            // which also stops the 6-second history refresh loop.
            if(handler!=null){
                if(isDestroyed()){
                    handler.removeCallbacksAndMessages(null);
                }
            }
            // Returning false lets the Handler's own handleMessage run as well, per the
            // Handler.Callback contract.
            return false;
        }
    });

    protected UploadingListPresenter createPresenter() {
        return new UploadingListPresenterImpl();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.device_activity_uploading_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpToolBar(R.id.title, "传输列表");
        // Order matters: initViews loads sessionId and userId before registerUploadCallback can
        // start an upload with them, and registerUploadCallback replaces uploadingList from the
        // database before setAdapter hands that list to the new adapter.
        dbFetcher = DataManager.instance().dbFetcher();
        padCode = getIntent().getStringExtra("padCode");
        uploadUrl = getIntent().getStringExtra("uploadUrl");
        // Each endpoint is the given base URL plus a fixed path; if no base URL was passed, Java
        // string concatenation makes each begin with the text null.
        deleteRecordUrl = uploadUrl+"/upload/deleteUploadRecord.html";
        uploadListUrl = uploadUrl+"/upload/getUploadFileList.html";
        readStateUrl = uploadUrl + "/upload/updateReadState.html";
        initViews();
        registerUploadCallback();
        setAdapter();
        Rlog.d("getUpHistoryData","--2");
        loadUpHistory();
    }

    private void initViews() {
        tvFunction.setVisibility(View.VISIBLE);
        tvFunction.setText("编辑");
        mListView.setDivider(null);
        mListView.setChildDivider(null);
        mListView.setGroupIndicator(null);
        tabTitles.add("正在上传");
        tabTitles.add("上传历史");
        // Session id and user id come from stored preferences with defaults of an empty string and
        // 0; they are passed unchanged to every addUpload call.
        sessionId = (String) CCSPUtil.get(getApplication(), "session_id","");
        userId = (Integer) CCSPUtil.get(mContext, "userId", 0);
        Rlog.d("用户：",userId+" "+sessionId);

    }

    @OnClick({R2.id.function, R2.id.tv_delete})
    public void onViewClicked(View view) {

        // Rapid repeat taps are ignored so the edit toggle cannot flip twice and the delete dialog
        // cannot open twice.
        if (ClickUtil.isFastDoubleClick())
            return;

        int id = view.getId();
        if(id == R.id.function){
            if(editMode){
                 rlBottomBar.setVisibility(View.GONE);
                 tvFunction.setText("编辑");
                 adapter.setEditMode(false);
                 editMode = false;
            }else{
                // Edit mode waits for the first history response, so history check boxes are not
                // offered over an unloaded list.
                if(!historyLoaded) return;
                rlBottomBar.setVisibility(View.VISIBLE);
                editMode = true;
                adapter.setEditMode(true);
                tvFunction.setText("取消");
                refreshCheckedState(false);
            }
        }else if(id == R.id.tv_delete){
            // Nothing checked means no dialog; the counts come from the last refreshCheckedState
            // pass.
            if(checkedUploadingCount + checkedHistoryCount==0) return;
            BasicDialog basicDialog = new BasicDialog();
            basicDialog.setOkClickeListener(new BasicDialog.OkClickeListener() {
                @Override
                public void onOkClicked() {
                    // Each checked queued file is removed from the database by device code and
                    // path, dropped from the in-memory list by matching path, and cancelled in
                    // UpFileManager.
                    if(checkedUploadingList!=null&&checkedUploadingList.size()>0){
                        for(UploadingFileEntity fileEntity:checkedUploadingList){
                            dbFetcher.deleteUpLoadingFile(UploadingListActivity.this,fileEntity.getPadCode(),fileEntity.getFilepath());
                            for(int i=0;i<uploadingList.size();i++){
                                if(fileEntity.getFilepath().equals(uploadingList.get(i).getFilepath())){
                                    uploadingList.remove(i);
                                    UpFileManager.getInstance(getApplication(),uploadUrl).deleteUpload(fileEntity);
                                }
                            }
                        }
                        if(adapter!=null){
                            adapter.setUploadingFiles(uploadingList);
                            // Removing queued files may free an upload slot, so the next waiting
                            // file is started; this only happens when the adapter exists and the
                            // queue is not empty.
                            if(uploadingList.size()!=0)
                                startNextFile();
                        }
                    }
                    // History ids are joined with commas, each new id going in front: ids 5, 7, 9
                    // give 5, then 7,5, then 9,7,5.
                    StringBuilder uploadIds = new StringBuilder("");
                    if(checkedHistoryList!=null&&checkedHistoryList.size()>0){
                        for(UpFileHistoryBean.UploadListBean historyBean:checkedHistoryList){
                            if(TextUtils.isEmpty(uploadIds.toString())){
                                uploadIds = new StringBuilder(String.valueOf(historyBean.getUploadId()));
                            } else {
                                uploadIds.insert(0, historyBean.getUploadId() + ",");
                            }
                        }
                    }
                    if(mPresenter!=null&&!TextUtils.isEmpty(uploadIds.toString())){
                        Rlog.d("uploading","deleteUploadRecord :"+uploadIds.toString());
                        ((UploadingListPresenter) mPresenter).deleteUploadRecord2(deleteRecordUrl,uploadIds.toString());
                    }
                    // Only the uploading count is reset here; the history count is reset in
                    // deleteUploadRecordSuccess after the server removes the records.
                    checkedUploadingCount = 0;
                    if(adapter!=null) {
                        adapter.setSelectedCounts(checkedUploadingCount, checkedHistoryCount);
                        adapter.setEditMode(false);
                    }
                    rlBottomBar.setVisibility(View.GONE);
                    tvFunction.setText("编辑");
                    editMode = false;
                    tvUpFileSize.setText("已选" + 0);
                    tvDelete.setBackgroundResource(R.color.basic_bg_gray);

                }
            });
            // The count shown in the confirmation text is taken when the dialog opens, from the
            // same counts that gate the delete.
            openDialog(basicDialog, basicDialog.getArgumentsBundle(BasicDialog.REQUEST_TYPE,"确认删除","确认删除您所选中的"+(checkedUploadingCount + checkedHistoryCount)+"项任务",null,null,"确定","取消"));
        }
    }



    /**
     * Does nothing until the presenter and handler exist; otherwise requests the list and
     * reschedules itself.
     */
    private void loadUpHistory(){
        if(mPresenter==null||handler==null) return;
        ((UploadingListPresenter) mPresenter).getUploadFileList(uploadListUrl,padCode);
        // Removing any pending refresh first keeps exactly one scheduled refresh, so the several
        // callers (timer, success, reload, delete) do not stack extra 6-second cycles.
        handler.removeMessages(UP_HISTORY_REFRESH);
        handler.sendEmptyMessageDelayed(UP_HISTORY_REFRESH,6000);
    }

    private void registerUploadCallback() {
        // Registers the listener for upload events and then scans the queue, so an upload started
        // by the scan already has a listener to report to.
        UpLoadUtil.setHandlerListener(new UpLoadUtil.ResponseListener() {

            @Override
            public void onProgress(UploadingFileEntity mUploadingFile, long uploadSize, long totalSize) {
                //更新上传进度
                if (adapter == null) {
                    Rlog.d("uploading","mAdapter == null");
                    return;
                }
                // Progress is matched to a queue row by file path; only the first matching row is
                // updated, and a file no longer in the list is ignored.
                String filePath = mUploadingFile.getUpFile().getPath();
                for (int i = 0; i < uploadingList.size(); i++) {
                    if (!uploadingList.get(i).getUpFile().getPath().equals(filePath)) {
                        continue;
                    }

                    if (adapter != null)
                        adapter.updateUploadProgress(i, uploadSize, totalSize);
                    break;
                }
            }

            @Override
            public void onSuccess(UploadingFileEntity uploadingFile) {
                Rlog.d("uploadLogic","上传成功    :"+uploadingFile.getFileName());
                if (handler != null) {
                    Message message = handler.obtainMessage();
                    message.what = UPLOAD_SUCCESS;
                    message.obj = uploadingFile;
                    handler.sendMessage(message);
                }
            }

            @Override
            public void onFailure(String msg, UploadingFileEntity mUploadingFile) {
                Rlog.d("uploadLogic","上传失败:"+mUploadingFile.getFileName());
                // The message is stored on the entity so the UPLOAD_FAILURE case can show it in a
                // toast.
                mUploadingFile.setErrorResponse(msg);
                if (handler != null) {
                    Message message = handler.obtainMessage();
                    message.what = UPLOAD_FAILURE;
                    message.obj = mUploadingFile;
                    handler.sendMessage(message);
                }
            }
        });
        starUpFile();
    }

    /**
     * Reloads the queue from the database and starts at most one waiting file; as an example, with
     * two files UPLOADING and a WAIT file found, that file starts, while with three UPLOADING
     * nothing starts.
     */
    public void starUpFile() {
        Rlog.d("upload_log","starUpFile");
        uploadingList.clear();
        uploadingList = dbFetcher.getUploadingList(this,padCode);
        if (uploadingList.size() <= 0) return;
        int uploadingListSize = 0;
        long size = 0;
        // The count and summed size of active uploads are fixed before the second loop, so if the
        // limit blocks the first waiting file it blocks every later one in this call.
        for (UploadingFileEntity uploadingFile : uploadingList) {
            //查询当前正在上传的任务
            if (uploadingFile.getUpLoadFileState() == UploadFileEntityConstant.UPLOADING) {
                uploadingListSize++;
                size += uploadingFile.getTotalSize();
            }
        }
        for (UploadingFileEntity uploadingFile : uploadingList) {
            // Files that UpFileManager reports as already being uploaded are skipped, so the scan
            // does not start the same file twice.
            if (!(UpFileManager.getInstance(getApplication(),uploadUrl).isNotUploading(uploadingFile))) continue;
            if (uploadingFile.getUpLoadFileState() == UploadFileEntityConstant.WAIT && !FileSizeUtil.isLargeFile(size, 1024) && uploadingListSize < 3) {//最大同时上传数为3
                //界面显示计算md5
                if (TextUtils.isEmpty(uploadingFile.getMd5())) {
                    uploadingFile.setUpLoadFileState(UploadFileEntityConstant.PARSED);
                    dbFetcher.updateUpLoadingTask(mContext, uploadingFile);
                    com.brivitor.libcommon.commonutil.Rlog.d("uploadLogic",uploadingFile.getFileName()+"开始计算MD5 ");
                    RFThreadPool.runInPool(new Runnable() {
                        @Override
                        public void run() {
                            uploadingFile.setMd5(com.brivitor.libcommon.commonutil.FileUtils.getFileMD5(uploadingFile.getUpFile()));
                            com.brivitor.libcommon.commonutil.Rlog.d("uploadLogic",uploadingFile.getFileName()+"完成计算MD5 ");
                            if (handler == null) return;
                            Message message = handler.obtainMessage();
                            message.obj = uploadingFile;
                            message.what = START_UPLOAD;
                            Rlog.d("upload_log","starUpFile 开始上传1："+uploadingFile.getFileName());
                            handler.sendMessage(message);
                        }
                    });
                } else {
                    Rlog.d("upload_log","starUpFile 开始上传2："+uploadingFile.getFileName());
                    UpFileManager.getInstance(getApplication(),uploadUrl).addUpload(padCode,uploadingFile,uploadUrl,false,sessionId,userId);
                }
                long totalSize = uploadingFile.getTotalSize();
                Rlog.d("upload_log","starUpFile 开始上传一个：break："+uploadingFile.getFileName());
                // Only one file is started per call; later files wait for startNextFile after a
                // success, pause or delete.
                break;
            }
        }
    }

    /**
     * Same selection as starUpFile, but without the UpFileManager check and ending by giving the
     * adapter the reloaded list; it is called after a pause, a success or a delete.
     */
    private void startNextFile() {
        Rlog.d("upload_log","startNextFile");
        uploadingList = dbFetcher.getUploadingList(this,padCode);
        if (uploadingList.size() <= 0) return;
        int uploadingListSize = 0;
        long size = 0;
        for (UploadingFileEntity uploadingFile : uploadingList) {
            //查询当前正在上传的任务
            if (uploadingFile.getUpLoadFileState() == UploadFileEntityConstant.UPLOADING) {
                uploadingListSize++;
                size += uploadingFile.getTotalSize();
            }
        }
        for (UploadingFileEntity uploadingFile : uploadingList) {
            com.brivitor.libcommon.commonutil.Rlog.d("uploadLogic",uploadingFile.getFileName()+"  startNextFile  getUpLoadFileState:"+uploadingFile.getUpLoadFileState());
            if (uploadingFile.getUpLoadFileState() == UploadFileEntityConstant.WAIT && !FileSizeUtil.isLargeFile(size, 1024) && uploadingListSize < 3) {//最大同时上传数为3
                com.brivitor.libcommon.commonutil.Rlog.d("uploadLogic","startNextFile 开始下一个上传 "+uploadingFile.getFileName()+"   startNextFile");
                if (TextUtils.isEmpty(uploadingFile.getMd5())) {
                    uploadingFile.setUpLoadFileState(UploadFileEntityConstant.PARSED);
                    dbFetcher.updateUpLoadingTask(mContext, uploadingFile);
                    com.brivitor.libcommon.commonutil.Rlog.d("uploadLogic",uploadingFile.getFileName()+"开始下一个上传 开始计算MD5 ");
                    RFThreadPool.runInPool(new Runnable() {
                        @Override
                        public void run() {
                            uploadingFile.setMd5(com.brivitor.libcommon.commonutil.FileUtils.getFileMD5(uploadingFile.getUpFile()));
                            com.brivitor.libcommon.commonutil.Rlog.d("uploadLogic",uploadingFile.getFileName()+"开始下一个上传 完成计算MD5 ");
                            if (handler == null) return;
                            Message message = handler.obtainMessage();
                            message.obj = uploadingFile;
                            message.what = START_UPLOAD;
                            Rlog.d("upload_log","startNextFile 开始下一个上传1 "+uploadingFile.getFileName()+"   startNextFile");
                            handler.sendMessage(message);
                        }
                    });
                } else {
                    Rlog.d("upload_log","startNextFile 开始下一个上传2 "+uploadingFile.getFileName()+"   startNextFile");
                    UpFileManager.getInstance(getApplication(),uploadUrl).addUpload(padCode,uploadingFile,uploadUrl,false,sessionId,userId);
                }
                // Ends the scan after the first file that qualifies, so each call starts at most
                // one upload.
                long totalSize = uploadingFile.getTotalSize();
                Rlog.d("upload_log","startNextFile 开始下一个上传 break"+uploadingFile.getFileName()+"   startNextFile");
                break;
            }
        }
        if (adapter != null) {
            adapter.setUploadingFiles(uploadingList);
        }
    }

    /**
     * 继续上传
     */
    private void continueUpFile(UploadingFileEntity uploadingFile) {

        // Resumes one chosen file, using the current database state to decide whether a slot is
        // free.
        List<UploadingFileEntity> uploadingDBList = dbFetcher.getUploadingList(this,padCode);
        Rlog.d("uploadLogic","继续上传  continueUpFile uploadingDBList:"+ uploadingDBList.size());
        if (uploadingDBList.isEmpty()) return;
        int uploadingListSize = 0;
        long size = 0;
        for (UploadingFileEntity uploadingFileEntity : uploadingDBList) {
            if (uploadingFileEntity.getUpLoadFileState() == UploadFileEntityConstant.UPLOADING) {
                uploadingListSize++;
                size += uploadingFileEntity.getTotalSize();
            }
        }

        // When the limit or size check fails, the file is set back to WAIT and persisted, leaving
        // it for a later startNextFile scan instead of starting now.
        if (FileSizeUtil.isLargeFile(size, 1024) || uploadingListSize > 3) {
            uploadingFile.setUpLoadFileState(UploadFileEntityConstant.WAIT);
            DataManager.instance().dbFetcher().updateUpLoadingTask(SingletonHolder.APPLICATION, uploadingFile);
            return;
        }
        Rlog.d("uploadLogic",uploadingFile.getFileName() + "继续上传  continueUpFile");
        // A missing MD5 follows the same compute-then-post path as the queue scans; otherwise the
        // upload starts at once as a first attempt.
        if (TextUtils.isEmpty(uploadingFile.getMd5())) {
            Rlog.d("upload_log","continueUpFile");
            uploadingFile.setUpLoadFileState(UploadFileEntityConstant.PARSED);
            dbFetcher.updateUpLoadingTask(mContext, uploadingFile);
            com.brivitor.libcommon.commonutil.Rlog.d("uploadLogic",uploadingFile.getFileName()+"开始下一个上传 开始计算MD5 ");
            RFThreadPool.runInPool(new Runnable() {
                @Override
                public void run() {
                    uploadingFile.setMd5(com.brivitor.libcommon.commonutil.FileUtils.getFileMD5(uploadingFile.getUpFile()));
                    com.brivitor.libcommon.commonutil.Rlog.d("uploadLogic",uploadingFile.getFileName()+"开始下一个上传 完成计算MD5 ");
                    if (handler == null) return;
                    Message message = handler.obtainMessage();
                    message.obj = uploadingFile;
                    message.what = START_UPLOAD;
                    handler.sendMessage(message);
                }
            });
        } else {
            UpFileManager.getInstance(getApplication(),uploadUrl).addUpload(padCode,uploadingFile,uploadUrl,false,sessionId,userId);
        }
    }

    /**
     * 重新上传
     */
    private void retryUpFile(UploadingFileEntity uploadingFile) {
        // Same slot and size check as continueUpFile, but the upload is started with the retry
        // flag set, either directly or through AGAIN_UPLOAD after the MD5 is computed.
        List<UploadingFileEntity> uploadingDBList = dbFetcher.getUploadingList(this,padCode);
        if (uploadingDBList.size() <= 0) return;
        int uploadingListSize = 0;
        long size = 0;
        for (UploadingFileEntity uploadingFileEntity : uploadingDBList) {
            if (uploadingFileEntity.getUpLoadFileState() == UploadFileEntityConstant.UPLOADING) {
                uploadingListSize++;
                size += uploadingFileEntity.getTotalSize();
            }
        }
        Rlog.d("uploadLogic","continueUpFile uploadingListSize:"+uploadingListSize);
        if (FileSizeUtil.isLargeFile(size, 1024) || uploadingListSize > 3) {
            Rlog.d("uploadLogic","转为等待:"+uploadingFile.getFileName());
            uploadingFile.setUpLoadFileState(UploadFileEntityConstant.WAIT);
            DataManager.instance().dbFetcher().updateUpLoadingTask(SingletonHolder.APPLICATION, uploadingFile);
            return;
        }

        if (TextUtils.isEmpty(uploadingFile.getMd5())) {
            uploadingFile.setUpLoadFileState(UploadFileEntityConstant.PARSED);
            dbFetcher.updateUpLoadingTask(mContext, uploadingFile);
            com.brivitor.libcommon.commonutil.Rlog.d("uploadLogic",uploadingFile.getFileName()+"开始下一个上传 开始计算MD5 ");
            RFThreadPool.runInPool(new Runnable() {
                @Override
                public void run() {
                    uploadingFile.setMd5(com.brivitor.libcommon.commonutil.FileUtils.getFileMD5(uploadingFile.getUpFile()));
                    com.brivitor.libcommon.commonutil.Rlog.d("uploadLogic",uploadingFile.getFileName()+"开始下一个上传 完成计算MD5 ");
                    if (handler == null) return;
                    Message message = handler.obtainMessage();
                    message.obj = uploadingFile;
                    message.what = AGAIN_UPLOAD;
                    handler.sendMessage(message);
                }
            });
        } else {
            UpFileManager.getInstance(getApplication(),uploadUrl).addUpload(padCode,uploadingFile,uploadUrl,true,sessionId,userId);
        }
        Rlog.d("uploadLogic","重新上传:"+uploadingFile.getFileName());
    }

    /**
     * The first call builds the adapter over the current list objects and wires its listeners;
     * later calls only ask it to redraw.
     */
    public void setAdapter() {
        if (null != adapter) {
            Rlog.d("uploading","上传列表notifyDataSetChanged："+uploadingList.size());
            adapter.notifyDataSetChanged();
        } else {
            adapter = new UploadListAdapter(uploadingList, historyList,tabTitles, mContext);
            if (null != mListView) {
                mListView.setAdapter(adapter);
                // Both groups start expanded so queued and finished files are visible without
                // tapping the headers.
                mListView.expandGroup(0);
                mListView.expandGroup(1);
            }

            adapter.setUploadActionListener(new UploadListAdapter.UploadActionListener() {
                @Override
                public void onPauseUpload(UploadingFileEntity uploadingFile) {
                    // Pausing frees a slot, so a waiting file is started right after.
                    UpFileManager.getInstance(getApplication(),uploadUrl).stopUpload(uploadingFile);
                    Rlog.d("uploadANR",uploadingFile.getFileName()+"    暂停 ");
                    startNextFile();//手动停止后重新开启一个任务
                }

                @Override
                public void onResumeUpload(UploadingFileEntity uploadingFile) {
                    Rlog.d("uploadLogic","continue UpFile:"+uploadingFile.getFileName());
                    continueUpFile(uploadingFile);
                }

                @Override
                public void onRetryUpload(UploadingFileEntity uploadingFile) {
                    retryUpFile(uploadingFile);
                }
            });

            adapter.setEditListener(new UploadListAdapter.EditListener() {
                @Override
                public void onSelectAll() {
                    // Selecting all only changes check flags inside the adapter; the counts,
                    // delete button colour and checked lists are rebuilt from those flags.
                    refreshCheckedState(false);
                }

                @Override
                public void onCancelAll() {
                    // Cancelling all puts the screen back into edit mode with the bar and the
                    // cancel label shown, then recounts the now-cleared selection.
                    rlBottomBar.setVisibility(View.VISIBLE);
                    editMode = true;
                    adapter.setEditMode(true);
                    tvFunction.setText("取消");
                    refreshCheckedState(false);
                }
            });

            adapter.setReloadListener(new UploadListAdapter.ReloadListener() {
                @Override
                public void onReload() {
                    // Clearing historyLoaded blocks entering edit mode until the reloaded history
                    // answers.
                    historyLoaded = false;
                    Rlog.d("getUpHistoryData","--3");
                    loadUpHistory();
                }
            });
        }
    }

    /**
     * 添加上传成功的额文件  到上传历史
     */
    private void addUploadSuccess(UploadingFileEntity uploadingFile, List<UploadingFileEntity> beans) {
        Rlog.d("upload_log","addUploadSuccess");
        // The flag is lowered for the whole removal so a success arriving meanwhile is deferred;
        // finally restores it even if the loop throws.
        uploadSuccessEnabled = false;
        UpFileManager.getInstance(getApplication(),uploadUrl).deleteUpload(uploadingFile);
        try {
            // Every queued entry whose path equals the finished file's path is removed from the
            // list passed in; any exception from this loop is only logged.
            for (UploadingFileEntity historyBean : beans) {
                if (historyBean.getUpFile().getPath().equals(uploadingFile.getUpFile().getPath())) {
                    beans.remove(historyBean);
                }
            }
        } catch (Exception e) {
            SystemPrintUtil.out(e.getMessage());
        } finally {
            uploadSuccessEnabled = true;
        }
        // When in edit mode, selections in both groups are recounted.
        if (editMode) {
            refreshCheckedState(false);
        }
        if (null != adapter) {
            adapter.setUploadingFiles(beans);
        }
        // A finished upload frees a slot, so the next waiting file starts, and history is reloaded
        // so the finished file appears there.
        startNextFile();//上传成功后开启下一个任务
        Rlog.d("getUpHistoryData","--4");
        loadUpHistory();
    }

    /**
     * 刷新任务选中项
     */
    private void refreshCheckedState(boolean isUploading) {
        // Locals with the field names collect the checked items; they replace checkedUploadingList
        // and checkedHistoryList only at the end, after both counts are known.
        synchronized (this) {
            checkedUploadingCount = 0;
            checkedHistoryCount = 0;
            List<UploadingFileEntity> uploadingList = new ArrayList<>();
            List<UpFileHistoryBean.UploadListBean> historyList = new ArrayList<>();
            if (null != adapter) {
                List<UploadingFileEntity> uploadingFiles = adapter.getUploadingFiles();
                if (null != uploadingFiles && uploadingFiles.size() > 0) {
                    for (UploadingFileEntity uploading : uploadingFiles) {
                        if (uploading.isCheckState()) {
                            uploadingList.add(uploading);
                            com.brivitor.libcommon.commonutil.Rlog.d("uploading","checkItemNum   loading fileName 选中:"+uploading.getFileName());
                            checkedUploadingCount++;
                        }
                    }
                }

                // With isUploading true the history group is not scanned and its count stays 0;
                // every call shown passes false, so both groups are always counted.
                if(!isUploading){
                    List<UpFileHistoryBean.UploadListBean> historyListData = adapter.getHistoryFiles();
                    if(null != historyListData && historyListData.size() > 0){
                        for(UpFileHistoryBean.UploadListBean history:historyListData){
                            if(history.isChecked()){
                                historyList.add(history);
                                com.brivitor.libcommon.commonutil.Rlog.d("uploading","checkItemNum  history  fileName 选中:"+history.getFileName());
                                checkedHistoryCount++;
                            }
                        }
                    }
                }
                adapter.setSelectedCounts(checkedUploadingCount,checkedHistoryCount);
            }
            // Example: two checked queued files and one checked history record give a total of 3,
            // the active button background and the text 已选3; a total of 0 turns the delete button
            // grey.
            if (checkedUploadingCount+checkedHistoryCount <= 0) {
                tvDelete.setBackgroundResource(R.color.basic_bg_gray);
            } else {
                tvDelete.setBackgroundResource(R.drawable.basic_bg_btn);
            }
            checkedUploadingList = uploadingList;
            checkedHistoryList = historyList;
            tvUpFileSize.setText("已选"+(checkedUploadingCount+checkedHistoryCount));
        }
    }

    /**
     * Check flags are carried over from the previous list before the field is replaced, so a
     * periodic refresh does not clear the user's selection in edit mode.
     */
    public void getUpHistoryDataSuccess(UpFileHistoryBean upFileHistoryBean) {
        historyLoaded = true;
        historyList = restoreCheckedState(upFileHistoryBean.getUploadList());
        if(adapter!=null){
            adapter.setHistoryFiles(historyList);
            if(mPresenter != null){
                StringBuilder uploadIds = new StringBuilder("");
                // Records with readState 0 are gathered into a comma list, newest id in front, and
                // sent in one request to mark them read; nothing is sent when all are already
                // read.
                for(UpFileHistoryBean.UploadListBean historyBean:historyList){
                    if(historyBean.getReadState() == 0){
                        if(TextUtils.isEmpty(uploadIds.toString())){
                            uploadIds = new StringBuilder(String.valueOf(historyBean.getUploadId()));
                        } else {
                            uploadIds.insert(0, historyBean.getUploadId() + ",");
                        }
                    }
                }
                if(!TextUtils.isEmpty(uploadIds.toString())){
                    ((UploadingListPresenter) mPresenter).updateReadState2(UploadingListActivity.this.readStateUrl,uploadIds.toString());
                }
            }
        }
    }

    /**
     * A failure still counts as loaded, so edit mode stays available; the old records are dropped
     * and the adapter shows the message as a hint.
     */
    public void getUpHistoryDataFail(String msg) {
        historyLoaded = true;
        if(adapter!=null){
            historyList.clear();
            adapter.setHint(msg);
        }
    }

    public void deleteUploadRecordSuccess() {
        Rlog.d("uploading","删除成功 重新获取历史列表");
        // The server has removed the checked history records, so only the history count is reset
        // before the list is fetched again.
        checkedHistoryCount = 0;
        if(adapter!=null) adapter.setSelectedCounts(checkedUploadingCount, checkedHistoryCount);
        Rlog.d("getUpHistoryData","--5");
        loadUpHistory();
    }

    /**
     * For each new record, the checked flag of an old record with the same uploadId is copied
     * over; a record with no match keeps its own flag. The old list is then emptied and the new
     * list returned for the caller to store.
     */
    private List<UpFileHistoryBean.UploadListBean> restoreCheckedState(List<UpFileHistoryBean.UploadListBean> list){
        for(UpFileHistoryBean.UploadListBean newBean:list){
            for(UpFileHistoryBean.UploadListBean oldBean:historyList){
                if(oldBean.getUploadId()== newBean.getUploadId()){
                    newBean.setChecked(oldBean.isChecked());
                }
            }
        }

        historyList.clear();
        return list;
    }
}
