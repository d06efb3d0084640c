/*
 * Hosts a MessageListFragment for one message category. createIntent packs the category tag and
 * the unread flag. onCreate reads them back and shows the tag as the toolbar title. onResume
 * either attaches the fragment on the first resume or asks the existing fragment to reload.
 */
package com.bravavia.message.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bravavia.bizlibrary.uibase.activity.BaseLayoutActivity;
import com.bravavia.message.R;
import com.bravavia.message.view.impl.MessageListFragment;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.uiutil.FragmentUtil;

public class MessageListActivity extends BaseLayoutActivity {

    private String tag;
    private boolean unread;
    private MessageListFragment messageFragment;

    @Override
    protected int getContentLayoutId() {
        return R.layout.basic_activity_new_layout;
    }

    /**
     * Extras are read back in onCreate; a missing tag gives an empty title, and a missing flag
     * reads as true.
     */
    public static Intent createIntent(Context context, String tag, boolean unread){
        Intent intent = new Intent(context, MessageListActivity.class);
        intent.putExtra("tag", tag);
        intent.putExtra("isUnRead", unread);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tag = getIntent().getStringExtra("tag");
        unread = getIntent().getBooleanExtra("isUnRead", true);
        setUpToolBar(R.id.title, tag == null ? "" : tag);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the first resume the fragment is created and attached. On each later resume, such as
        // returning from a detail screen, it calls getDataFromServer(1, 50) on the existing
        // fragment instead.
        if(messageFragment != null){
            Rlog.d("AaaaMessage","Activity_getDataFromServer");
            messageFragment.getDataFromServer(1,50);
        }else{
            messageFragment = new MessageListFragment();
            // Settings are applied before attaching, so the fragment has them when it starts.
            messageFragment.setAutoMarkRead(unread);
            messageFragment.setType(tag);
            FragmentUtil.setupActivityFragment(this, R.id.fragmentContainer, messageFragment);
        }
    }

    @Override public void onBackPressed() {
        // RESULT_OK is set so the launching screen can react when the list is closed.
        setResult(Activity.RESULT_OK);
        finish();
    }
}
