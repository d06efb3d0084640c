package com.bravavia.device.biz.pad.permission;

import com.bravavia.basic.bean.ManagePadPermissionBean;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.bizlibrary.uibase.mvp.biz.BaseFragBizModel;
import com.bravavia.bizlibrary.uibase.mvp.biz.BaseFragBizPresenter;
import com.bravavia.device.view.impl.PadFragment;

import java.util.List;

public class PadPermissionPresenter extends BaseFragBizPresenter {
    @Override
    protected BaseFragBizModel getBizModel() {
        return createModel();
    }

    protected PadPermissionModel createModel() {
        return new PadPermissionModel();
    }

    public void loadPermissions(){
        ((PadPermissionModel)mModel).loadPermissions();
    }

    void savePermissions(List<ManagePadPermissionBean> data) {
        // A null list leaves every stored permission as it is.
        if(data == null) {
            return;
        }
        // Each switch is stored under "permission_pad_" plus the function name; a later duplicate
        // name overwrites the earlier one. Stored as text ("1" on), as the play screen reads it.
        for (ManagePadPermissionBean bean : data) {
            CCSPUtil.put(((PadFragment) mHostFragment).getContext(), "permission_pad_" + bean.getFuncName(), String.valueOf(bean.getFuncSwitch()));
        }
    }
}
