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
        // The dialog is dismissed on onComplete, and on onError for a stream that never completes.
        super.onComplete();
        if(requestDialog!=null){
            requestDialog.requestComplete();
        }

    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        if(requestDialog!=null){
            requestDialog.requestComplete();
        }
    }
}
