package com.bravavia.basic.data.http.rxobserver;

import android.support.annotation.NonNull;

import com.brivitor.libcommon.uiutil.BaseDialog;

/**
 * description：带有请求框的基类
 */

public abstract class RxDialogSubscribe extends BaseJSONObserver {

    private BaseDialog requestDialog;

    public RxDialogSubscribe(@NonNull BaseDialog requestDialog){
        this.requestDialog=requestDialog;
    }

    @Override
    public void onComplete() {
        // The dialog is dismissed only on onComplete, so an onError stream, which never completes,
        // leaves it to the subclass.
        super.onComplete();
        if(requestDialog!=null){
            requestDialog.requestComplete();
        }

    }
}
