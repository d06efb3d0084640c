/*
 * Shows two entries inside the upload-management screen: one opens the file manager on all files
 * ("AllFile") and the other on files from the last day ("OneDayFile"). Both build a page bean from
 * the host activity's pad code, upload URL and upload APK list, then start the file-manage
 * activity for a result under the same request code. inflateView fills the three fields that the
 * click handler reads, so it has to run before any click.
 */
package com.bravavia.device.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bravavia.basic.global.RequestCodes;
import com.bravavia.bizlibrary.uibase.fragment.BaseFragment;
import com.bravavia.device.R;
import com.bravavia.device.activity.UploadFileManageActivity;
import com.bravavia.device.activity.UploadManageActivity;
import com.bravavia.device.bean.FileMangePageBean;
import com.brivitor.libcommon.commonutil.ClickUtil;

public class UpLoadFileGuideFragment extends BaseFragment {

  @BindView(R.id.rl_locality_file)
  RelativeLayout rlLocalityFile;
  @BindView(R.id.rl_lately_file)
  RelativeLayout rlLatelyFile;
  @BindView(R.id.ll_load_empty)
  LinearLayout llLoadEmpty;
  @BindView(R.id.ll_file_guide)
  LinearLayout llFileGuide;
  private UploadManageActivity uploadActivity;
  private String padCode;
  private String padUpLoadUrl;

  @Override
  protected int getContentLayoutId() {
    return R.layout.device_fragment_file_guide;
  }

  @Override
  protected void inflateView(View rootView) {

    // Both values come from the host activity's intent extras; a missing extra yields null, which
    // is passed on into the page bean unchanged.
    padCode = (String) getActivity().getIntent().getSerializableExtra("padCode");
    padUpLoadUrl = (String) getActivity().getIntent().getSerializableExtra("padUpLoadUrl");
    // The cast throws ClassCastException if the fragment is hosted by any activity other than
    // UploadManageActivity.
    uploadActivity = (UploadManageActivity) getActivity();

  }

  @OnClick({R.id.rl_locality_file, R.id.rl_lately_file})
  public void onViewClicked(View view) {

    // A click that the shared click helper reports as a fast repeat is dropped here, in addition
    // to the binding's own debouncing.
    if (ClickUtil.isFastDoubleClick()) {
      return;
    }
    switch (view.getId()) {
      case R.id.rl_locality_file:
        // The mode string is the only thing that differs between the two entries; the shared
        // request code means the result cannot be told apart by code.
        FileMangePageBean mangePageBean = new FileMangePageBean(padCode, padUpLoadUrl, "AllFile", uploadActivity.getUpApkList());
        launchActivityForResult(UploadFileManageActivity.getStartIntent(mContext, mangePageBean), RequestCodes.UpFile.REQUEST_CODE_TO_FILE_MANGE);
        break;
      case R.id.rl_lately_file:
        FileMangePageBean latefileMagePagebean = new FileMangePageBean(padCode, padUpLoadUrl, "OneDayFile", uploadActivity.getUpApkList());
        launchActivityForResult(UploadFileManageActivity.getStartIntent(mContext, latefileMagePagebean), RequestCodes.UpFile.REQUEST_CODE_TO_FILE_MANGE);
        break;
    }
  }

}
