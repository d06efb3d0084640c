/*
 * Shows the home fragment and passes activity results back into it. File-chooser results go to the
 * fragment's chrome client whatever their result code. Other codes are handled only on RESULT_OK,
 * where code 120 tells the page that login succeeded.
 */
package com.bravavia.webview.activity;

import android.content.Intent;
import android.os.Bundle;

import com.bravavia.basic.global.BriviTorURL;
import com.bravavia.basic.global.RequestCodes;
import com.bravavia.bizlibrary.uibase.activity.BaseLayoutActivity;
import com.bravavia.bizlibrary.widget.UIUtils;
import com.bravavia.webview.R;
import com.bravavia.webview.helper.tsy.FileChooserChromeClient;
import com.bravavia.webview.view.impl.WebTaoGameHomeFragment;
import com.brivitor.libcommon.commonutil.Rlog;

/**
 * Opens the trading home page at BriviTorURL.HOST_TAO_GAME under a fixed toolbar title.
 */
public class WebTaoGameActivity extends BaseLayoutActivity {
    WebTaoGameHomeFragment homeFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpToolBar(R.id.title, "手游交易");
        homeFragment = WebTaoGameHomeFragment.newInstance(BriviTorURL.HOST_TAO_GAME);
        setUpFragment(homeFragment);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The soft keyboard is hidden before dispatch for every returning result, including
        // cancelled ones.
        UIUtils.hideActivitySoftInput(this);
        if (requestCode == RequestCodes.Web.REQUEST_CODE_FILE_CHOOSER) {
            /** 调用文件上传*/
            if (homeFragment != null) {
                FileChooserChromeClient client = homeFragment.getTsyWebChromeClient();
                if (client != null) {
                    client.handleActivityResult(requestCode, resultCode, data);
                }
            }
        } else if (resultCode == RESULT_OK) {
            Rlog.d("LoginRefresh", "onActivityResult:requestCode:" + requestCode);
            switch (requestCode) {
                // The literal 120 equals WebTaoActivity.REQUEST_BACK_MAINACTIVITY, but here it
                // triggers the login callback instead of a reload.
                case 120:// taoGame授权登陆
                    Rlog.d("tao_game", "REQUEST_CODE_LOGIN_TAOGAME_HOME");
                    if (homeFragment != null) {
                        Rlog.d("tao_game", "call HTML Login Success");
                        homeFragment.callHTMLLoginSuccess();
                    }
                    break;
                default:
                    break;
            }
        }

    }
}
