/*
 * Shows the login screen for new users in a custom layout with a LoginNewUserFragment as the
 * content. The toolbar is titled with the login text, and its function text becomes a register
 * link that opens RegisterActivity.
 */
package com.bravavia.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.bizlibrary.uibase.activity.BaseLayoutActivity;
import com.bravavia.user.R;
import com.bravavia.user.view.impl.LoginNewUserFragment;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.commonutil.Rlog;

/**
 * @Description:新用户登录界面
 */

public class LoginNewUserActivity extends BaseLayoutActivity {
    public static final String GO_MAIN_TAG = "go_main";
    /**
     * goMain is stored under GO_MAIN_TAG as a Boolean object, so a null flag is stored as null
     * rather than false.
     */
    public static Intent getStartIntent(Context context, Boolean goMain) {
        Intent intent = new Intent(context, LoginNewUserActivity.class);
        intent.putExtra(GO_MAIN_TAG, goMain);
        return intent;
    }

    @Override
    protected boolean useCustomLayout() {
        return true;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.user_activity_base_text;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpToolBar(R.id.title,"登录");
        TextView textView = findViewById(R.id.tv_function);
        textView.setText("注册");
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignores a quick second tap so the register screen is not launched twice.
                if (ClickUtil.isFastDoubleClick())
                    return;
                // Logs the stored userId, read with default 0 when none is saved; the int cast
                // requires CCSPUtil to return an Integer for this key.
                Rlog.d("xnSdk", "LoginNewUserActivity2register userId:" + (int) CCSPUtil.get(mContext, "userId", 0));
                Intent intent = RegisterActivity.getStartIntent(mContext, "login");
                // Marks the register screen as opened from here, in addition to the "login" source
                // passed to getStartIntent.
                intent.putExtra("isFromLoginNewUser", true);
                launchActivity(intent);
            }
        });

        LoginNewUserFragment loginNewUserFragment= new LoginNewUserFragment();
        setUpFragment(loginNewUserFragment);
    }
}
