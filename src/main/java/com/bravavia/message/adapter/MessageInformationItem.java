/*
 * Adapter item that renders a MessageInformationBean with the message_item_no_event_info layout.
 * The generic update callback casts its item and passes it, with its position, to bindInformation.
 */
package com.bravavia.message.adapter;

import android.view.View;

import com.bravavia.bizlibrary.uibase.adapter.AdapterItem;
import com.bravavia.message.R;
import com.bravavia.message.bean.MessageInformationBean;

public class MessageInformationItem implements AdapterItem{
    @Override
    public void onUpdateViews(Object o, int i) {
        // Any item that is not a MessageInformationBean fails this cast.
        bindInformation((MessageInformationBean) o,i);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.message_item_no_event_info;
    }

    @Override
    public void initItemViews(View view) {

    }

    public void bindInformation(MessageInformationBean bean, int i) {

    }
    @Override
    public void onSetViews() {

    }
}
