/*
 * Hosts the customer service screen. onCreate builds one ServiceCenterFragment, installs it
 * through the base class's setUpFragment, and then turns on its back button.
 */
package com.bravavia.message.activity;

import android.os.Bundle;

import com.bravavia.bizlibrary.uibase.activity.BaseLayoutActivity;
import com.bravavia.message.R;
import com.bravavia.message.view.impl.ServiceCenterFragment;

/**
 * Describe 客服中心
 */
public class ServiceCenterActivity extends BaseLayoutActivity {

    /**
     * 客服模块
     */
    private ServiceCenterFragment fragment;


    @Override
    protected int getContentLayoutId() {
        return R.layout.basic_activity_not_have_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragment = new ServiceCenterFragment();
        setUpFragment(fragment);
        // Called after setUpFragment, once the fragment belongs to this activity.
        fragment.enableBackButton();
    }


}
