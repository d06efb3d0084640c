/*
 * Shows the personal profile screen: a toolbar titled with the profile text above a new
 * PersonalDataFragment, using a custom layout.
 */
package com.bravavia.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bravavia.bizlibrary.uibase.activity.BaseLayoutActivity;
import com.bravavia.user.R;
import com.bravavia.user.view.impl.PersonalDataFragment;

/**
 * @Description: 个人资料详情页
 */

public class PersonalDataActivity extends BaseLayoutActivity {


    private PersonalDataFragment personalDataFragment;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, PersonalDataActivity.class);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.basic_activity_new_layout;
    }

    @Override
    protected boolean useCustomLayout() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passing null instead of savedInstanceState means no saved fragments are restored after
        // recreation, so only the fragment added below is shown.
        super.onCreate(null);
        setUpToolBar(R.id.title, "个人资料");
        personalDataFragment = new PersonalDataFragment();
        setUpFragment(personalDataFragment);
    }
}
