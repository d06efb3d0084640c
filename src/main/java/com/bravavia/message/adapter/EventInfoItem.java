/*
 * Binds one information entry into a list row for the base adapter. initItemViews keeps the row
 * view. onUpdateViews casts the model to MessageInformationBean and fills in the time, title,
 * content and picture. A row tap forwards the bean to the listener. The annotated view fields must
 * be bound before onUpdateViews runs.
 */
package com.bravavia.message.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.bravavia.bizlibrary.uibase.adapter.AdapterItem;
import com.bravavia.message.R;
import com.bravavia.message.bean.MessageInformationBean;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.commonutil.TimeUtil;

public class EventInfoItem implements AdapterItem {

    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.iv_pic)
    SimpleDraweeView mIvPic;

    /**
     * Stored by initItemViews and used by bindData for the click handler, so initItemViews must
     * run first.
     */
    private View itemView;

    private InformationClickListener clickListener;


    public EventInfoItem( InformationClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.message_item_event_info;
    }

    @Override
    public void initItemViews(View itemView) {
        this.itemView = itemView;
    }

    @Override
    public void onSetViews() {

    }

    @Override
    public void onUpdateViews(Object model, int position) {
        // The model must be a MessageInformationBean, or the cast throws ClassCastException.
        bindData((MessageInformationBean) model, position);
    }

    public void bindData(final MessageInformationBean bean, int position) {

        String time = bean.getInformationDate();
        try {
            // Reformats "yyyy-MM-dd HH:mm" to "yy/MM/dd HH:mm". Any parse failure is swallowed,
            // and the raw string is shown unchanged.
            time = TimeUtil.StringToDate(time, "yyyy-MM-dd HH:mm", "yy/MM/dd HH:mm");
        } catch (Exception e) {
        }

        mTvTime.setText(time);
        mTvTitle.setText(bean.getInformationTitle());
        mTvContent.setText(bean.getInformationContent());
        // The image is set only when a picture URL is present.
        if (!TextUtils.isEmpty(bean.getInformationBigPicture())) {
            mIvPic.setImageURI(bean.getInformationBigPicture());

        }

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeat taps are dropped before they reach the listener. The bean is
                // captured on each bind, so a tap reports the row's current data.
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                }
                if (clickListener != null) {
                    clickListener.onInformationClick(bean);
                }
            }
        });
    }


    /**
     * Receives the tapped bean. The constructor's listener may be null, and then taps do nothing.
     */
    public interface InformationClickListener {

        void onInformationClick(MessageInformationBean information);
    }
}
