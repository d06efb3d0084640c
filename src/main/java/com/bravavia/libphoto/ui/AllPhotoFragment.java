/*
 * Shows a list of images in a three-column grid and, when one is tapped, hands it to the system
 * crop screen through CircleImageUtil, keeping the returned output path for getFilePath. The image
 * list travels in the fragment arguments from newInstance to inflateView, which then builds the
 * grid. A scroll listener pauses the shared Fresco pipeline during flings once the heap has grown
 * to half the app's memory class, and resumes it on any other scroll state. onDestroy resumes it
 * as well, so the pause is lifted when the fragment is destroyed.
 */
package com.bravavia.libphoto.ui;

import android.app.ActivityManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.bravavia.bizlibrary.uibase.fragment.BaseFragment;
import com.bravavia.bizlibrary.utils.SystemPrintUtil;
import com.bravavia.bizlibrary.widget.DividerItemDecoration;
import com.bravavia.libphoto.R;
import com.bravavia.libphoto.R2;
import com.bravavia.libphoto.adapter.PhotoAlbumGridAdapter;
import com.bravavia.libphoto.bean.ImageInfo;
import com.bravavia.libphoto.utils.CircleImageUtil;
import com.brivitor.libcommon.commonutil.Rlog;

import java.io.File;
import java.io.Serializable;
import java.util.List;

/**
 * 全部图片 fragment
 */

public class AllPhotoFragment extends BaseFragment {

    /**
     * Ratio of heap size to memory class at or above which a fling pauses decoding, e.g. 128 MB of
     * a 256 MB class gives 0.5 and pauses.
     */
    private static final float PAUSE_LAODING_THRESHOLD = 0.5f;//超过50%暂停 fresco 解码请求
    private static final int MB_BYTE_COUNT = 1024 * 1024;
    private static final String ARG_PARAM1 = "param1";
    @BindView(R2.id.recyclerView)
    RecyclerView mRecyclerView;
    private List<ImageInfo> mImageInfoList;
    /**
     * Per-app memory class in MB, read in initAdapter; it stays 0 if no ActivityManager is
     * returned, and that disables pausing.
     */
    private int memoryClassInMegabytes = 0;
    private String absolutePicPath;
    private String mFolder;
    /**
     * The list is cast to Serializable, so it must be a serializable List implementation such as
     * ArrayList, or the cast throws ClassCastException.
     */
    public static AllPhotoFragment newInstance(List<ImageInfo> mImageInfoList) {
        AllPhotoFragment fragment = new AllPhotoFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, (Serializable) mImageInfoList);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.photo_fragment_all_layout;
    }

    @Override
    protected void inflateView(View view) {
        // Without arguments, or with no list in them, the adapter is still built, with a null
        // list.
        if (getArguments() != null) {
            mImageInfoList = (List<ImageInfo>) getArguments().getSerializable(ARG_PARAM1);
            if (mImageInfoList != null) {
                Rlog.d("AlbumPhoto", "二级目录  inflateView mAlbumFolderInfoList:" + mImageInfoList.size());
            }
        }
        initAdapter();
    }

    private void initAdapter() {
        final PhotoAlbumGridAdapter adapter = new PhotoAlbumGridAdapter(mImageInfoList);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(mContext, 1));
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        adapter.setOnItemClickLitener(new PhotoAlbumGridAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position, String path) {
                File file = new File(path);
                Uri mPicUri = null;
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        mPicUri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileProvider", file);
                    } else {
                        mPicUri = Uri.fromFile(file);
                    }

                } catch (Exception e) {
                    SystemPrintUtil.out(e.getMessage());
                }

                Rlog.d("actionCrop", "onItemClick:" + file.length());
                if (mPicUri == null) {
                    return;
                }
                // Request code 1 identifies the crop result; the returned URI is the crop output
                // file, or null when CircleImageUtil.init has not run, in which case the previous
                // path is kept.
                mPicUri = CircleImageUtil.startActionCrop(mPicUri, getActivity(), 1);
                if (mPicUri != null) {
                    absolutePicPath = mPicUri.getPath();
                }
            }
        });
        mRecyclerView.setAdapter(adapter);
        //获取应用可用内存大小
        ActivityManager activityManager = (ActivityManager) mContext.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        // getMemoryClass is in megabytes, the same unit pauseImageLoading uses for the heap size.
        if (activityManager != null) {
            memoryClassInMegabytes = activityManager.getMemoryClass();
        }
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only a settling fling pauses decoding; idle, dragging and any other state resume
                // it, so images load again as soon as the list is at rest or under the finger.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        resumeImageLoading();//空闲拖动停止时，恢复
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        resumeImageLoading();
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        pauseImageLoading();
                        break;
                    default:
                        resumeImageLoading();
                        break;
                }
            }
        });
    }

    private void pauseImageLoading() {
        // Integer division truncates totalMemory to whole megabytes before the float conversion,
        // e.g. 200.9 MB becomes 200; with a memory class of 256 that gives 0.78, which pauses the
        // pipeline.
        float memoryUsage = Runtime.getRuntime().totalMemory() / MB_BYTE_COUNT;
        // 当内存过半的时候，暂停Fresco加载
        if (memoryClassInMegabytes != 0 && memoryUsage / memoryClassInMegabytes >= PAUSE_LAODING_THRESHOLD && !Fresco.getImagePipeline().isPaused()) {
            Fresco.getImagePipeline().pause();
        }
    }

    /**
     * Undoes pauseImageLoading; the pipeline is process-wide, so this also lets image loads
     * elsewhere in the app continue.
     */
    private void resumeImageLoading() {
        // 当 Fresco 暂停时，启动
        if (Fresco.getImagePipeline().isPaused()) {
            Fresco.getImagePipeline().resume();
        }
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Path of the crop output file from the last tap that started a crop, or null before any.
     */
    public String getFilePath() {
        return absolutePicPath;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //避免报错 强制恢复
        try {
            // The Fresco pipeline is shared by the whole process, so a pause left by a fling here
            // would keep blocking image loads after the fragment is gone; any exception is only
            // logged.
            if (Fresco.getImagePipeline().isPaused()) {
                Fresco.getImagePipeline().resume();
            }
        } catch (Exception e) {
            SystemPrintUtil.out(e.getMessage());
        }
    }
}
