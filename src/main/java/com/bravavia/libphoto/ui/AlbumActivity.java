/*
 * Screen that starts an image scan when it is created. Once refreshAlbumData receives the folder
 * list, it shows that list in a folder fragment, and it swaps in a photo fragment when a folder is
 * picked. Photo fragments are cached per folder, so reopening a folder reuses its fragment. The
 * back button returns from a photo view to the folder list before leaving. When a child activity
 * returns OK for request 1, the file path chosen in the current photo fragment is sent back with
 * result code 321.
 */
package com.bravavia.libphoto.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bravavia.bizlibrary.uibase.activity.BaseLayoutActivity;
import com.bravavia.bizlibrary.utils.SystemPrintUtil;
import com.bravavia.libphoto.R;
import com.bravavia.libphoto.bean.AlbumFolderInfo;
import com.bravavia.libphoto.bean.AlbumViewData;
import com.bravavia.libphoto.presenter.AlbumViewListener;
import com.bravavia.libphoto.presenter.ImageScannerPresenter;
import com.bravavia.libphoto.presenter.ImageScannerPresenterImpl;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.commonutil.Rlog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 相册模块。包含相册文件夹显示，相册文件夹内部图片显示
 */
public class AlbumActivity extends BaseLayoutActivity implements AlbumViewListener {
    private final String TAG = AlbumActivity.class.getSimpleName();
    private List<AlbumFolderInfo> mAlbumFolderInfoList;
    private AllPhotoFragment mAllPhotoFragment;
    private AlbumFolderFragment mAlbumFolderFragment;
    private TextView titleView;
    private ImageScannerPresenter mImageScannerPresenter;

    /**
     * Lookups here rely on AlbumFolderInfo equals and hashCode, so folders with equal name, images
     * and cover share one fragment.
     */
    private HashMap<AlbumFolderInfo, AllPhotoFragment> mAlbumDetailFragmentMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView = findViewById(R.id.title);
        titleView.setText("相册");
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rapid repeated taps are ignored.
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                }
                // A visible folder list means back leaves the screen. Otherwise a photo fragment
                // is showing, so the title resets and the folder list returns. With no folder
                // fragment yet, because data has not arrived, back leaves directly.
                if (null != mAlbumFolderFragment) {
                    if (mAlbumFolderFragment.isVisible()) {
                        // This guard avoids a second back press on an activity that is already
                        // finishing.
                        if (!isFinishing()) {
                            onBackPressed();
                        }
                    } else {
                        refreshFolderName("相册");
                        updateFragment(mAlbumFolderFragment);
                    }
                } else {
                    if (!isFinishing()) {
                        onBackPressed();
                    }
                }
            }
        });
        Rlog.d("AlbumPhoto", TAG + "onCreate");
        // The presenter is built with this activity, which implements AlbumViewListener.
        mImageScannerPresenter = new ImageScannerPresenterImpl(this);
        mImageScannerPresenter.startScanImage(getApplicationContext(), getSupportLoaderManager());
    }

    /**
     * 切换相册。
     */
    @Override
    public void switchAlbumFolder(AlbumFolderInfo albumFolderInfo) {
        if (albumFolderInfo != null) {
            // On a cache miss the fragment is created from the folder's image list and stored, so
            // a second click on the same folder reuses it.
            mAllPhotoFragment = mAlbumDetailFragmentMap.get(albumFolderInfo);
            if (null == mAllPhotoFragment) {
                mAllPhotoFragment = AllPhotoFragment.newInstance(albumFolderInfo.getImageInfoList());
                mAlbumDetailFragmentMap.put(albumFolderInfo, mAllPhotoFragment);
            }
            // mAllPhotoFragment also records the last opened photo fragment, and onActivityResult
            // reads the chosen path from it.
            updateFragment(mAllPhotoFragment);
            refreshFolderName(albumFolderInfo.getFolderName());
        }
    }

    private void refreshFolderName(String folderName) {
        // A null or empty name keeps the previous title, so a folder without a name leaves "相册"
        // showing.
        if (!TextUtils.isEmpty(folderName)) {
            titleView.setText(folderName);
        }
    }

    /**
     * 刷新数据
     */
    @Override
    public void refreshAlbumData(AlbumViewData albumViewData) {
        Rlog.d("AlbumPhoto", "refreshAlbumData");
        // Null data becomes an empty list, so the size log and fragment creation still run, and
        // the folder fragment then reports an empty album.
        if (albumViewData != null) {
            mAlbumFolderInfoList = albumViewData.getAlbumFolderInfoList();
        } else {
            mAlbumFolderInfoList = new ArrayList<>();
        }
        Rlog.d("AlbumPhoto", "mAlbumFolderInfoList:" + mAlbumFolderInfoList.size());
        // Each call builds a fresh folder fragment. The container stays hidden until this point.
        mAlbumFolderFragment = AlbumFolderFragment.newInstance(mAlbumFolderInfoList);
        setUpFragment(mAlbumFolderFragment);
        findViewById(R.id.fragmentContainer).setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Rlog.d("AlbumPhoto", "onActivityResult requestCode :" + requestCode + "  resultCode:" + resultCode);
        // Only RESULT_OK with request code 1 is handled; every other result is ignored.
        if (resultCode == RESULT_OK){
            switch (requestCode){
                case 1:
                    if (mAllPhotoFragment == null) {
                        return;
                    }
                    // A null path means nothing was chosen, so the activity stays open.
                    String filePath = mAllPhotoFragment.getFilePath();
                    if (filePath == null) {
                        return;
                    }
                    try {
                        // The launching intent is reused to carry filePath back to the caller
                        // before finishing.
                        Intent i = getIntent();
                        i.putExtra("filePath", filePath);
                        setResult(321, i);
                        Rlog.d("AlbumPhoto", "AlbumActivity  finish");
                        finish();
                    } catch (Exception e) {
                        SystemPrintUtil.out(e.getMessage());
                    }
               break;
            }
        }
    }
}
