/*
 * Shows a full-screen dialog that lists clipboard entries supplied by a Callback2 host, and shows
 * an empty-state panel when there are none. Once the hosting activity is created, refreshList asks
 * the listener for entries, switches between the empty panel and the list panel, and builds one
 * swipeable row per entry. Row taps, row deletes and the clear icon all report back through that
 * same listener. The listener must therefore be set with setListener before onActivityCreated;
 * without it the dialog shows the empty state. onAttach stores the context that initBefore later
 * uses to resolve the window background colour.
 */
package com.bravavia.device.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bravavia.basic.data.db.room.entity.ClipboardEntity;
import com.bravavia.device.R;
import com.bravavia.device.R2;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.listener.OnNotDoubleClickListener;
import com.brivitor.libcommon.uiutil.BaseDialog;
import com.brivitor.libcommon.uiutil.widget.SwipeMenuLayout;

import java.util.ArrayList;
import java.util.List;

public class ClipboardDialog extends BaseDialog {

    /**
     * Host callback that receives every row action and the clear action; while it is null,
     * refreshList treats the list as empty.
     */
    private Callback2 listener;
    /**
     * Assigned in onAttach; initBefore needs it to resolve the device_dialog_bg colour.
     */
    private Context context;
    @BindView(R2.id.tv_title_num)
    TextView tvTitle;
    @BindView(R2.id.tv_clean)
    ImageView tvClean;
    @BindView(R2.id.ll_layout_dialog)
    LinearLayout llLayout;
    @BindView(R2.id.ll_page_vacancy)
    LinearLayout llvacancy;
    @BindView(R2.id.ll_list_content)
    LinearLayout llContentList;

    /**
     * Taps inside ClickUtil's fast-double-click window are ignored; of the listed ids, only
     * clipboard_bg leads to an action.
     */
    @OnClick({R2.id.tv_title_num,R2.id.img_empty,R2.id.tv_empty_sub_message,R2.id.tv_empty_message, R2.id.clipboard_bg})
    public void onViewClicked(View view) {
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        int i = view.getId();
        if (i == R.id.tv_title_num) {
        } else if (i == R.id.img_empty) {
        } else if (i == R.id.tv_empty_sub_message) {
        } else if (i == R.id.tv_empty_message) {
        } else if (i == R.id.clipboard_bg) {
            // Tapping the background layer closes the dialog.
            dismiss();
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context=context;
    }

    /**
     * Empty public constructor, which the fragment framework needs to re-create the dialog.
     */
    public ClipboardDialog() {
    }

    public void setListener(Callback2 listener) {
        this.listener = listener;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.device_dialog_list;
    }

    @Override
    protected void inflateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle bundle) {

    }

    @Override
    protected void initOrRestoreState(Bundle savedInstanceState) {

    }

    /**
     * Returns an empty Bundle because this dialog reads no arguments; all of its data comes from
     * the listener.
     */
    public Bundle createBundle() {
        return new Bundle();
    }

    /**
     * The list is built here, so the listener has to be set before the activity is created.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        refreshList();
    }

    /**
     * Rebuilds every visible row from the listener's current entries, and runs again after each
     * row delete.
     */
    private void refreshList() {


        // Begins with an empty list so that a missing listener shows the empty panel instead of
        // failing.
        List<ClipboardEntity> list = new ArrayList<>();
        if (listener != null) {
            list = listener.getClipboardList();
        }
        // Zero entries show ll_page_vacancy and hide the list container; one or more entries do
        // the reverse.
        if (list.size() == 0) {
            llvacancy.setVisibility(View.VISIBLE);
            llLayout.setVisibility(View.GONE);
        } else {
            llvacancy.setVisibility(View.GONE);
            llLayout.setVisibility(View.VISIBLE);
        }
        // The header shows the entry count over a fixed ten; for example, three entries produce
        // "（3/10）". The 10 is literal text, not taken from the list.
        tvTitle.setText("近期复制或剪切过的文字（" + list.size() + "/10）");
        // This click handler is set again on every refresh and replaces the previous one; it only
        // forwards to onClear.
        tvClean.setOnClickListener(new OnNotDoubleClickListener() {
            @Override
            public void onNotDoubleClick(View v) {
                if (listener != null) {
                    listener.onClear();
                }
            }
        });
        // Clears the old rows first so that repeated refreshes do not stack duplicate rows.
        llContentList.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            // Each row is inflated without a parent and added below; its swipe menu reveals
            // tv_right_view, which acts as the delete control.
            final SwipeMenuLayout itemLayout = (SwipeMenuLayout) LayoutInflater.from(getContext()).inflate(R.layout.device_item_switch_dialog_list, null);
            TextView llItemContent = itemLayout.findViewById(R.id.tv_list_content);
            ImageView imgDelete = itemLayout.findViewById(R.id.tv_right_view);
            String content = list.get(i).getContent();
            llItemContent.setText(content);
            llContentList.addView(itemLayout);
            // Copies the index and list into finals so each anonymous listener captures the entry
            // for its own row.
            final int position = i;
            final List<ClipboardEntity> items = list;
            // Tapping the body of a row passes that entry's text to onItemClick.
            itemLayout.setOnClickListener(new OnNotDoubleClickListener() {
                @Override
                public void onNotDoubleClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(items.get(position).getContent());
                    }
                }
            });
            // Delete closes the swipe menu, rebuilds the rows, and then passes the text to
            // onItemDelete. items is the list from this refresh, so position still points at the
            // entry that was tapped.
            imgDelete.setOnClickListener(new OnNotDoubleClickListener() {
                @Override
                public void onNotDoubleClick(View v) {
                    itemLayout.smoothCloseMenu();
                    refreshList();
                    if (listener != null) {
                        listener.onItemDelete(items.get(position).getContent());
                    }

                }
            });

        }
    }

    /**
     * Stretches the window to full width and height; it returns without effect if the dialog or
     * its window does not exist yet.
     */
    @Override
    public void setWindow() {
        if (getDialog() == null) {
            return;
        }
        if (getDialog().getWindow() == null) {
            return;
        }
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Removes the title bar and paints the window with device_dialog_bg, which depends on the
     * context that onAttach sets.
     */
    @Override
    public void initBefore() {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.device_dialog_bg)));
        }
    }

    /**
     * Contract the host implements: it supplies the entries and receives clear, delete and tap
     * events, identified by the entry's text.
     */
    public interface Callback2 {
        void onClear();

        List<ClipboardEntity> getClipboardList();

        void onItemDelete(String content);

        void onItemClick(String content);
    }
}
