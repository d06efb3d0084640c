/*
 * Hosts the personal-info fragment and handles avatar replacement. A picked or cropped image path
 * becomes a File and a Uri, the fragment shows a progress bar, and the file goes to the upload
 * presenter only if it exists and is non-empty. The presenter reports back through the UploadView
 * callbacks. These hide the progress bar, show the new image only for result code "0", and toast
 * the message. The fragment, presenter and disposable set are created in onCreate and shared by
 * these callbacks. Results from screens the fragment opens are routed back to it by request code.
 */
package com.bravavia.user.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.bravavia.basic.SingletonHolder;
import com.bravavia.basic.helper.statistics.StatisticsHelper;
import com.bravavia.libphoto.AbstractPhotoPickerActivity;
import com.bravavia.user.R;
import com.bravavia.user.presenter.FileUploadView;
import com.bravavia.user.presenter.impl.PhotoUploadPresenterImpl;
import com.bravavia.user.view.UploadView;
import com.bravavia.user.view.impl.PersonalInfoFragment;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.sys.InputMethodUtil;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

import io.reactivex.disposables.CompositeDisposable;

import java.io.File;

public class PersonalInfoActivity extends AbstractPhotoPickerActivity implements UploadView {
    /**
     * Request code for a child screen; this activity closes only when that screen returns result
     * code 7777.
     */
    public static final int PERSONINFO_REQEST_CODE_MODIFY = 8888;
    /**
     * Owned here and handed to the presenter, so clearing it in onDestroy cancels pending upload
     * work.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    private PersonalInfoFragment infoFragment;
    private FileUploadView presenter;
    /**
     * Set before each upload and read later by upLoadSuccess, so a newer selection replaces it
     * before an earlier upload reports back.
     */
    private Uri imageUri;

    public static Intent getStartIntent(Context context, Boolean isShowNickName) {
        return new Intent(context, PersonalInfoActivity.class);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.basic_activity_new_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(null);
        setUpToolBar(R.id.title, "个人信息");
        // The null checks keep a presenter and fragment that already exist; otherwise both are
        // created here, and the fragment must exist before setUpFragment and the result callbacks
        // use it.
        if (presenter == null) {
            presenter = new PhotoUploadPresenterImpl(getApplicationContext(), disposables, this);
        }
        if (infoFragment == null) {
            infoFragment = new PersonalInfoFragment();
        }
        setUpFragment(infoFragment);
        StatisticsHelper.statisticsStatInfo("PersonalInfoActivity", null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Email and phone results refresh the fragment whatever the result code. Password change
        // and the modify request close this screen only on their own success code, and other
        // request codes are ignored.
        switch (requestCode) {
            case PersonalInfoFragment.REQUEST_CODE_BIND_EMAIL:
                infoFragment.getAccountBalance();
                break;
            case PersonalInfoFragment.REQUEST_CODE_BIND_PHONE:
                infoFragment.setBindPhone();
                break;
            case PersonalInfoFragment.REQUEST_CODE_MODIFY_PASSWORD:
                if (resultCode == Activity.RESULT_OK) {
                    finish();
                }
                break;
            case PERSONINFO_REQEST_CODE_MODIFY:
                if (resultCode == 7777) {
                    finish();
                }
                break;
        }
    }

    /* ------------------------- 拍照相关 ---------------------------*/

    @Override
    protected String getImgFileSavePath() {
        // Returns an absolute directory path under the application's internal files directory,
        // ending in a slash.
        return SingletonHolder.APPLICATION.getFilesDir().getAbsolutePath() + "/BriviTorApp/image/";

    }

    /**
     * 监听选择文件图片回调
     */
    @Override
    protected void onImageFromSDCard(String croppedImagePath) {
        onImageSelected(croppedImagePath);
    }

    /**
     * 监听图片裁剪回调
     */
    @Override
    protected void onImageCropped(String croppedImagePath) {
        onImageSelected(croppedImagePath);
    }

    /**
     * Both picker callbacks use this one path: remember the Uri for display after upload, show
     * progress, then try the upload.
     */
    private void onImageSelected(String path) {
        File mUploadFile = new File(path);
        //记录当前更新图片的uri信息，更新完成后显示图片位置使用
        imageUri = Uri.fromFile(mUploadFile);
        infoFragment.setProgressBarVisible();
        uploadImageFile(mUploadFile);
    }

    /**
     * 上传图片
     *
     * @param imageFileName 头像本地图片
     */
    private void uploadImageFile(File imageFileName) {
        // A missing or zero-length file is never uploaded, so the progress bar shown in
        // onImageSelected is hidden again here.
        if (imageFileName.exists() && imageFileName.length() > 0) {
            presenter.upLoadPhoto(imageFileName);
        } else {
            infoFragment.setProgressBarGone();
        }
    }

    @Override
    public void upLoadSuccess(String resultCode, String result) {
        if (infoFragment != null) {
            infoFragment.setProgressBarGone();
            // Only result code "0" swaps in the new avatar. The message is toasted and RESULT_OK
            // is set for any result code.
            if ("0".equals(resultCode)) {
                infoFragment.setCircleImageView(imageUri);
            }
            ToastHelper.showLong(result);
            setResult(Activity.RESULT_OK);
        }
    }

    @Override
    public void upLoadFail() {
        infoFragment.setProgressBarGone();
        ToastHelper.showLong("当前网络异常，请稍后再试");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Rlog.d("momInfo", "PersonalInfoActivity_onDestroy");
        // Cleared before the presenter is detached, so no upload callback reaches this
        // activity after it is gone.
        disposables.clear();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void onBackPressed() {
        // Hides the keyboard first, and skips the back press when the activity is already
        // finishing, for example after a result handler has called finish().
        InputMethodUtil.hideActivitySoftInput(this);
        if (!isFinishing()) {
            super.onBackPressed();
        }
    }
}
