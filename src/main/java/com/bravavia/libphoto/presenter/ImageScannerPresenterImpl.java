package com.bravavia.libphoto.presenter;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import com.bravavia.libphoto.bean.AlbumFolderInfo;
import com.bravavia.libphoto.bean.AlbumViewData;
import com.bravavia.libphoto.bean.ImageInfo;
import com.bravavia.libphoto.bean.ImageScanResult;
import com.brivitor.libcommon.commonutil.Rlog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Scans the device's pictures (MediaStore.Images, newest first) with a CursorLoader and hands the
 * album screen its folders: "所有图片" first, then each folder that holds pictures, its cover being
 * its newest picture. Files that no longer exist are left out.
 */
public class ImageScannerPresenterImpl implements ImageScannerPresenter {

    static final String ALL_PICTURES = "所有图片";
    /**
     * A fixed id makes each restartLoader call replace the previous scan rather than run beside
     * it.
     */
    private static final int LOADER_ID = 0x1A5;

    private final AlbumViewListener mAlbumViewListener;
    private final ImageScannerModel mModel = new Model();

    public ImageScannerPresenterImpl(AlbumViewListener albumViewListener) {
        mAlbumViewListener = albumViewListener;
    }

    @Override
    public void startScanImage(final Context context, LoaderManager supportLoaderManager) {
        // Each delivered cursor is read into a fresh AlbumViewData; nothing carries over from an
        // earlier scan.
        mModel.startScanImage(context, supportLoaderManager, new ImageScannerModel.OnScanImageFinish() {
            @Override
            public void onFinish(ImageScanResult imageScanResult) {
                if (mAlbumViewListener != null) {
                    mAlbumViewListener.refreshAlbumData(mModel.archiveAlbumInfo(context, imageScanResult));
                }
            }
        });
    }

    /** The MediaStore scan. */
    static class Model implements ImageScannerModel {

        /**
         * read() looks these columns up by name. If one is absent its index is -1 and read() falls
         * back: with no path the row is skipped, with no time it is 0.
         */
        private static final String[] PROJECTION = {
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DATE_ADDED
        };

        @Override
        public void startScanImage(final Context context, LoaderManager loaderManager,
                                   final OnScanImageFinish onScanImageFinish) {
            loaderManager.restartLoader(LOADER_ID, null, new LoaderManager.LoaderCallbacks<Cursor>() {
                @Override
                public Loader<Cursor> onCreateLoader(int id, Bundle args) {
                    // Only JPEG and PNG are queried. DATE_ADDED DESC makes the first picture met
                    // in each folder its newest, which archiveAlbumInfo uses as the cover.
                    return new CursorLoader(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION,
                            MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?",
                            new String[]{"image/jpeg", "image/png"},
                            MediaStore.Images.Media.DATE_ADDED + " DESC");
                }

                @Override
                public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
                    onScanImageFinish.onFinish(read(cursor));
                }

                // read() does not keep the cursor, so there is nothing to release here.
                @Override
                public void onLoaderReset(Loader<Cursor> loader) {
                }
            });
        }

        /**
         * Groups rows by parent folder in cursor order. A row with no path, a file that no longer
         * exists or a file with no parent is skipped. A null or empty cursor gives an empty
         * result.
         */
        ImageScanResult read(Cursor cursor) {
            ImageScanResult result = new ImageScanResult();
            if (cursor == null) {
                return result;
            }
            int dataColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            int timeColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED);
            if (!cursor.moveToFirst()) {
                return result;
            }
            do {
                String path = dataColumn < 0 ? null : cursor.getString(dataColumn);
                if (path == null) {
                    continue;
                }
                File file = new File(path);
                File folder = file.getParentFile();
                if (!file.exists() || folder == null) {
                    continue;
                }
                // A missing time column gives 0, which sorts such pictures last in the
                // all-pictures list.
                long time = timeColumn < 0 ? 0 : cursor.getLong(timeColumn);
                String key = folder.getAbsolutePath();
                List<ImageInfo> images = result.getAlbumImageListMap().get(key);
                if (images == null) {
                    images = new ArrayList<>();
                    result.getAlbumImageListMap().put(key, images);
                    result.getAlbumFolderList().add(folder);
                }
                images.add(new ImageInfo(file, time));
            } while (cursor.moveToNext());
            Rlog.d("AlbumPhoto", "scan folders:" + result.getAlbumFolderList().size());
            return result;
        }

        @Override
        public AlbumViewData archiveAlbumInfo(Context context, ImageScanResult imageScanResult) {
            AlbumViewData data = new AlbumViewData();
            if (imageScanResult == null || imageScanResult.getAlbumFolderList().isEmpty()) {
                return data;
            }
            List<ImageInfo> all = new ArrayList<>();
            List<AlbumFolderInfo> folders = new ArrayList<>();
            for (File folder : imageScanResult.getAlbumFolderList()) {
                List<ImageInfo> images = imageScanResult.getAlbumImageListMap().get(folder.getAbsolutePath());
                if (images == null || images.isEmpty()) {
                    continue;
                }
                all.addAll(images);
                AlbumFolderInfo info = new AlbumFolderInfo();
                info.setFolderName(folder.getName());
                info.setImageInfoList(images);
                // images is the scan result's own list, handed on as it is. Its first entry is the
                // folder's newest picture, given the DESC query.
                info.setFrontCover(images.get(0).getImageFile());
                folders.add(info);
            }
            // Newest first across folders.
            java.util.Collections.sort(all, new java.util.Comparator<ImageInfo>() {
                @Override
                public int compare(ImageInfo a, ImageInfo b) {
                    // Sorts by descending addTime. Long.compare avoids the overflow that
                    // subtracting and casting to int could give. Equal times keep folder order,
                    // since Collections.sort is stable.
                    return Long.compare(b.getAddTime(), a.getAddTime());
                }
            });
            AlbumFolderInfo allInfo = new AlbumFolderInfo();
            allInfo.setFolderName(ALL_PICTURES);
            allInfo.setImageInfoList(all);
            // After the sort the first entry is the newest picture overall, so it becomes the
            // all-pictures cover.
            allInfo.setFrontCover(all.get(0).getImageFile());
            data.getAlbumFolderInfoList().add(allInfo);
            data.getAlbumFolderInfoList().addAll(folders);
            return data;
        }
    }
}
