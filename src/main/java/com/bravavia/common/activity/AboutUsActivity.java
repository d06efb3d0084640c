package com.bravavia.common.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bravavia.bizlibrary.uibase.activity.BaseLayoutActivity;
import com.bravavia.common.R;
import com.bravavia.common.fragment.AboutUsFragment;

/**
 * 关于我们：版本号（含已合入的补丁号）和渠道名，内容由 AboutUsFragment 显示。
 */
public class AboutUsActivity extends BaseLayoutActivity {

    public static Intent getStartIntent(Context context) {
        return new Intent(context, AboutUsActivity.class);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.basic_activity_new_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpToolBar(R.id.title, getString(R.string.common_about_us));
        setUpFragment(new AboutUsFragment());
    }
}
