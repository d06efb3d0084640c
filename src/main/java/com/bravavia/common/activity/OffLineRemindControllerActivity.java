package com.bravavia.common.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bravavia.basic.cc.GlobalJumpUtil;
import com.bravavia.bizlibrary.uibase.activity.BaseMvpActivity;
import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.common.R;
import com.bravavia.common.adapter.DeviceSwitchAdapter;
import com.bravavia.common.bean.DeviceSwitchStatusBean;
import com.bravavia.common.presenter.OffLineRemindPresenter;
import com.bravavia.common.presenter.impl.OffLineRemindPresenterImpl;
import com.brivitor.libcommon.commonutil.ClickUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 云手机离线提醒设置：总开关（本账号是否接收离线提醒）和每台云手机的开关。
 * Opened from Settings and from the main screen's offline check with the extra "checkedStatus":
 * "0" the function works, "1" it is under maintenance (then only the maintenance hint shows).
 * The state comes from /fingerauth/offlineNotice/getOfflineRemindStatus.html: resultInfo
 * {"userStatus":"1"|"0","padList":[{"userPadId","padName","padGrade","padCode","status"}]}.
 * A pad's own switch only counts while the master switch is on.
 */
public class OffLineRemindControllerActivity extends BaseMvpActivity implements
        DeviceSwitchAdapter.OnSwitchClickListener {

    public static final String EXTRA_CHECKED_STATUS = "checkedStatus";

    ImageView ivBack;
    TextView tvTitle;
    ImageView ivFunction;
    RelativeLayout rlRemindOff;
    RelativeLayout rlListEmpty;
    RelativeLayout rlDeviceContainer;
    TextView tvFunctionHint;
    Button btnToBuy;
    ImageView ivAllSwitch;
    RecyclerView deviceList;
    ImageView diverView;

    private DeviceSwitchAdapter adapter;
    private final List<DeviceSwitchStatusBean> switches = new ArrayList<>();
    /** "1" the account receives offline reminders. */
    private String userStatus = "0";

    @Override
    protected AbsPresenter initPresenter() {
        return new OffLineRemindPresenterImpl();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.basic_activity_new_layout;
    }

    @Override
    protected int getMainViewLayoutId() {
        return R.layout.common_activity_offline_remind;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpToolBar(R.id.title, getString(R.string.common_offline_remind_title));
        ivFunction.setVisibility(View.VISIBLE);
        deviceList.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new DeviceSwitchAdapter(mContext);
        adapter.setSwitchListener(this);
        deviceList.setAdapter(adapter);

        String checkedStatus = getIntent().getStringExtra(EXTRA_CHECKED_STATUS);
        if (TextUtils.equals("1", checkedStatus)) {
            // 维护中：只显示提示
            rlRemindOff.setVisibility(View.VISIBLE);
            rlDeviceContainer.setVisibility(View.GONE);
            tvFunctionHint.setText(R.string.common_offline_remind_maintain);
            return;
        }
        rlRemindOff.setVisibility(View.GONE);
        rlDeviceContainer.setVisibility(View.VISIBLE);
        if (mPresenter != null) {
            ((OffLineRemindPresenter) mPresenter).fetchOfflineRemindStatus();
        }
    }

    public void onViewClicked(View view) {
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.back) {
            onBackPressed();
        } else if (id == R.id.custom_service) {
            GlobalJumpUtil.launchMainServiceCenter(mContext);
        } else if (id == R.id.btn_to_buy) {
            GlobalJumpUtil.launchPurchase(mContext, "OffLineRemindControllerActivity");
        } else if (id == R.id.iv_all_switch) {
            if (mPresenter != null) {
                ((OffLineRemindPresenter) mPresenter).updateUserRemindStatus();
            }
        }
    }

    /** A pad's switch was tapped: the server flips it (by userPadId), then the row. */
    @Override
    public void onSwitchClick(int position, int userPadId, String status) {
        if (!"1".equals(userStatus)) {
            return;
        }
        if (mPresenter != null) {
            ((OffLineRemindPresenter) mPresenter).updatePadRemindStatus(position, userPadId);
        }
    }

    /** The master switch was flipped on the server. */
    public void toggleAllSwitch() {
        userStatus = "1".equals(userStatus) ? "0" : "1";
        showAllSwitch();
        adapter.updateParentSwitchStatus(userStatus);
    }

    /** One pad's switch was flipped on the server; padId is the row position. */
    public void onPadSwitchUpdated(int padId, JSONObject result) {
        adapter.toggleSwitch(padId);
    }

    public void onRemindStatusLoaded(JSONObject result) {
        JSONObject info = result == null ? null : result.getJSONObject("resultInfo");
        switches.clear();
        if (info != null) {
            userStatus = "1".equals(info.getString("userStatus")) ? "1" : "0";
            JSONArray pads = info.getJSONArray("padList");
            for (int i = 0; pads != null && i < pads.size(); i++) {
                JSONObject pad = pads.getJSONObject(i);
                DeviceSwitchStatusBean bean = new DeviceSwitchStatusBean();
                bean.setUserPadId(pad.getIntValue("userPadId"));
                bean.setPadName(pad.getString("padName"));
                bean.setPadGrade(pad.getString("padGrade") == null ? "" : pad.getString("padGrade"));
                bean.setPadCode(pad.getString("padCode"));
                bean.setSwitchStatus("1".equals(pad.getString("status")) ? "1" : "0");
                bean.setParentSwitchStatus(userStatus);
                switches.add(bean);
            }
        }
        showAllSwitch();
        if (switches.isEmpty()) {
            deviceList.setVisibility(View.GONE);
            diverView.setVisibility(View.GONE);
            rlListEmpty.setVisibility(View.VISIBLE);
        } else {
            rlListEmpty.setVisibility(View.GONE);
            deviceList.setVisibility(View.VISIBLE);
            diverView.setVisibility(View.VISIBLE);
            adapter.setSwitches(switches);
        }
    }

    private void showAllSwitch() {
        ivAllSwitch.setImageResource("1".equals(userStatus) ? R.drawable.common_icon_switch_on
                : R.drawable.common_icon_switch_off);
    }
}
