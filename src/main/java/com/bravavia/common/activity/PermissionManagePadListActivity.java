/*
 * Lists the user's Android pads with one switch each for a single permission type (camera,
 * microphone or focus induction), plus a master switch above them. onCreate first reads the page
 * type and user id and asks the presenter for devices, then sets the title, prompt, adapter and
 * stored master state. The presenter answers through setDeviceList or onDeviceListFailed, and
 * refreshListState either feeds the adapter or shows the empty layout. States persist through
 * CCSPUtil under pageType+userId for the master and pageType+userId+padCode per pad; for user 42
 * and pad P1 that gives "camera42" and "camera42P1". Per-pad taps are ignored while the master is
 * off.
 */
package com.bravavia.common.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bravavia.basic.bean.DeviceBean;
import com.bravavia.basic.bean.PadBean;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.bizlibrary.uibase.activity.BaseMvpActivity;
import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.common.R;
import com.bravavia.common.R2;
import com.bravavia.common.adapter.DeviceSwitchAdapter;
import com.bravavia.common.bean.DeviceSwitchStatusBean;
import com.bravavia.common.mvp.CommonDetailView;
import com.bravavia.common.presenter.PermissionManagePadListPresenter;
import com.bravavia.common.presenter.impl.PermissionManagePadListPresenterImpl;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

import java.util.ArrayList;
import java.util.List;

public class PermissionManagePadListActivity extends BaseMvpActivity implements DeviceSwitchAdapter.OnSwitchClickListener, CommonDetailView {

    @BindView(R2.id.rlv_device_list)
    RecyclerView deviceList;
    @BindView(R2.id.iv_all_switch)
    ImageView ivAllSwitch;
    @BindView(R2.id.tv_allow_permission)
    TextView tvAllowPermission;
    @BindView(R2.id.rl_list_empty)
    RelativeLayout rlListEmpty;
    @BindView(R2.id.iv_diver)
    ImageView ivDivider;

    /**
     * Created in initToolbar; the null checks elsewhere cover calls that arrive before that.
     */
    private DeviceSwitchAdapter adapter;
    /**
     * Rows shown by the adapter; onSwitchClick treats itemId as an index into this list.
     */
    private List<DeviceSwitchStatusBean> switchStatusList = new ArrayList<>();
    /**
     * Master switch, 1 on and 0 off; loaded from CCSPUtil in initToolbar and flipped by
     * toggleAllSwitch.
     */
    private int allSwitchState;
    private int userId;
    private String pageType;

    @Override
    protected AbsPresenter initPresenter() {
        return createPresenter();
    }

    /**
     * The type extra selects the permission page; only "camera", "microphone" and
     * "focus_induction" set a title and prompt.
     */
    public static Intent createIntent(Context context, String type) {
        Intent intent = new Intent(context, PermissionManagePadListActivity.class);
        intent.putExtra("type", type);
        return intent;
    }


    @Override
    protected int getContentLayoutId() {
        return R.layout.common_activity_permission_manage_pad_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must run first, because initToolbar's title choice and master-state key depend
        // on pageType and userId.
        initData();
        initToolbar();
    }

    /**
     * Protected so a subclass can supply another presenter; initPresenter returns whatever this
     * gives.
     */
    protected PermissionManagePadListPresenter createPresenter() {
        return new PermissionManagePadListPresenterImpl();
    }

    private void initToolbar() {
        if (TextUtils.equals(pageType, "camera")) {
            setUpToolBar(R.id.title, "摄像头权限");
            tvAllowPermission.setText("允许小貓手机请求使用我的摄像头");
        } else if (TextUtils.equals(pageType, "microphone")) {
            setUpToolBar(R.id.title, "麦克风权限");
            tvAllowPermission.setText("允许小貓手机请求使用我的麦克风");
        } else if (TextUtils.equals(pageType, "focus_induction")) {
            setUpToolBar(R.id.title, "重力感应");
            tvAllowPermission.setText("允许小貓手机请求使用我的重力感应");
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        deviceList.setLayoutManager(layoutManager);
        adapter = new DeviceSwitchAdapter(mContext);
        adapter.setSwitchListener(this);
        deviceList.setAdapter(adapter);
        // A missing key yields 0, so the master switch starts off for a new user and permission
        // type.
        allSwitchState = (int) CCSPUtil.get(mContext, pageType + userId, 0);
    }

    private void initData() {
        pageType = getIntent().getStringExtra("type");
        // userId becomes part of every storage key, keeping settings separate per user.
        userId = (int) CCSPUtil.get(mContext, "userId", 0);
        // The device list arrives later through setDeviceList or onDeviceListFailed.
        if (mPresenter != null) {
            ((PermissionManagePadListPresenter) mPresenter).fetchDeviceList();
        }
    }

    @Override
    public void onSwitchClick(int itemId, int itemType, String status) {
        // Per-pad toggles are locked while the master switch is off.
        if (allSwitchState == 0) return;
        // Guards against an index past the rows currently held.
        if (itemId >= switchStatusList.size()) return;
        // Flips "0" to "1" and "1" to "0", storing the new value as an int under the pad's key;
        // any other status changes nothing, though the row is still redrawn.
        if ("0".equals(status)) {
            switchStatusList.get(itemId).setSwitchStatus("1");
            CCSPUtil.put(mContext, pageType + userId + switchStatusList.get(itemId).getPadCode(), 1);
        } else if ("1".equals(status)) {
            switchStatusList.get(itemId).setSwitchStatus("0");
            CCSPUtil.put(mContext, pageType + userId + switchStatusList.get(itemId).getPadCode(), 0);
        }
        if (adapter != null) {
            adapter.notifyItemChanged(itemId);
        }
    }

    @OnClick({R2.id.back, R2.id.iv_all_switch})
    public void onViewClicked(View view) {
        //防止快速点击多次
        if (ClickUtil.isFastDoubleClick()) return;
        int id = view.getId();
        if (id == R.id.back) {
            onBackPressed();
        } else if (id == R.id.iv_all_switch) {
            toggleAllSwitch();
        }
    }

    private void toggleAllSwitch() {
        // With no pads, nothing is flipped or saved, so the master state stays as stored.
        if (switchStatusList.size() == 0) return;
        // Each row's new parent status is the opposite of the current master state: with
        // allSwitchState 1, each row gets "0", and the state below then becomes 0.
        String switchStatus = "1";
        if (allSwitchState == 1) {
            switchStatus = "0";
        }
        for (DeviceSwitchStatusBean switchStatusBean : switchStatusList) {
            switchStatusBean.setParentSwitchStatus(switchStatus);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // The master state, its icon and its stored value are flipped together after the rows, so
        // the rows and the master agree.
        if (allSwitchState == 0) {
            ivAllSwitch.setImageResource(R.drawable.common_icon_switch_on);
            CCSPUtil.put(mContext, pageType + userId, 1);
            allSwitchState = 1;
        } else {
            ivAllSwitch.setImageResource(R.drawable.common_icon_switch_off);
            CCSPUtil.put(mContext, pageType + userId, 0);
            allSwitchState = 0;
        }
        // Only the focus induction page announces the change, with a message matching the new
        // state.
        if (TextUtils.equals(pageType, "focus_induction")) {
            if (allSwitchState == 0) {
                ToastHelper.show("小貓手机无法使用摇一摇和旋转画面了");
            } else {
                ToastHelper.show("可在小貓手机中实现摇一摇和旋转画面了");
            }
        }
    }

    @Override
    public void setDeviceList(DeviceBean deviceBean) {
        // A null bean, null list or empty list adds no rows; refreshListState then shows the empty
        // layout if no rows exist already.
        if (deviceBean == null || deviceBean.getPadList() == null || deviceBean.getPadList().size() == 0) {
        } else {
            for (PadBean padBean : deviceBean.getPadList()) {
                //目前只显示安卓类型手机
                if (TextUtils.equals("ANDROID", padBean.getPadType())) {
                    DeviceSwitchStatusBean statusBean = new DeviceSwitchStatusBean();
                    statusBean.setPadName(padBean.getPadName());
                    statusBean.setPadGrade(padBean.getPadGrade());
                    statusBean.setPadCode(padBean.getPadCode());
                    //关联总开关
                    statusBean.setParentSwitchStatus(String.valueOf(allSwitchState));
                    //各自开关默认状态，默认全开
                    if ((int) CCSPUtil.get(mContext, pageType + userId + padBean.getPadCode(), 1) == 1) {
                        statusBean.setSwitchStatus("1");
                    } else {
                        statusBean.setSwitchStatus("0");
                    }
                    switchStatusList.add(statusBean);
                }
            }
        }
        // Runs for both outcomes, so either the list or the empty layout is shown.
        refreshListState();
    }

    /**
     * The pad list could not be loaded: the message (if any) is shown and the list stays empty.
     */
    public void onDeviceListFailed(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastHelper.show(msg);
        }
        // Passing null reuses setDeviceList's empty path.
        setDeviceList(null);
    }

    @Override
    public void closeOrOpenSuccess(String data) {
        // Nothing is reloaded; the current rows and master icon are redrawn.
        refreshListState();
    }

    private void refreshListState() {
        // With rows, the adapter receives the whole list and the master icon matches
        // allSwitchState; without rows, the list and divider are hidden and the empty layout is
        // shown.
        if (switchStatusList.size() != 0) {
            if (adapter != null) {
                adapter.setSwitches(switchStatusList);
                adapter.notifyDataSetChanged();
            }
            if (allSwitchState == 1) {
                ivAllSwitch.setImageResource(R.drawable.common_icon_switch_on);
            } else {
                ivAllSwitch.setImageResource(R.drawable.common_icon_switch_off);
            }
        } else {
            deviceList.setVisibility(View.GONE);
            ivDivider.setVisibility(View.GONE);
            rlListEmpty.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public int getMainViewLayoutId() {
        return 0;
    }

    @Override
    protected boolean useCustomLayout() {
        return true;
    }
}
