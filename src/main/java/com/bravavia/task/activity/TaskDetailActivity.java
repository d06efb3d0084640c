/*
 * Shows the sub-tasks of one task in a refreshable list and handles submitting them and claiming
 * their rewards. The parent task comes from the starting intent, and getDataFromServer asks the
 * presenter to reload its details. The presenter answers through getSubTaskSuccess or
 * getSubTaskFail, which store the list and post SUB_TASK_OK to the handler; handleMessage then
 * rebuilds the adapter. The adapter's buttons check login and network, then call the presenter,
 * and a successful submit or claim reloads the list. A claimed award is shown as a toast or a
 * dialog depending on tipType, and onDestroy drops pending handler messages.
 */
package com.bravavia.task.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bravavia.basic.bean.TaskBean;
import com.bravavia.basic.cc.GlobalJumpUtil;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.helper.UpdateApkUtil;
import com.bravavia.bizlibrary.uibase.activity.BaseSingleListActivity;
import com.bravavia.bizlibrary.uibase.dialog.BasicDialog;
import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.bizlibrary.utils.GlobalUtil;
import com.bravavia.bizlibrary.utils.SessionUtil;
import com.bravavia.task.R;
import com.bravavia.task.adapter.TaskDetailAdapter;
import com.bravavia.task.presenter.TaskDetailPresenter;
import com.bravavia.task.view.TaskListView;
import com.brivitor.libcommon.commonutil.AbstractNetworkHelper;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.uiutil.handler.BaseOuterHandler;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

import java.util.ArrayList;
import java.util.List;

public class TaskDetailActivity extends BaseSingleListActivity
        implements TaskListView, BaseOuterHandler.IMsgCallback {
    /**
     * Both sub-task callbacks post this code, and handleMessage matches it to rebuild the adapter.
     */
    public final int SUB_TASK_OK = 111;
    /**
     * Replaced by the presenter's list on each successful load; the adapter's button positions
     * index into this list.
     */
    private List<TaskBean> taskList = new ArrayList<>();
    private TaskDetailAdapter adapter;
    /**
     * Read again from the start intent on every data request, then passed to the adapter and used
     * by the game button.
     */
    private TaskBean taskBean;

    @Override
    protected AbsPresenter initPresenter() {
        // Delegates to createPresenter so the concrete presenter is chosen in one place.
        return createPresenter();
    }

    /**
     * Set to null in onDestroy, which is why the callbacks check it before posting.
     */
    private BaseOuterHandler<TaskDetailActivity> handler =
            new BaseOuterHandler<>(this);

    public static Intent getStartIntent(Context context, TaskBean taskBean) {
        Intent intent = new Intent(context, TaskDetailActivity.class);
        // The key "taskBean" must match the read in getDataFromServer, and the bean travels as a
        // Serializable extra.
        intent.putExtra("taskBean", taskBean);
        return intent;
    }

    @Override
    protected boolean useCustomLayout() {
        return true;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.task_activity_daily;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpToolBar(R.id.title, "任务详情");
        findViewById(R.id.task_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A second tap that comes too soon after the first is ignored.
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                }
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any screen started from here that returns RESULT_OK triggers a full reload.
        if (resultCode == RESULT_OK) {
            onDataRefresh();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        int what = msg.what;
        switch (what) {
            case SUB_TASK_OK:
                setAdapter();
                break;
            default:
                break;
        }
    }

    /**
     * The paging arguments are not used; each call reloads the whole sub-task list for the parent
     * task id.
     */
    @Override
    public void getDataFromServer(int startItemIndex, int pageSize) {
        //请求服务器获取子任务列表
        taskBean = (TaskBean) getIntent().getSerializableExtra("taskBean");
        if (taskBean != null) {
            int taskId = taskBean.getTaskId();
            ((TaskDetailPresenter) mPresenter).refreshTaskDetail(mXRefreshView, String.valueOf(taskId));
        } else {
            // Without the extra there is no id to ask for, so the list shows a load failure
            // instead.
            setLoadFailure("获取任务数据失败");
        }
    }

    /**
     * 设置adapter
     */
    public void setAdapter() {
        // A new adapter is built on each load, so every listener below is attached again each
        // time.
        adapter = new TaskDetailAdapter(mContext, taskList, taskBean);

        adapter.setOnGameButtonListener(new TaskDetailAdapter.OnGameButtonClickListener() {
            @Override
            public void onGameButtonClick(View v) {
                if (taskBean != null) {
                    int gameId = taskBean.getGameId();
                    String gameName = taskBean.getGameName();

                    // 启动游戏详情页面
                    GlobalJumpUtil.launchGameDetail(mContext, gameName, gameId, "task");
                }
            }
        });

        //提交任务按钮
        adapter.setRewardTaskButtonClickListener(new TaskDetailAdapter.OnRewardTaskButtonClickListener() {

            @Override
            public void onRewardTaskButtonClick(View view, int position) {
                // A guest sets RESULT_OK for the screen that started this one, opens login and
                // submits nothing.
                if (DataManager.instance().getSpFetcher().isUserNotLogin()) {
                    if (TaskDetailActivity.this != null) {
                        TaskDetailActivity.this.setResult(RESULT_OK);
                    }
                    GlobalJumpUtil.launchLoginResultWithQqOut(mContext, true, 2);
                    return;
                }
                boolean isConnected = AbstractNetworkHelper.isConnected(mContext);
                if (!isConnected) {
                    ToastHelper.show("网络异常,请检查网络设置");
                    return;
                }
                // This local shadows the field: it is the tapped sub-task, not the parent task.
                TaskBean taskBean = taskList.get(position);
                if (taskBean != null) {
                    int taskId = taskBean.getTaskId();
                    ((TaskDetailPresenter) mPresenter).receiveTask(String.valueOf(taskId));
                }
            }
        });

        //领取奖励按钮
        adapter.setRewardButtonClickListener(new TaskDetailAdapter.OnRewardButtonClickListener() {
            @Override
            public void onRewardButtonClick(View view, int position) {

                boolean isConnected = AbstractNetworkHelper.isConnected(mContext);
                if (!isConnected) {
                    ToastHelper.show("网络异常,请检查网络设置");
                    return;
                }
                TaskBean taskBean = taskList.get(position);
                // Claiming sends the user task id, while submitting sends the task id.
                if (taskBean != null) {
                    ((TaskDetailPresenter) mPresenter).receiveTaskAward(taskBean.getUserTaskId());
                }
            }
        });

        mRecyclerView.setAdapter(adapter);

    }

    /**
     * Joins the award names, each preceded by a space; an awardList of names A and B gives " A B".
     * Expects resultInfo.awardList to exist.
     */
    private String buildAwardText(JSONObject resultObj) {
        JSONArray jsonArray = resultObj.getJSONObject("resultInfo").getJSONArray("awardList");
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < jsonArray.size(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            stringBuilder.append(" ");
            stringBuilder.append(jsonObject.getString("awardName"));
        }
        return stringBuilder.toString();
    }

    private void showAwardDialog(final JSONObject resultObj) {
        // OK only dismisses the dialog; the cancel listener opens the gift bag.
        final BasicDialog dialog = new BasicDialog();
        dialog.setOkClickeListener(new BasicDialog.OkClickeListener() {
            @Override
            public void onOkClicked() {
                dialog.dismiss();
            }
        });
        dialog.setonCancelClickedListener(new BasicDialog.onCancelClickedListener() {
            @Override
            public void onCancelClicked() {
                GlobalJumpUtil.launchMyGiftBag(mContext);
            }
        });
        // The second button label is passed only when useNew is "1"; otherwise the dialog gets
        // null for it and shows the same text.
        if ("1".equals(resultObj.getJSONObject("resultInfo").getString("useNew"))) {
            openDialog(dialog, dialog.getArgumentsBundle(BasicDialog.REQUEST_TYPE, "恭喜获得" + buildAwardText(resultObj), null, null, null, "朕知道了", "立即使用"));
        } else {
            openDialog(dialog, dialog.getArgumentsBundle(BasicDialog.REQUEST_TYPE, "恭喜获得" + buildAwardText(resultObj), null, null, null, "朕知道了", null));
        }

    }

    @Override
    public void getSubTaskSuccess(List<TaskBean> taskList) {
        // The progress view is hidden before the list is stored.
        setGoneProgress();
        // Keeps the presenter's list object as it is, without copying it.
        this.taskList = taskList;
        if (handler != null) {
            // The adapter is rebuilt through the handler rather than directly here.
            handler.sendEmptyMessage(SUB_TASK_OK);
        }
    }

    @Override
    public void getSubTaskFail(String resultInfo) {
        // Cleared so the rebuilt adapter shows an empty list under the failure message.
        taskList.clear();
        setLoadFailure(resultInfo);
        if (handler != null) {
            handler.sendEmptyMessage(SUB_TASK_OK);
        }
    }

    @Override
    public void receiveTaskSuccess() {
        // Reloads so the list shows the submitted task's new state.
        onDataRefresh();
    }

    @Override
    public void receiveTaskErrorCode(String resultInfo) {
        ToastHelper.show(resultInfo);
    }

    @Override
    public void receiveTaskFail(String resultInfo) {
        ToastHelper.show(resultInfo);
    }

    @Override
    public void reveiveTaskAwardSuccess(JSONObject resultObj) {
        // Flags that personal info needs refreshing elsewhere, since a reward was granted.
        GlobalUtil.needRefreshPersonalInfo = true;
        onDataRefresh();
        // A tipType of "2" selects the dialog; any other value shows a toast saying the task is
        // done, followed by the award names.
        if ("2".equals(resultObj.getJSONObject("resultInfo").getString("tipType"))) {
            showAwardDialog(resultObj);
        } else {
            ToastHelper.show("任务完成，获得：" + buildAwardText(resultObj));
        }
    }

    @Override
    public void reveiveTaskAwardFail(String resultInfo) {
        // Shows a generic connection-failure string rather than the text received.
        ToastHelper.show(getResources().getString(R.string.basic_connect_to_server_fail));
    }

    @Override
    public void reveiveTaskAwardErrorCode(JSONObject errorObj) {

        // On session timeout, opens login with code "-1" and closes this screen; otherwise shows
        // the server message and passes resultCode to the update check.
        if (SessionUtil.isSessionTimeout(mContext, errorObj)) {
            GlobalJumpUtil.launchLoginWithResultCode(mContext, "-1");
            finish();
        } else {
            ToastHelper.show(errorObj.getString("resultInfo"));
            //更新检测
            UpdateApkUtil.getInstance(getSupportFragmentManager()).isNeedUpdata(errorObj.getInteger("resultCode"));
        }
    }

    protected TaskDetailPresenter createPresenter() {
        // Uses the implementation class from the impl package, which has the same simple name as
        // the interface type.
        return new com.bravavia.task.presenter.impl.TaskDetailPresenter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Drops any queued SUB_TASK_OK so no adapter is rebuilt after the activity is gone.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (adapter != null) {
            // The adapter stays null if no load ever finished, hence the check.
            adapter.destroy();
        }
    }
}
