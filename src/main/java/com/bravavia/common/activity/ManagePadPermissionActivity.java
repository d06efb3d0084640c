package com.bravavia.common.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravavia.basic.bean.ManagePadPermissionBean;
import com.bravavia.bizlibrary.uibase.activity.BaseMvpActivity;
import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.common.R;
import com.bravavia.common.presenter.ManagePadPermissionPresenter;
import com.bravavia.common.presenter.impl.ManagePadPermissionPresenterImpl;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

import java.util.List;

/**
 * 手机权限管理：列出服务器开放的云手机功能（摄像头、麦克风、重力感应，/hsz/config/get/cloudFuncPermSwitch
 * funcSwitch 1），点击一项进入该功能的逐台云手机开关（PermissionManagePadListActivity）。
 */
public class ManagePadPermissionActivity extends BaseMvpActivity {

    private LinearLayout llPermissions;
    private View emptyView;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, ManagePadPermissionActivity.class);
    }

    @Override
    protected AbsPresenter initPresenter() {
        return new ManagePadPermissionPresenterImpl();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.basic_activity_new_layout;
    }

    @Override
    protected int getMainViewLayoutId() {
        return R.layout.common_activity_manage_pad_permission;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpToolBar(R.id.title, getString(R.string.common_pad_permission_manage));
        llPermissions = findViewById(R.id.ll_permission_list);
        emptyView = findViewById(R.id.tv_permission_empty);
        if (mPresenter != null) {
            ((ManagePadPermissionPresenter) mPresenter).fetchPermissionSwitch();
        }
    }

    public void onPermissionsLoaded(List<ManagePadPermissionBean> list) {
        llPermissions.removeAllViews();
        int shown = 0;
        for (int i = 0; list != null && i < list.size(); i++) {
            final ManagePadPermissionBean bean = list.get(i);
            String name = nameOf(bean.getFuncName());
            if (bean.getFuncSwitch() != 1 || name == null) {
                continue;
            }
            View item = LayoutInflater.from(mContext).inflate(R.layout.common_item_pad_permission, llPermissions, false);
            ((TextView) item.findViewById(R.id.tv_permission_name)).setText(name);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ClickUtil.isFastDoubleClick()) {
                        launchActivity(PermissionManagePadListActivity.createIntent(mContext, bean.getFuncName()));
                    }
                }
            });
            llPermissions.addView(item);
            shown++;
        }
        emptyView.setVisibility(shown == 0 ? View.VISIBLE : View.GONE);
    }

    public void onLoadFailed(String msg) {
        emptyView.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(msg)) {
            ToastHelper.show(msg);
        }
    }

    /** The page title of each function PermissionManagePadListActivity knows; null for others. */
    private String nameOf(String funcName) {
        if ("camera".equals(funcName)) {
            return "摄像头权限";
        } else if ("microphone".equals(funcName)) {
            return "麦克风权限";
        } else if ("focus_induction".equals(funcName)) {
            return "重力感应";
        }
        return null;
    }
}
