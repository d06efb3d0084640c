/*
 * Hosts the screen for adding a normal pad: it titles the toolbar from a string resource and
 * places a fresh AddNormalPadFragment into the base layout, which holds the screen's content.
 */
package com.bravavia.transaction.add.activity;

import android.os.Bundle;

import com.bravavia.bizlibrary.uibase.activity.BaseLayoutActivity;
import com.bravavia.transaction.R;
import com.bravavia.transaction.add.view.impl.AddNormalPadFragment;

public class AddNormalPadActivity extends BaseLayoutActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpToolBar(R.id.title, getResources().getString(R.string.transaction_add_normal_pad));
        AddNormalPadFragment fragment = new AddNormalPadFragment();
        setUpFragment(fragment);
    }
}
