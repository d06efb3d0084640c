/*
 * Shows a single-choice list of strings in a dialog and reports the index that was tapped. Call
 * setLists, and optionally setSelectPosition and setCommonListItemClickListener, before the view
 * is built, because inflateView reads them once to create the adapter. Each row shows its text,
 * plus a check mark only at the selected index. Tapping the text notifies the listener with the
 * row position and then dismisses the dialog.
 */
package com.bravavia.basic.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;

import com.bravavia.basic.R;
import com.bravavia.basic.R2;
import com.bravavia.bizlibrary.uibase.b.rvadapter.CommonAdapter;
import com.bravavia.bizlibrary.uibase.b.rvadapter.ViewHolder;
import com.brivitor.libcommon.uiutil.BaseDialog;

import java.util.List;

public class CommonListDialog extends BaseDialog {
    @BindView(R2.id.rv_dialog_list)
    RecyclerView rvDialogList;
    private List<String> lists;
    /**
     * -1 marks no row, since no adapter position equals it.
     */
    private int selectPosition = -1;
    /**
     * Set in onAttach and used as the context for the layout manager and adapter; inflateView
     * skips all setup while it is null.
     */
    private Context mContext;

    private CommonListItemClickListener commonListItemClickListener;


    @Override
    public void initBefore() {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * Sizes the window to its content in both width and height.
     */
    @Override
    public void setWindow() {
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void initOrRestoreState(Bundle savedInstanceState) {

    }

    @Override
    public int getContentLayoutId() {
        return R.layout.basic_dialog_common_list;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    /**
     * Does nothing when the context is missing or the list is null or empty; the RecyclerView then
     * has no adapter and shows no rows. Calling setLists after this point does not replace the
     * adapter's list.
     */
    @Override
    protected void inflateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mContext != null && lists != null && lists.size() != 0) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rvDialogList.setLayoutManager(layoutManager);

            CommonAdapter adapter = new CommonAdapter<String>(mContext, R.layout.basic_item_common_dialog, lists) {
                @Override
                protected void convert(ViewHolder holder, String localProductInfo, final int position) {

                    bindItem(holder, localProductInfo, position);
                }

                /**
                 * Shows the item text, marks the selected position and dismisses the dialog on click.
                 */
                protected void bindItem(ViewHolder holder, String localProductInfo, final int position) {

                    holder.setText(R.id.tv_name, localProductInfo);
                    // Example: with lists A, B, C and selectPosition 1, only row B shows the check
                    // mark. Both branches set visibility because row views are recycled, so a
                    // reused holder must also be hidden explicitly.
                    if (position == selectPosition) {
                        holder.getView(R.id.iv_select).setVisibility(View.VISIBLE);
                    } else {
                        holder.getView(R.id.iv_select).setVisibility(View.GONE);
                    }
                    // Only the name text is clickable. position is the value captured when the row
                    // was bound.
                    holder.setOnClickListener(R.id.tv_name, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (commonListItemClickListener != null) {
                                commonListItemClickListener.onItemSelected(position);
                            }
                            // Dismisses after notifying, so the listener runs while the dialog is
                            // still showing.
                            dismiss();
                        }
                    });
                }
            };
            rvDialogList.setAdapter(adapter);
        }
    }

    public void setCommonListItemClickListener(CommonListItemClickListener listener) {
        this.commonListItemClickListener = listener;
    }

    public interface CommonListItemClickListener {
        void onItemSelected(int position);
    }

    public void setLists(List<String> lists) {
        this.lists = lists;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }
}
