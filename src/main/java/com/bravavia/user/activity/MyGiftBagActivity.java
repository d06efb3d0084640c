/*
 * Shows the gift bag screen: a toolbar titled from the user_my_gift_bag string above a
 * MyGiftBagFragment in basic_activity_new_layout.
 */
package com.bravavia.user.activity;

import android.os.Bundle;

import com.bravavia.bizlibrary.uibase.activity.BaseLayoutActivity;
import com.bravavia.user.R;
import com.bravavia.user.view.impl.MyGiftBagFragment;

/**
 * Description:我的礼包
 */
public class MyGiftBagActivity extends BaseLayoutActivity {
    @Override
    protected int getContentLayoutId() {
        return R.layout.basic_activity_new_layout;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpToolBar(R.id.title, getResources().getString(R.string.user_my_gift_bag));
        setUpFragment(new MyGiftBagFragment());
    }
}
