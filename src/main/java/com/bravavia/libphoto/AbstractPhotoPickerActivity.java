/*
 * Base activity for picking a photo by camera or from the album. showSelectDialog shows a dialog
 * with camera, album and cancel choices. Each choice asks for runtime permissions through
 * RxPermissions, then starts image capture or AlbumActivity. onActivityResult sends the results on
 * to the subclass hooks onImageFromCamera, onImageFromSDCard and onImageCropped. The dialog, the
 * capture Uri and the cropped path are kept in fields across these calls. So showSelectDialog must
 * run before either permission method, whose callbacks dismiss mSelectDialog and use
 * mUriBeforeCrop.
 */
package com.bravavia.libphoto;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.bravavia.bizlibrary.uibase.activity.BaseLayoutActivity;
import com.bravavia.bizlibrary.uibase.dialog.BasicDialog;
import com.bravavia.bizlibrary.utils.SystemPrintUtil;
import com.bravavia.libphoto.ui.AlbumActivity;
import com.bravavia.libphoto.utils.CircleImageUtil;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.commonutil.Rlog;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

public abstract class AbstractPhotoPickerActivity extends BaseLayoutActivity {

    /**
     * A new dialog is built on each showSelectDialog call, so this holds only the latest one; it
     * is null until the first call.
     */
    private Dialog mSelectDialog;
    private TextView mTvCamera, mTvAlbum, mTvCancel;
    private String mCroppedImgPath;   //裁剪后图片的存放路径
    /**
     * Output Uri given to the camera; set from CircleImageUtil.init whenever the dialog is set up,
     * and later used as the crop source.
     */
    private Uri mUriBeforeCrop;
    /**
     * Uri returned by CircleImageUtil.startActionCrop; its path becomes mCroppedImgPath.
     */
    private Uri mUriAfterCrop;  //裁剪后的图片Uri

    /**
     * 封装请求码
     **/
    private final int REQUEST_IMAGE_BY_CAMERA = 0x0801;
    /**
     * The three request codes must stay distinct, because onActivityResult picks its branch by
     * them alone.
     */
    private final int REQUEST_IMAGE_BY_SDCARD = 0x0802;
    private final int REQUEST_IMAGE_BY_CROP = 0x0803;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Nothing is initialised here; every picker field stays null until showSelectDialog runs.
        super.onCreate(savedInstanceState);
    }

    /**
     * Listeners are attached after show() from the freshly inflated view, so each call wires a new
     * camera, album and cancel button set.
     */
    public void showSelectDialog() {
        mSelectDialog = new Dialog(this, R.style.PhotoPickerDialog);
        View view = getLayoutInflater().inflate(R.layout.photo_dialog_picture, null);
        mTvCamera = (TextView) view.findViewById(R.id.photo_tv);
        mTvAlbum = (TextView) view.findViewById(R.id.photo_album_tv);
        mTvCancel = (TextView) view.findViewById(R.id.cancel_tv);
        mSelectDialog.setContentView(view);
        mSelectDialog.show();
        setupDialogEvents();
    }

    public boolean isSelectDialogShowing() {
        // False before the first showSelectDialog call, because the dialog field is still null
        // then.
        return mSelectDialog != null && mSelectDialog.isShowing();
    }

    /**
     * dialog button click events
     */
    private void setupDialogEvents() {
        // Refreshed each time the dialog opens, so the camera branch always writes to the Uri from
        // the latest init call.
        mUriBeforeCrop = CircleImageUtil.init(getApplicationContext());
        //点击相机
        mTvCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeated taps are dropped so the permission request and camera start run
                // once per tap burst.
                if (ClickUtil.isFastDoubleClick()) return;
                checkPermissionAndTakePhoto();
            }
        });
        //点击相册
        mTvAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastDoubleClick()) return;
                Rlog.d("photo", "Click " + "checkPermissionAndTakeStorage");
                checkPermissionAndTakeStorage();
            }
        });
        //点击取消
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSelectDialog.dismiss();
            }
        });
    }

    /**
     * If permission is granted, capture starts into mUriBeforeCrop and the dialog closes. If it is
     * denied, an explanation dialog appears whose OK button calls this method again, so each
     * refusal leads back to that dialog.
     */
    public void checkPermissionAndTakePhoto() {
        try {
            RxPermissions rxPermissions = new RxPermissions(this);
            rxPermissions.request(Manifest.permission.CAMERA).subscribe(new Consumer() {

                        @Override
                        public void accept(Object o) throws Exception {
                            // RxPermissions emits a Boolean grant result, so the raw Consumer's
                            // Object is cast back to it.
                            handlePhotoPermissionResult((Boolean) o);

                        }

                        public void handlePhotoPermissionResult(Boolean aBoolean) throws Exception {
                            if (aBoolean) {
                                startActionCamera(mUriBeforeCrop);
                                mSelectDialog.dismiss();
                            } else {
                                openNoPermissionDialog();
                            }

                        }
                    });
        } catch (Exception ex) {
            // Failures thrown while building or subscribing to the request, including Errors, are
            // printed and not rethrown.
            SystemPrintUtil.out(ex.getMessage());
        } catch (Error er) {
            SystemPrintUtil.out(er.getMessage());
        }
    }

    public void checkPermissionAndTakeStorage() {
        try {
            RxPermissions rxPermissions = new RxPermissions(this);
            // Asked together, RxPermissions emits a single Boolean that is true only when both
            // storage permissions are granted.
            rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                    .subscribe(new Consumer() {
                        @Override
                        public void accept(Object o) throws Exception {
                            handleStoragePermissionResult((Boolean) o);

                        }

                        public void handleStoragePermissionResult(Boolean aBoolean) throws Exception {
                            if (aBoolean) {
                                startPickFromSDCard();
                                mSelectDialog.dismiss();
                            } else {
                                openNoStoragePermissionDialog();
                            }
                        }
                    });
        } catch (Exception ex) {
            SystemPrintUtil.out(ex.getMessage());
        } catch (Error er) {
            SystemPrintUtil.out(er.getMessage());
        }
    }

    /**
     * Requests a full-size capture written to uri via EXTRA_OUTPUT; on Android N and later the
     * camera app is granted read and write access to that Uri.
     */
    private void startActionCamera(Uri uri) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        mUriBeforeCrop = uri;
        startActivityForResult(intent, REQUEST_IMAGE_BY_CAMERA);
    }

    private void openNoStoragePermissionDialog() {
        // Its OK button re-runs the storage permission request; the last two strings are the
        // dialog's button labels.
        BasicDialog logoutDialog = new BasicDialog();
        logoutDialog.setOkClickeListener(new BasicDialog.OkClickeListener() {
            @Override
            public void onOkClicked() {
                checkPermissionAndTakeStorage();
            }
        });
        Bundle showLogoutBundle = logoutDialog.getArgumentsBundle(BasicDialog.REQUEST_TYPE, "相册选择必需要存储权限，否则无法选择", null, null, null, "获取权限", "不用了");
        openDialog(logoutDialog, showLogoutBundle);
    }

    private void openNoPermissionDialog() {
        BasicDialog logoutDialog = new BasicDialog();
        logoutDialog.setOkClickeListener(new BasicDialog.OkClickeListener() {
            @Override
            public void onOkClicked() {
                checkPermissionAndTakePhoto();
            }
        });
        Bundle showLogoutBundle = logoutDialog.getArgumentsBundle(BasicDialog.REQUEST_TYPE, "拍照必需要相机权限，否则无法为您拍摄", null, null, null, "获取权限", "不用了");
        openDialog(logoutDialog, showLogoutBundle);
    }


    /**
     * Opens the in-app AlbumActivity using the base class's mContext; its answer comes back under
     * REQUEST_IMAGE_BY_SDCARD.
     */
    private void startPickFromSDCard() {
        Rlog.d("photo", "Click " + "startPickFromSDCard");
        Intent intent = new Intent(mContext, AlbumActivity.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        Rlog.d("photo", "Click " + "startActivityForResult");
        startActivityForResult(intent, REQUEST_IMAGE_BY_SDCARD);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // After a successful capture, cropping starts on the captured Uri. The Uri that
            // startActionCrop returns is stored and its path is reported at once to
            // onImageFromCamera. The same path is kept in mCroppedImgPath for the crop branch
            // below.
            case REQUEST_IMAGE_BY_CAMERA:
                if (Activity.RESULT_OK == resultCode) {
                    if (null != mUriBeforeCrop) {
                        mUriAfterCrop = CircleImageUtil.startActionCrop(mUriBeforeCrop, this, REQUEST_IMAGE_BY_CROP);
                    }
                    if (mUriAfterCrop != null) {
                        mCroppedImgPath = mUriAfterCrop.getPath();
                        onImageFromCamera(mCroppedImgPath);
                    }
                }
                break;
            case REQUEST_IMAGE_BY_SDCARD:
                // Only result code 0x141 is accepted; any other code, such as RESULT_CANCELED (0),
                // skips the callback. The picked path is read from the "filePath" extra.
                if (resultCode == 0x141) {
                    String fileName = data.getStringExtra("filePath");
                    onImageFromSDCard(fileName);
                }
                break;
            case REQUEST_IMAGE_BY_CROP:
                // The path saved when cropping started is reported only when cropping succeeded.
                if (Activity.RESULT_OK == resultCode && null != mCroppedImgPath) {
                    onImageCropped(mCroppedImgPath);
                }
                break;
        }
    }

    /**
     * 图片裁剪完成的回调  拿到路径  进行图片显示
     *
     * @param path 裁剪后图片路径
     */
    protected abstract void onImageCropped(String path);

    /**
     * 图片的选择
     *
     * @param imagePath 图片路径
     */
    protected abstract void onImageFromSDCard(String imagePath);

    /**
     * 图片的拍摄
     *
     * @param imagePath 图片路径
     */
    protected void onImageFromCamera(String imagePath) {
    }

    protected abstract String getImgFileSavePath();

}
