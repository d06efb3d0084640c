/*
 * Hosts a single RedBeanRankFragment under a toolbar whose title comes from the task_rank_list
 * string.
 */
package com.bravavia.task.activity;

import android.os.Bundle;

import com.bravavia.bizlibrary.uibase.activity.BaseLayoutActivity;
import com.bravavia.task.R;
import com.bravavia.task.view.impl.RedBeanRankFragment;

/**
 * Description： 红豆排行榜
 */
public class RedBeanRankActivity extends BaseLayoutActivity {
    private RedBeanRankFragment rankFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpToolBar(R.id.title, getResources().getString(R.string.task_rank_list));
        rankFragment = new RedBeanRankFragment();
        setUpFragment(rankFragment);
    }
}
