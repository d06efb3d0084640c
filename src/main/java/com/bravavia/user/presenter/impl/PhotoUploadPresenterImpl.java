/*
 * Uploads one photo file for the stored user and reports the outcome to an UploadView. The caller
 * supplies the context, the CompositeDisposable that holds the request, and the view. detachView
 * clears the context and the view, so later upload calls return at once and replies that arrive
 * late reach no view.
 */
package com.bravavia.user.presenter.impl;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.bravavia.basic.bean.ErrorBean;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.data.http.rxobserver.BaseJSONObserver;
import com.bravavia.user.presenter.FileUploadView;
import com.bravavia.user.view.UploadView;

import java.io.File;

public class PhotoUploadPresenterImpl implements FileUploadView{

    private Context context;
    private io.reactivex.disposables.CompositeDisposable disposables;
    private UploadView view;

    public PhotoUploadPresenterImpl(Context context, io.reactivex.disposables.CompositeDisposable disposables, UploadView view){
        this.context=context;
        this.disposables=disposables;
        this.view=view;
    }

    @Override
    public void upLoadPhoto(File file) {
        if(context==null){
            return;
        }
        // The observer is built before the request so that the same object can be subscribed and
        // then added to the shared CompositeDisposable.
        BaseJSONObserver mDialogSubscribe = new BaseJSONObserver("upLoadPhoto") {
            @Override
            public void onSuccess(JSONObject resultObtain) {
                if(view!=null){
                    // resultCode and resultInfo are passed as raw strings, and either one is null
                    // when its key is absent.
                    view.upLoadSuccess(resultObtain.getString("resultCode"), resultObtain.getString("resultInfo"));
                }
            }

            @Override
            public void onFail(ErrorBean exception) {
                if(view!=null){
                    view.upLoadFail();
                }
            }

            @Override
            public void onErrorCode(JSONObject jsonObject) {
                if(view!=null){
                    String resultCode = jsonObject.getString("resultCode");
                    // Only resultCode "1" is treated as a failure. Any other error code, or a
                    // missing one, gives the view no callback.
                    if ("1".equals(resultCode)) {
                        view.upLoadFail();
                    }
                }
            }

        };

        String sessionId = (String) CCSPUtil.get(context, "session_id","");
        int userId = (int) CCSPUtil.get(context, "userId", 0);

        DataManager.instance().upLoadPhoto(sessionId, userId, file).subscribe(mDialogSubscribe);
        // This runs after subscribing. If the composite has already been disposed, RxJava disposes
        // the observer at once, which cancels the upload.
        disposables.add(mDialogSubscribe);
    }

    @Override
    public void detachView() {
        // The shared disposables are left alone here, so an upload already running continues until
        // their owner disposes them.
        context=null;
        view=null;
    }
}
