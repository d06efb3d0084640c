/*
 * Hosts the screen for applying for a trial-play pad: it sets the toolbar title from a string
 * resource and places a new ApplyTryPlayPadFragment into the base layout, which holds the screen's
 * content.
 */
package com.bravavia.transaction.add.activity;

import android.os.Bundle;

import com.bravavia.bizlibrary.uibase.activity.BaseLayoutActivity;
import com.bravavia.transaction.R;
import com.bravavia.transaction.add.view.impl.ApplyTryPlayPadFragment;

public class ApplyTryPlayPadActivity extends BaseLayoutActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpToolBar(R.id.title, getResources().getString(R.string.transaction_add_test_game_pad));
        ApplyTryPlayPadFragment fragment = new ApplyTryPlayPadFragment();
        setUpFragment(fragment);
    }
}
