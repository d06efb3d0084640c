/*
 * Lists the user's level growth records with a level summary as the adapter header. The record
 * list loads first. After it succeeds or fails, a new LevelGrowthAdapter is set and a
 * GET_HEADER_DATA message is posted; handleMessage then asks the presenter for level info, whose
 * success fills the adapter header. A failed list load lets RollPollingHelper switch the base URL
 * and reload, and a timed-out session sends the user to login.
 */
package com.bravavia.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.alibaba.fastjson.JSONObject;
import com.bravavia.basic.data.http.NetworkInitor;
import com.bravavia.basic.helper.RollPollingHelper;
import com.bravavia.basic.helper.UpdateApkUtil;
import com.bravavia.bizlibrary.uibase.activity.BaseSingleListActivity;
import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.bizlibrary.utils.SessionUtil;
import com.bravavia.user.R;
import com.bravavia.user.adapter.LevelGrowthAdapter;
import com.bravavia.user.bean.GrowthRecordBean;
import com.bravavia.user.bean.UserLevelBean;
import com.bravavia.user.UserJsonParser;
import com.bravavia.user.presenter.impl.UserLevelPresenter;
import com.bravavia.user.presenter.MyLevelPresenter;
import com.bravavia.user.view.NicknameView;
import com.brivitor.libcommon.uiutil.handler.BaseOuterHandler;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:我的等级
 */
public class MyLevelActivity extends BaseSingleListActivity implements NicknameView, BaseOuterHandler.IMsgCallback {
    private LevelGrowthAdapter adapter;
    /**
     * Starts as an empty bean so adapters built before level info arrives still get a header
     * object. Each successful level-info parse replaces it.
     */
    private UserLevelBean userLevel = new UserLevelBean();
    /**
     * The same list is passed to every adapter built here. On success it is cleared and refilled
     * in place; on failure it is left as is, so earlier records stay listed.
     */
    private List<GrowthRecordBean> growthRecords = new ArrayList<>();
    /**
     * Set to null in onDestroy. The null checks before sendMessage then stop header requests once
     * the activity is gone.
     */
    private BaseOuterHandler<MyLevelActivity> handler = new BaseOuterHandler<>(this);

    public static final int GET_HEADER_DATA = 1;

    @Override
    protected AbsPresenter initPresenter() {
        return createPresenter();
    }

    protected MyLevelPresenter createPresenter() {
        return new UserLevelPresenter();
    }

    public static Intent getStartIntent(Context context) {
        return new Intent(context, MyLevelActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpToolBar(R.id.title, "我的等级");
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Level info is requested only after an adapter is set, because
            // getUserLevelInfoSuccess drops the result while adapter is null.
            case GET_HEADER_DATA:
                ((MyLevelPresenter) mPresenter).loadLevelInfo();
                break;
            default:
                break;
        }
    }

    @Override
    public void getDataFromServer(int index, int pageSize) {
        if (null != mPresenter) {
            ((MyLevelPresenter) mPresenter).getUserLevelGrowthRecord(mXRefreshView);
        }
    }


    /**
     * 获取用户详细等级成长记录成功
     */
    public void getUserLevelGrowthRecordSuccess(JSONObject object) {
        setGoneProgress();
        // Clearing before parsing makes a reload replace the records instead of appending them
        // again.
        growthRecords.clear();
        UserJsonParser.parseGrowthRecords(object, growthRecords);
        // A fresh adapter is built on every load with the current userLevel. The header request is
        // posted afterwards so its result reaches this adapter.
        adapter = new LevelGrowthAdapter(mContext, growthRecords, userLevel);
        mRecyclerView.setAdapter(adapter);
        Message msg = new Message();
        msg.what = GET_HEADER_DATA;
        if (handler != null) {
            handler.sendMessage(msg);
        }
    }

    /**
     * 获取用户详细等级成长记录失败
     */
    public void getUserLevelGrowthRecordFail(String errorMessage) {
        new RollPollingHelper(mContext, new RollPollingHelper.OnSuccessListener() {
            @Override
            public void onSuccess(String baseUrl) {
                NetworkInitor.setBaseUrl(mContext,baseUrl);
                // Reloads with 1 and 50, values that getDataFromServer ignores.
                getDataFromServer(1,50);
            }
        }, new RollPollingHelper.OnFailureListener() {
            @Override
            public void onFailure(String errorMessage) {
                // Even on failure an adapter is set and level info is requested, so the header can
                // still appear over whatever records remain.
                setLoadFailure(errorMessage);
                adapter = new LevelGrowthAdapter(mContext, growthRecords, userLevel);
                mRecyclerView.setAdapter(adapter);
                Message msg = new Message();
                msg.what = GET_HEADER_DATA;
                if (handler != null) {
                    handler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * 获取用户详细等级成长记录失败
     */
    public void getUserLevelGrowthRecordErrorCode(JSONObject object) {
        if (SessionUtil.isSessionTimeout(mContext, object)) {
            launchActivity(LoginActivity.getStartIntent(mContext, "-1"));
            finish();
        } else {
            ToastHelper.show(object.getString("resultInfo"));
            UpdateApkUtil.getInstance(getSupportFragmentManager()).isNeedUpdata(object.getInteger("resultCode"));
            setLoadFailure(object.getString("resultInfo"));
            adapter = new LevelGrowthAdapter(mContext, growthRecords, userLevel);
            mRecyclerView.setAdapter(adapter);
            Message msg = new Message();
            msg.what = GET_HEADER_DATA;
            if (handler != null) {
                handler.sendMessage(msg);
            }
        }

    }

    /**
     * 获取用户成长值相关信息成功
     */
    public void getUserLevelInfoSuccess(JSONObject object) {
        // The field is overwritten even when parsing yields null. The header is refreshed only
        // when both the bean and the adapter exist.
        userLevel = UserJsonParser.parseUserLevel(object);
        if (userLevel != null && adapter != null) {
            adapter.setHeaderData(userLevel);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 获取用户成长值相关信息失败
     */
    public void getUserLevelInfoFail(String errorMessage) {

    }

    /**
     * 获取用户成长值相关信息
     */
    public void getUserLevelInfoErrorCode(JSONObject object) {
        // Level-info errors only run the update check; no toast, session check or failure view
        // follows.
        UpdateApkUtil.getInstance(getSupportFragmentManager()).isNeedUpdata(object.getInteger("resultCode"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping pending messages keeps a queued GET_HEADER_DATA from reaching the presenter
        // after destroy.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
