/*
 * Adapter item that renders a NoticeMsgListBean with the message_item_message_bottom layout. The
 * generic update callback casts its item and hands it to bindNoticeMsg.
 */
package com.bravavia.message.adapter;

import android.view.View;

import com.bravavia.bizlibrary.uibase.adapter.AdapterItem;
import com.bravavia.message.R;
import com.bravavia.message.bean.NoticeMsgListBean;

public class MessageBottomItem implements AdapterItem{
    @Override
    public void onUpdateViews(Object o, int i) {
        // Any item that is not a NoticeMsgListBean throws ClassCastException here.
        bindNoticeMsg((NoticeMsgListBean) o,i);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.message_item_message_bottom;
    }

    @Override
    public void initItemViews(View view) {

    }

    public void bindNoticeMsg(NoticeMsgListBean bean, int i) {

    }
    @Override
    public void onSetViews() {

    }


}
