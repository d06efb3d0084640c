package com.bravavia.device.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.data.db.room.entity.ClipboardEntity;
import com.bravavia.bizlibrary.uibase.adapter.AdapterItem;
import com.bravavia.bizlibrary.uibase.adapter.BaseRvAdapter;
import com.bravavia.device.R;
import com.bravavia.device.adapter.ClipDataItem;
import com.brivitor.libcommon.uiutil.BaseDialog;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Clipboard dialog for Android Q and later, where an app may no longer read the clipboard in the
 * background: the saved texts (at most MAX_CLIPS, kept in the clipboard table) are listed as
 * editable rows (ClipDataItem) into which the user pastes; the copy icon of a row sends its text
 * to the listener, which passes it to the pad. Edits and deletions are written to the table.
 */
public class NewClipboardDialog extends BaseDialog implements ClipDataItem.OnClipActionListener {
    /** The same limit the list dialog of older systems shows ("n/10"). */
    public static final int MAX_CLIPS = 10;

    private final List<ClipboardEntity> clips = new ArrayList<>();
    private BaseRvAdapter<ClipboardEntity> adapter;
    private TextView titleView;
    private OnSendListener listener;

    public interface OnSendListener {
        void onSend(String text);
    }

    public void setListener(OnSendListener listener) {
        this.listener = listener;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.device_dialog_new_clipboard;
    }

    @Override
    public void initBefore() {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    protected void initOrRestoreState(Bundle savedInstance) {
    }

    @Override
    protected void inflateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        titleView = mRootView.findViewById(R.id.tv_clipboard_title);
        RecyclerView recyclerView = mRootView.findViewById(R.id.rv_clip_data);
        adapter = new BaseRvAdapter<ClipboardEntity>(clips) {
            @Override
            public AdapterItem<ClipboardEntity> onCreateItem(int viewType) {
                return new ClipDataItem(NewClipboardDialog.this);
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        mRootView.findViewById(R.id.tv_clipboard_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mRootView.findViewById(R.id.tv_clipboard_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addEmptyClip();
            }
        });
        loadClips();
    }

    private void loadClips() {
        clips.clear();
        Context context = getContext();
        if (context != null) {
            clips.addAll(DataManager.instance().dbFetcher().queryClipboardAll(context));
        }
        // An empty table still shows one row to paste into.
        if (clips.isEmpty()) {
            addEmptyClip();
            return;
        }
        refresh();
    }

    /**
     * Adds an empty row (kept in memory until text is entered), unless MAX_CLIPS are listed.
     */
    private void addEmptyClip() {
        if (clips.size() >= MAX_CLIPS) {
            ToastHelper.show("最多保存" + MAX_CLIPS + "条");
            return;
        }
        clips.add(0, new ClipboardEntity(""));
        refresh();
    }

    private void refresh() {
        if (titleView != null) {
            titleView.setText("云手机剪贴板（" + clips.size() + "/" + MAX_CLIPS + "）");
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDelete(ClipboardEntity clip, int position) {
        Context context = getContext();
        if (context != null && clip.getId() != 0) {
            DataManager.instance().dbFetcher().deleteClipboardById(context, clip.getId());
        }
        clips.remove(clip);
        refresh();
    }

    @Override
    public void onContentChanged(ClipboardEntity clip, int position) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        if (clip.getId() != 0) {
            DataManager.instance().dbFetcher().updateClipboardContent(context, clip.getId(), clip.getContent());
        } else if (!TextUtils.isEmpty(clip.getContent())) {
            // The first text of a new row creates its record; its id is read back for later edits.
            DataManager.instance().dbFetcher().insertClipboard(context, clip.getContent());
            ClipboardEntity saved = DataManager.instance().dbFetcher().getClipboardByContent(context, clip.getContent());
            if (saved != null) {
                clip.setId(saved.getId());
            }
        }
    }

    @Override
    public void onCopy(ClipboardEntity clip, int position) {
        if (clip == null || TextUtils.isEmpty(clip.getContent())) {
            ToastHelper.show("请先粘贴或输入要发送到云手机的文字");
            return;
        }
        Context context = getContext();
        if (context != null && clip.getId() != 0) {
            DataManager.instance().dbFetcher().updateClipboardTime(context, clip.getContent());
        }
        if (listener != null) {
            listener.onSend(clip.getContent());
        }
    }
}
