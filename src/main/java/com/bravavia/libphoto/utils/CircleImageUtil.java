/*
 * Prepares a timestamped output file in the app's image directory and launches the system crop
 * activity to write a 200 by 200 circular JPEG into it. init must run first: it creates the
 * directory, stores the crop output file in static state, and returns a URI for a separate
 * pic_origin_ file. startActionCrop reads that static file, sends it as the crop output, and
 * returns its URI, or null if init has not run or no activity is given.
 */
package com.bravavia.libphoto.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.brivitor.libcommon.commonutil.FileUtils;
import com.brivitor.libcommon.commonutil.Rlog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CircleImageUtil {
    /**
     * Directory chosen by init; empty until init runs.
     */
    private static String fileSavePath = "";

    /**
     * The result is delivered to the activity's onActivityResult with requestCode; the returned
     * URI names where the cropped image will be written.
     */
    public static Uri startActionCrop(Uri uri, Activity mActivity, int requestCode) {
        if (mActivity != null && absolutePicFile != null) {
            Uri imageUri;
            Intent intent = new Intent("com.android.camera.action.CROP");
            // On N and later the input URI is typically a content URI, so read and write grants
            // are added for the crop app; the output stays a file URI in both branches.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                imageUri = Uri.fromFile(absolutePicFile);
                intent.setDataAndType(uri, "image/*");
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                intent.putExtra("noFaceDetection", false);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            } else {
                imageUri = Uri.fromFile(absolutePicFile);
            }
            Rlog.d("circle", "startActionCrop absolutePicFile:" + absolutePicFile);
            intent.setDataAndType(uri, "image/*");
            // These extras ask for a 1:1 circular crop scaled to 200 by 200 pixels and saved as
            // JPEG into the output file.
            intent.putExtra("crop", true);
            intent.putExtra("circleCrop", true);
            // aspectX aspectY 是宽高的比例
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            // outputX outputY 是裁剪图片宽高
            intent.putExtra("outputX", 200);
            intent.putExtra("outputY", 200);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

            mActivity.startActivityForResult(intent, requestCode);
            return imageUri;
        } else {
            return null;
        }
    }

    /**
     * Must be called before startActionCrop; each call creates the directory if needed and picks
     * new timestamped file names.
     */
    public static Uri init(Context mContext) {
        fileSavePath = FileUtils.getSpecifyFileForPath(mContext, "/ExampleApp/image/");
        File dir = new File(fileSavePath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return initFile(mContext, fileSavePath);

    }

    /**
     * Crop output file shared between init and startActionCrop; replaced on each init call.
     */
    private static File absolutePicFile;

    private static String absolutePicPath;


    /**
     * 拍照后，如果要裁剪。那么裁减后的图片保存路径是 pic_after_crop_yyyyMMddHHmmss
     */
    private static Uri initFile(Context mContext, String fileSavePath) {
        Uri fileUri = null;
        // Both names share a timestamp with one-second resolution, so two init calls within one
        // second produce the same names and a later crop overwrites the earlier file.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA); //实例化截取时间为文件名称
        String time = sdf.format(new Date());   //截取时间
        String orginPicFileName = "pic_origin_" + time + ".jpg";//原来没有裁剪的图片文件名称 yyyyMMddHHmmss
        String afterCropPicFileName = "pic_after_crop_" + time + ".jpg";//裁剪后的图片文件名称 yyyyMMddHHmmss
        absolutePicPath = fileSavePath + afterCropPicFileName;//设置图片的绝对路径。拍照后，如果要裁剪。那么裁减后的图片保存路径是 pic_after_crop_yyyyMMddHHmmss
        absolutePicFile = new File(absolutePicPath);
        Rlog.d("circle", "initFile fileSavePath:" + fileSavePath);
        Rlog.d("circle", "initFile absolutePicFile:" + absolutePicFile);

        absolutePicFile.exists();

        // The returned URI points at the pic_origin_ file, not the crop output; it is a
        // FileProvider content URI on N and later and a file URI before that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            fileUri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileProvider", new File(fileSavePath, orginPicFileName));

        } else {
            fileUri = Uri.fromFile(new File(fileSavePath, orginPicFileName));
        }
        return fileUri;
    }


}
