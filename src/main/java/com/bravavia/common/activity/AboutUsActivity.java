package com.bravavia.common.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bravavia.basic.helper.ApkUtils;
import com.bravavia.bizlibrary.uibase.activity.BaseMvpActivity;
import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.common.R;
import com.bravavia.common.fragment.AboutUsFragment;
import com.bravavia.common.mvp.CommonView;
import com.bravavia.common.presenter.AppUpdatePresenter;
import com.bravavia.common.presenter.impl.AppUpdatePresenterImpl;
import com.brivitor.libcommon.commonutil.ClickUtil;

/**
 * 关于我们：版本号（含已合入的补丁号）和渠道名，内容由 AboutUsFragment 显示；标题栏右侧“检查更新”
 * 向服务器查询新版本（AppUpdatePresenter → checkNewVersion），有新版本时由 AppUpdateManager
 * 弹出更新对话框，否则提示已是最新版本。
 */
public class AboutUsActivity extends BaseMvpActivity implements CommonView {

    public static Intent getStartIntent(Context context) {
        return new Intent(context, AboutUsActivity.class);
    }

    @Override
    protected AbsPresenter initPresenter() {
        return new AppUpdatePresenterImpl();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.basic_activity_new_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpToolBar(R.id.title, getString(R.string.common_about_us));
        setUpToolBarRightText(R.id.tv_function, getString(R.string.common_check_update));
        findViewById(R.id.tv_function).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtil.isFastDoubleClick() && mPresenter != null) {
                    ((AppUpdatePresenter) mPresenter).checkAppUpdate(AboutUsActivity.this,
                            ApkUtils.checkApkType(mContext));
                }
            }
        });
        setUpFragment(new AboutUsFragment());
    }
}
