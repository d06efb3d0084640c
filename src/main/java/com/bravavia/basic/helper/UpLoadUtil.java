/*
 * Uploads one file per instance to a cloud phone's server and reports progress, success and
 * failure through one static listener that every instance shares. starUpLoadFile marks the entity
 * UPLOADING and persists it, then asks the server for the upload count. speedUpload then hashes
 * the file on a pool thread and tries an instant upload. Only a resultCode of -1 from that request
 * leads to postFile and okUpload, which send the file in 512000-byte blocks. handleBlockResult
 * decides after each block whether to stop, send the next block or finish, and persists the
 * finished size. setStop, delete and setContinue act on the same entity through its
 * PAUSE/UPLOADING state.
 */
package com.bravavia.basic.helper;

import android.content.Context;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bravavia.basic.R;
import com.bravavia.basic.bean.ErrorBean;
import com.bravavia.basic.bean.Md5AndSha1Bean;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.data.db.DbFetcher;
import com.bravavia.basic.data.db.room.constant.UploadFileEntityConstant;
import com.bravavia.basic.data.db.room.entity.UploadingFileEntity;
import com.bravavia.basic.data.http.rxobserver.BaseJSONObserver;
import com.bravavia.bizlibrary.utils.SystemPrintUtil;
import com.jalvinia.libnetwork.NetworkManager;
import com.jalvinia.libnetwork.okhttp.upload.block.BlockUploadCallback;
import com.jalvinia.libnetwork.okhttp.upload.block.BlockUploadTask;
import com.brivitor.libcommon.RFThreadPool;
import com.brivitor.libcommon.commonutil.EncoderHandler;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * Description: 上传数据到服务器工具类
 * <p>
 * 内部包含了秒传、正常的分段上传、文件路径检测等上传内容
 */
public class UpLoadUtil {
    /**
     * Static, so the last setHandlerListener call applies to every instance. Each callback site
     * checks it for null and skips reporting when it is unset.
     */
    static ResponseListener listener;
    /**
     * Bytes per block. It decides whether the first request is the last block, and whether the
     * next block will be the last.
     */
    private static final int BLOCK_SIZE = 512000;
    /**
     * The task being uploaded. Its state, finishedSize and uploadId are changed in place and
     * written back through dbFetcher.
     */
    private UploadingFileEntity mUpFileBean;
    private Context context;
    /**
     * The raw resultInfo string from the count request. It is kept but does not change the flow.
     */
    private String mUploadedCount;
    private int mUserId;
    private DbFetcher dbFetcher;
    private String mPadCode;
    private String mSessionId;
    private String mUpLoadUrlHead;
    private String mResumeUploadUrl;
    private String mCancelUploadUrl;
    private String mGetUploadStatusUrl;


    /**
     * Base64编码
     */
    private static String encodeByte(byte[] key) {
        return Base64.encodeToString(key, 0, key.length, Base64.DEFAULT);
    }

    /**
     * Replaces the shared listener for all existing and future instances.
     */
    public static void setHandlerListener(ResponseListener responseListener) {
        listener = responseListener;
    }

    /**
     * The application context is kept so the instance holds no Activity. When the head equals the
     * sentinel string, a toast is shown and the URL fields and dbFetcher stay null.
     */
    public UpLoadUtil(Context context, String Url) {
        this.mUpLoadUrlHead = Url;
        this.context = context.getApplicationContext();
        if (!"无".equals(mUpLoadUrlHead)) {
            mResumeUploadUrl = mUpLoadUrlHead + "/upload/resumeUpload.html";
            mCancelUploadUrl = mUpLoadUrlHead + "/upload/cancelUpload.html";
            mGetUploadStatusUrl = mUpLoadUrlHead + "/upload/getUploadStatus.html";
            dbFetcher = DataManager.instance().dbFetcher();
        } else {
            ToastHelper.show("获取服务器地址失败");
        }

    }


    /**
     * Creates a new instance on every call, so each upload keeps its own entity and session
     * fields.
     */
    public static UpLoadUtil getInstance(Context context, String Url) {
        return new UpLoadUtil(context, Url);
    }

    /**
     * 开始上传一个文件
     * <p>
     * 上传文件总管理者
     * ①：判断检测个数；
     * ②：检测秒传（检测量）
     * ③：正常上传；
     *
     * @param padCode      当前云手机的padcode
     * @param upFileBean   上传文件对应的类
     * @param Url          上传的基本url头
     * @param sessionId    添加账号时的sessionId
     * @param userId       当前登录的账号id（或添加账号时的id）
     */
    public void starUpLoadFile(String padCode, UploadingFileEntity upFileBean, String Url, String sessionId, int userId) {
        // The state is set to UPLOADING and persisted before any request, so the stored row shows
        // the task as active while the checks run.
        mPadCode = padCode;
        // Only the head is replaced here. okUpload still posts to mResumeUploadUrl, which the
        // constructor built from its own head.
        mUpLoadUrlHead = Url;
        String selectCountUrl = mUpLoadUrlHead + "/upload/selectCount.html";
        mUpFileBean = upFileBean;
        mUpFileBean.setUpLoadFileState(UploadFileEntityConstant.UPLOADING);
        Rlog.d("uploadLogic", mUpFileBean.getFileName() + "updateUpLoadingTask UPLOADING ");
        dbFetcher.updateUpLoadingTask(context, mUpFileBean);
        mUserId = userId;
        mSessionId = sessionId;
        uploadScriptCount(selectCountUrl, padCode, sessionId, userId);
    }

    /**
     * 检测当前的已经上传的脚本个数，成功后继续进行检测秒传功能
     *
     * @param padCode   当前云手机的padcode
     * @param sessionId 添加账号时的sessionId
     * @param userId    当前登录的账号id（或添加账号时的id）
     * @param url       上传的基本检测数量的url头
     */
    private void uploadScriptCount(String url, String padCode, String sessionId, int userId) {
        // The server count request is made with the sessionId and userId arguments, not with these
        // stored values.
        String sessionId1 = (String) CCSPUtil.get(context, "session_id", "");
        int userId1 = (int) CCSPUtil.get(context, "userId", 0);
        Rlog.d("uploadLogic", mUpFileBean.getFileName() + "检测已经上传脚本的个数" + " sessiodId:" + sessionId);
        // On success the chain moves on to speedUpload whatever the count is. Both failure
        // callbacks report to the listener and end the chain.
        DataManager.instance().uploadScriptCount(url, sessionId, userId, padCode).subscribe(new BaseJSONObserver("uploadScriptCount") {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                mUploadedCount = jsonObject.getString("resultInfo");
                int uploadCount = Integer.valueOf(mUploadedCount);
                speedUpload();
            }

            @Override
            public void onFail(ErrorBean errorBean) {
                Rlog.d("uploadLogic", "检测数量失败");
                if (listener != null) {
                    listener.onFailure(errorBean.getErrorMsg(), mUpFileBean);
                }
            }

            @Override
            public void onErrorCode(JSONObject errorJson) {
                Rlog.d("uploadLogic", "检测数量失败");
                if (listener != null) {
                    listener.onFailure(errorJson.getString("resultInfo"), mUpFileBean);
                }
            }
        });
    }


    /**
     * 开始秒传
     * <p>
     * 分为以下动作：
     * ①：加锁后开启子线程进行秒传检测；
     * ②：①：true：秒传成功；回调成功结果，删除数据库结果；
     * ②：②：false：进行正常分段上传；
     */
    public void speedUpload() {
        // Only an exception thrown while handing the task to RFThreadPool reaches this catch. It
        // gets a toast and a log line, not a listener call.
        try {
            RFThreadPool.runInPool(new Runnable() {
                @Override
                public void run() {
                    //加锁防止多线程同时进入
                    synchronized (mUpFileBean.getUpFile().getPath()) {
                        // Hashing and the instant-upload request run while holding the monitor of
                        // the path object.
                        requestSpeedUp();
                    }
                }
            });

        } catch (Exception e) {
            ToastHelper.show("解析文件异常");
            SystemPrintUtil.out(e.getMessage());
        }
    }

    /**
     * 进行网络请求，检测是否能进行秒传
     * <p>
     * ①：获取文件的md5和sha1加密码
     * ②：invoke秒传接口
     */
    private void requestSpeedUp() {
        // Each digest reads the whole file, so a large file is read twice before any request is
        // sent.
        String fileMd5 = EncoderHandler.digestForFile(mUpFileBean.getUpFile(), "MD5");
        String fileSha1 = EncoderHandler.digestForFile(mUpFileBean.getUpFile(), "SHA");
        Md5AndSha1Bean md5AndSha1Bean = new Md5AndSha1Bean(fileMd5, fileSha1);
        //秒传
        DataManager.instance().speedUpload(mUpLoadUrlHead + "/upload/speedUpload.html",
                mSessionId, mUserId, mPadCode, mUpFileBean.getFileName(),
                md5AndSha1Bean.getMD5(), md5AndSha1Bean.getSHA1(), mUpFileBean.getAutoInstall(),
                mUpFileBean.getPackageName()).subscribe(new BaseJSONObserver("speedUpload") {
            // The server already has the content, so the task row is deleted, the listener gets
            // full progress and then success, and the server's resultInfo is toasted.
            @Override
            public void onSuccess(JSONObject jsonObject) {
                //秒传成功
                Rlog.d("uploadLogic", mUpFileBean.getFileName() + " 秒传成功 " + "json:" + jsonObject.toString());
                //删除数据库中这条任务
                dbFetcher.deleteUpLoadingFile(context, mUpFileBean.getPadCode(), mUpFileBean.getFilepath());
                if (listener != null) {
                    //如果秒传成功进行进度的回调，回调了满进度，防止显示百分比不是100%
                    listener.onProgress(mUpFileBean, mUpFileBean.getTotalSize(), mUpFileBean.getTotalSize());
                    listener.onSuccess(mUpFileBean);
                }
                ToastHelper.show(jsonObject.getString("resultInfo"));
            }

            @Override
            public void onFail(ErrorBean errorBean) {
                //秒传失败（不能进行秒传）；
                if (listener != null) {
                    // A transport-level failure is reported as failure and does not fall back to
                    // the block upload.
                    listener.onFailure(errorBean.getErrorMsg(), mUpFileBean);
                }
            }

            @Override
            public void onErrorCode(JSONObject errorJson) {
                Rlog.d("uploadLogic", mUpFileBean.getFileName() + "  json:" + errorJson.toString());
                //秒传失败的话，判断该错误码是不是应该进行正常的分段上传的错误码
                try {
                    // A missing resultCode makes getInteger return null, and unboxing it throws.
                    // The catch reports that, like any exception from postFile, as a failure with
                    // the exception message.
                    int resultCode = errorJson.getInteger("resultCode");
                    // Only -1 leads to the normal block upload. Every other code is reported as
                    // failure with the server's resultInfo.
                    if (resultCode == -1) {
                        Rlog.d("uploadLogic", mUpFileBean.getFileName() + "开始正常上传");
                        //文件不存在,进行自分段上传
                        postFile();
                    } else {
                        //秒传失败，并且失败原因不应该进行正常上传
                        Rlog.d("uploadLogic", "秒传失败");
                        if (listener != null) {
                            listener.onFailure(errorJson.getString("resultInfo"), mUpFileBean);
                        }
                    }

                } catch (Exception e) {
                    //发生异常
                    if (listener != null) {
                        listener.onFailure(e.getMessage(), mUpFileBean);
                    }
                    SystemPrintUtil.out(e.getMessage());
                }
            }
        });
    }

    /**
     * 检测文件是否还存在，存在的话开启okhttp进行正常上传
     *
     * @throws Exception
     */
    public void postFile() throws Exception {
        // Upload continues only when the file exists and is non-empty. A missing file or a
        // zero-length file is reported to the listener as success, its row is removed and a toast
        // is shown.
        if (mUpFileBean.getUpFile().exists()) {
            if (mUpFileBean.getUpFile().length() > 0) {
                okUpload();
            } else {
                if (listener != null) {
                    listener.onSuccess(mUpFileBean);
                }
                dbFetcher.deleteUpLoadingFile(context, mUpFileBean.getPadCode(), mUpFileBean.getFilepath());
                ToastHelper.show(context.getResources().getString(R.string.basic_file_is_null));
            }

        } else {
            if (listener != null) {
                listener.onSuccess(mUpFileBean);
            }
            dbFetcher.deleteUpLoadingFile(context, mUpFileBean.getPadCode(), mUpFileBean.getFilepath());
            ToastHelper.show(context.getResources().getString(R.string.basic_file_is_null));
        }
    }

    /**
     * 使用okhttp进行分段上传
     * <p>
     * ①：设置初始值
     * ②：设置多块上传的url
     * ③：得到该文件的路径名
     * ④：是否为多块
     * ⑤：构造进度监听回调，下一块上传回调
     */
    public void okUpload() {
        // Start offset for this run, taken from the persisted finishedSize. handleBlockResult
        // updates that value after each block, so a resumed task starts at the last recorded byte.
        long uploadCount = mUpFileBean.getFinishedSize();

        //如果状态为停止上传，不进行上传
        if (mUpFileBean.getUpLoadFileState() == UploadFileEntityConstant.PAUSE) {
            // A task paused before this point is not sent at all. Its row and state are left
            // unchanged.
            return;
        }
        String fileName = mUpFileBean.getFileName();
        String autoInstall = mUpFileBean.getAutoInstall();
        String packageName = mUpFileBean.getPackageName();

        Rlog.d("uploadLogic", fileName + "正常上传:okUpload");
        // The file is checked again by its stored path string. A missing file here is a failure,
        // unlike in postFile.
        if (!fileIsExists(mUpFileBean.getFilepath())) {
            if (listener != null) {
                listener.onFailure("该文件不存在，可删除任务重新上传", mUpFileBean);
            }
            return;
        }
        // The library reads the file from the given absolute path, starting at uploadCount bytes,
        // and sends each block under the form key "fileData".
        BlockUploadTask blockUploadTask = new BlockUploadTask.Builder()
                .setUploadUrl(mResumeUploadUrl)
                .setFileKey("fileData")
                // 文件 绝对路径
                .setFilePath(mUpFileBean.getFilepath())
                .setUploadedBytes(uploadCount)  // 已上传的字节数，作为起始位置
                // the upload library reads each block with the task's retry count as its size
                .setRetryCount(BLOCK_SIZE)
                .build();

        // Example: with nothing uploaded and a 1,000,000-byte file, 0 + 512000 <= 1000000, so
        // there are multiple blocks and finish is "0". A 300,000-byte file gives false and finish
        // "1", so the first block is the last.
        boolean hasMultiBlocks;
        // 判断是否为多块
        if (uploadCount + BLOCK_SIZE <= mUpFileBean.getUpFile().length()) {
            hasMultiBlocks = true;
        } else {
            hasMultiBlocks = false;
        }
        Rlog.d("uploadLogic", mUpFileBean.getFileName() + "  hasMultiBlocks = " + hasMultiBlocks);
        Rlog.d("uploadLogic", "md5 = " + mUpFileBean.getMd5() + "  fileTrack = " + mUpFileBean.getFileTrack());
        // These parameters describe the first block. start and finish for later blocks are written
        // into the map that handleBlockResult fills.
        NetworkManager.getInstance().newBlockUploadRequest().url(mResumeUploadUrl)
                .setUploadInfo(blockUploadTask)
                .addParam("sessionId", mSessionId)
                .addParam("userId", String.valueOf(mUserId))
                .addParam("padCode", mPadCode)
                .addParam("fileName", fileName)
                .addParam("autoInstall", autoInstall)
                .addParam("packageName", packageName)
                .addParam("start", String.valueOf(uploadCount))
                .addParam("finish", hasMultiBlocks ? "0" : "1") // 如果不是多块就传进去1，若是多块就传进去0
                .addParam("md5", mUpFileBean.getMd5())
                .addParam("fileTrack", mUpFileBean.getFileTrack())
                .setCallback(new BlockUploadCallback() {
                    @Override
                    public void onUploadBlockStatus(BlockUploadTask task, int errorCode) {
                    }

                    // Only logged. The listener's progress comes from handleBlockResult, once per
                    // block response.
                    @Override
                    public void onProgress(BlockUploadTask blockUploadTask) {
                        Rlog.d("upFile", "onProgress：" + blockUploadTask.getUploadedBytes());
                    }

                    // The response body is parsed with fastjson. The returned ACTION_ constant,
                    // chosen in handleBlockResult, tells the library what to do after this block.
                    @Override
                    public int onHandleNextBlock(String response, Map<String, String> headerMap, BlockUploadTask task) {
                        JSONObject jsonObject = JSON.parseObject(response);
                        Rlog.d("upFile", "onHandleNextBlock");
                        return handleBlockResult(jsonObject, headerMap, task);
                    }

                }).build().subscribe(new Consumer<BlockUploadTask>() {
            @Override
            public void accept(BlockUploadTask blockUploadTask) throws Exception {
                onUploadTaskReceived(blockUploadTask);
            }

            public void onUploadTaskReceived(BlockUploadTask blockUploadTask) throws Exception {

            }
        }, new Consumer<Throwable>() {
            //这为网络异常时回调
            @Override
            public void accept(Throwable throwable) throws Exception {
                onUploadError(throwable);
            }

            // The failure is reported with a fixed network-error message. The row and its
            // finishedSize are not touched, so setContinue can resume from the last recorded
            // offset.
            public void onUploadError(Throwable throwable) throws Exception {
                if (listener != null) {
                    Rlog.d("uploadLogic", mUpFileBean.getFileName() + "分段上传失败");
                    listener.onFailure("网络异常，上传失败", mUpFileBean);
                }
            }
        }, new Action() {
            //全部上传完成后的回调
            @Override
            public void run() throws Exception {
                // On completion the listener gets success before the task row is deleted from the
                // database.
                if (listener != null) {
                    Rlog.d("uploadLogic", mUpFileBean.getFileName() + "   正常上传成功");
                    listener.onSuccess(mUpFileBean);
                }
                dbFetcher.deleteUpLoadingFile(context, mUpFileBean.getPadCode(), mUpFileBean.getFilepath());
            }
        });
    }


    /**
     * 处理分段返回的结果
     * ①：是否为暂停，暂停的话返回2
     * ②：获取uploadID
     * ③：获得这次响应的接口的错误码（单次）
     */
    private int handleBlockResult(JSONObject jsonObject, Map<String, String> headerMap, BlockUploadTask task) {
        //已停止则不继续上传
        if (mUpFileBean.getUpLoadFileState() == UploadFileEntityConstant.PAUSE) {
            // The pause check comes before the response is read, so finishedSize and the database
            // row stay as they were for this block.
            return BlockUploadCallback.ACTION_STOP;
        }
        // Stays ACTION_STOP for any resultCode other than "0" and "2", so an unexpected code ends
        // the upload after the failure is reported.
        int flag = BlockUploadCallback.ACTION_STOP;
        // Both lengths come from the library's upload source. finishedSize is set before the
        // switch, so the write at the end records progress for every outcome.
        long uploadCount = task.getUploadSource().getUploadedLength();
        long totalCount = task.getUploadSource().getTotalLength();
        mUpFileBean.setFinishedSize(uploadCount);
        String resultCode = jsonObject.getString("resultCode");
        switch (resultCode) {
            // The server has the whole file. Its uploadId and the UPLOAD_SUCCESS_SERVER state are
            // stored, and the listener gets progress at 100%.
            case "0"://单条任务上传完毕
                Rlog.d("uploadLogic", mUpFileBean.getFileName() + "   一个文件上传完");
                String uploadID = jsonObject.getString("uploadId");
                mUpFileBean.setUploadId(uploadID);
                mUpFileBean.setUpLoadFileState(UploadFileEntityConstant.UPLOAD_SUCCESS_SERVER);
                if (listener != null) {
                    listener.onProgress(mUpFileBean, totalCount, totalCount);
                }
                flag = BlockUploadCallback.ACTION_SUCCESS;
                break;
            // The server wants more data. Progress is reported, and the start offset and finish
            // flag for the next block are written into the header map.
            case "2": //多块上传
                if (listener != null) {
                    listener.onProgress(mUpFileBean, uploadCount, totalCount);
                }
                // 设置下一块的起始位置
                headerMap.put("start", String.valueOf(task.getUploadSource().getUploadedLength()));
                // Example: with a total of 1,000,000 and 512,000 uploaded, 488,000 bytes remain,
                // which is <= 512000, so the next block is marked as the last with finish "1".
                if (task.getUploadSource().getTotalLength() - task.getUploadSource().getUploadedLength() <= BLOCK_SIZE) {
                    Rlog.d("uploadLogic", mUpFileBean.getFileName() + "   下一块是否为最后一块：是");
                    headerMap.put("finish", String.valueOf(1));
                } else {
                    Rlog.d("uploadLogic", mUpFileBean.getFileName() + "   下一块是否为最后一块：否");
                    headerMap.put("finish", String.valueOf(0));
                }
                flag = BlockUploadCallback.ACTION_NEXT;
                break;
            // The failure is reported with the server's resultInfo, and the flag stays
            // ACTION_STOP.
            default:
                if (listener != null) {
                    listener.onFailure(jsonObject.getString("resultInfo"), mUpFileBean);
                }
                Rlog.d("uploadLogic", mUpFileBean.getFileName() + "分段上传失败");
                break;
        }
        // Reached by all three switch branches, so the stored row always matches the entity's
        // latest finishedSize, state and uploadId after a processed response.
        dbFetcher.updateUpLoadingTask(context, mUpFileBean);
        return flag;
    }

    /**
     * 判断列表中是否已有与当前文件路径相同的上传文件
     *
     * @param path 需要加入的文件path
     * @param list 正在上传列表中的文件
     */
    public static boolean containsKey(String path, List<UploadingFileEntity> list) {
        // Compares by exact String equality of the file path. The first match returns true, and an
        // empty list returns false.
        boolean flag = false;
        Rlog.d("add_upFile", "需要加入的文件路径：" + path);
        for (UploadingFileEntity ccUploadingFileEntity : list) {
            // Entries with a null entity, file or path are skipped instead of counted as a match.
            if (ccUploadingFileEntity != null && ccUploadingFileEntity.getUpFile() != null && ccUploadingFileEntity.getUpFile().getPath() != null) {
                Rlog.d("add_upFile", ccUploadingFileEntity.getFileName() + ":文件路径：" + ccUploadingFileEntity.getUpFile().getPath());
                if (ccUploadingFileEntity.getUpFile().getPath().equals(path)) {
                    flag = true;
                    Rlog.d("add_upFile", ": return true;：" + ccUploadingFileEntity.getUpFile().getName());
                    return flag;
                }
            }
        }
        Rlog.d("add_upFile", ": return false;：");
        return flag;
    }


    /**
     * Only flips the state to PAUSE. The request already running is not cancelled, and the pause
     * takes effect at okUpload's check or the next block response.
     */
    public void setStop() {
        if (mUpFileBean != null) {
            mUpFileBean.setUpLoadFileState(UploadFileEntityConstant.PAUSE);
        }
    }

    /**
     * Behaves exactly as setStop, marking the current entity PAUSE.
     */
    public void delete() {
        if (mUpFileBean != null) {
            mUpFileBean.setUpLoadFileState(UploadFileEntityConstant.PAUSE);
        }
    }

    /**
     * Resumes straight from postFile, skipping the count check and the instant upload. It uses the
     * session, user and pad fields left by an earlier starUpLoadFile on this instance.
     */
    public void setContinue(UploadingFileEntity upLoadEntity) {

        this.mUpFileBean = upLoadEntity;
        // The state is set only in memory here. It is persisted when the next block result goes
        // through handleBlockResult.
        mUpFileBean.setUpLoadFileState(UploadFileEntityConstant.UPLOADING);
        try {
            Rlog.d("uploadLogic", mUpFileBean.getFileName() + "   setContinue");
            postFile();
        } catch (Exception e) {
            if (listener != null) {
                listener.onFailure(e.getMessage(), mUpFileBean);
            }
            SystemPrintUtil.out(e.getMessage());
        }
    }

    /**
     * 检测当前文件是否存在
     *
     * @param filePath 文件路径
     */
    public boolean fileIsExists(String filePath) {
        // A null path makes the File constructor throw, and that is treated the same as a missing
        // file.
        try {
            File f = new File(filePath);
            if (!f.exists()) {
                return false;
            }

        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Receives the upload callbacks. onFailure's message comes from the server's resultInfo, from
     * an exception, or from fixed text.
     */
    public interface ResponseListener {
        void onProgress(UploadingFileEntity taskEntity, long finishedSize, long totalSize);

        void onSuccess(UploadingFileEntity taskEntity);

        void onFailure(String msg, UploadingFileEntity taskEntity);
    }

}
