/*
 * Renders one editable clipboard entry in a list row: a text field, a copy icon, and a swipe menu
 * with delete and clear actions. initItemViews must run before onSetViews, because the listeners
 * set up there use the popup, the clipboard service and the itemView that initItemViews stores.
 * onUpdateViews then rebinds the row through bind. The current entity and its position are stored
 * as tags on itemView, so every callback reads them back at event time instead of capturing them.
 * Edits, copies and deletions are forwarded to the OnClipActionListener, and a paste popup appears
 * after a long press when the system clipboard holds an item.
 */
package com.bravavia.device.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.KeyListener;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bravavia.basic.SingletonHolder;
import com.bravavia.basic.data.db.room.entity.ClipboardEntity;
import com.bravavia.bizlibrary.uibase.adapter.AdapterItem;
import com.bravavia.bizlibrary.utils.KeyboardUtils;
import com.bravavia.bizlibrary.utils.NotchSizeUtil;
import com.bravavia.bizlibrary.utils.SystemPrintUtil;
import com.bravavia.bizlibrary.widget.swipemenu.SwipeMenuLayout;
import com.bravavia.bizlibrary.widget.swipemenu.SwipeMenuView;
import com.bravavia.device.R;
import com.bravavia.device.R2;
import com.bravavia.device.widget.ClipPopupWindow;
import com.bravavia.device.widget.CursorEditText;
import com.brivitor.libcommon.commonutil.DpToPxUtil;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.listener.OnNotDoubleClickListener;
import com.brivitor.libcommon.sys.DisplayUtil;

public class ClipDataItem implements AdapterItem<ClipboardEntity> {
    @BindView(R2.id.et_list_content)
    CursorEditText etText;

    @BindView(R2.id.iv_copy)
    ImageView ivCopy;

    @BindView(R2.id.tv_delete)
    TextView mTvDelete;
    @BindView(R2.id.tv_clear)
    TextView mTvClear;

    @BindView(R2.id.sm_layout)
    SwipeMenuLayout mSmLayout;

    private OnClipActionListener listener;
    /**
     * Holds the field's own key listener, captured in onSetViews. Setting it to null makes the
     * text read-only, and the focus handler puts this saved listener back to allow editing again.
     */
    private KeyListener keyListener;
    private View itemView;
    private ClipPopupWindow popup;
    private ClipboardManager clipboardManager;

    public ClipDataItem(OnClipActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.device_item_clip_data;
    }

    @Override
    public void initItemViews(View itemView) {
        this.itemView = itemView;
        this.popup = new ClipPopupWindow(itemView.getContext());
        this.clipboardManager = (ClipboardManager) SingletonHolder.APPLICATION.getSystemService(Context.CLIPBOARD_SERVICE);

    }

    @Override
    public void onSetViews() {
        keyListener = etText.getKeyListener();
        mSmLayout.setOnMenuScrollListener(new SwipeMenuLayout.OnMenuScrollListener() {
            @Override
            public void menuScroll(SwipeMenuLayout swipeMenuLayout, SwipeMenuView swipeMenuView, int offsetX, int offsetY) {
                // Fades the copy icon as the menu slides open: with a 200 px menu and an offsetX
                // of -50, alpha is 1 - 50/200 = 0.75. The result is clamped to the range 0 to 1
                // for offsets beyond the menu width.
                int screenOffset = Math.abs(offsetX);
                int menuWidth = swipeMenuView.getWidth();
                float computedAlpha = 1 - screenOffset / (float) menuWidth;
                if (computedAlpha > 1) {
                    computedAlpha = 1;
                } else if (computedAlpha < 0) {
                    computedAlpha = 0;
                }
                ivCopy.setAlpha(computedAlpha);
            }
        });
        mSmLayout.setOnMenuOpenChangeListener(new SwipeMenuLayout.OnMenuOpenChangeListener() {
            @Override
            public void menuOpenChange(boolean isOpened) {
                // Copy is enabled only while the menu is closed and the field has text, and the
                // field is locked while the menu is open.
                ivCopy.setEnabled(!isOpened && etText.length() > 0);
                etText.setEnabled(!isOpened);
            }
        });
        etText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This also fires when bind calls setText, so onContentChanged runs on every
                // rebind with the row's own content. bind sets the tags before the text so they
                // already match here.
                ivCopy.setEnabled(s.length() > 0);

                if (listener != null) {
                    try {
                        // Unboxing a missing position tag throws; the catch only logs the message
                        // and skips the callback.
                        int position = (int) itemView.getTag(R.id.device_position);
                        ClipboardEntity clip = (ClipboardEntity) itemView.getTag(R.id.device_data);
                        clip.setContent(s.toString());
                        listener.onContentChanged(clip, position);
                    } catch (Exception e) {
                        SystemPrintUtil.out(e.getMessage());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Flags the press as a long click on the field, and returning true marks the long
                // click as handled.
                etText.setLongClickTriggered(true);
                return true;
            }
        });

        // Letter spacing is read only on API 21 and above and stays 0 below that.
        float letterSpacing = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            letterSpacing = etText.getLetterSpacing();
        }

        Rlog.d("EditText", "letterSpacing: " + letterSpacing);

        float finalLetterSpacing = letterSpacing;
        etText.setClickActionUpListener(new CursorEditText.ClickActionUpListener() {
            @Override
            public void onLongClickActionUp(float x, float y) {
                Rlog.d("EditText", "onLongClickActionUp: " + x + ", " + y);
                int offset = etText.getScrollX();
                Rlog.d("EditText", "scrollview offset: " + offset);
                // The touch x is shifted by the scroll offset and the letter spacing, less a fixed
                // 44 dp, and then turned into a caret index. For example, at x = 300 with no
                // scroll or spacing, and 44 dp = 132 px at density 3, the width measured is 168.
                int target = etText.getCharCountWithinWidth(offset + (int) finalLetterSpacing + (int) x - DpToPxUtil.dip2px(SingletonHolder.APPLICATION, 44));
                Rlog.d("EditText", "targetSelection: " + target);
                etText.setSelection(target);

                // The paste popup is shown only when the clipboard has at least one item.
                if (clipboardManager != null
                        && clipboardManager.getPrimaryClip() != null
                        && clipboardManager.getPrimaryClip().getItemCount() > 0) {
                    int[] location = new int[2];
                    etText.getLocationOnScreen(location);

                    // The popup anchors on the raw touch x by default. A caret at index 0 snaps it
                    // to the field's left edge plus padding, and a caret at the end uses the
                    // overflow width plus the same 44 dp.
                    int originX = (int) x;
                    if (target == 0) {
                        // 点击在最前方的空白处，或者第一个数据点处
                        originX = location[0] + etText.getPaddingStart();
                    } else if (target == etText.length()) {
                        // 点击在最后一个字符处
                        originX = etText.getOverflowLength((int) (offset + finalLetterSpacing)) + DpToPxUtil.dip2px(SingletonHolder.APPLICATION, 44);
                    }

                    // Centres the popup over originX and places it just above the field: with
                    // originX 400 and a popup 200 wide, offsetX is 300.
                    int offsetX = originX - popup.getWidth() / 2;
                    int offsetY = location[1] - popup.getHeight();

                    // When NotchSizeUtil reports a notch, the popup is lifted further by the
                    // status bar height.
                    if (NotchSizeUtil.hasNotchInHuaWei(SingletonHolder.APPLICATION)) {
                        offsetY -= DisplayUtil.getStatusBarHeight(SingletonHolder.APPLICATION);
                    }

                    popup.showAtLocation(etText, Gravity.NO_GRAVITY, offsetX, offsetY);
                }
            }

            @Override
            public void onClickActionUp(float x, float y) {
                Rlog.d("EditText", "onShortClickActionUp: " + x + ", " + y);
                int offset = etText.getScrollX();
                Rlog.d("EditText", "scrollview offset: " + offset);
                // A short tap moves the caret with the same arithmetic as a long press but shows
                // no popup.
                int target = etText.getCharCountWithinWidth(offset + (int) finalLetterSpacing + (int) x - DpToPxUtil.dip2px(SingletonHolder.APPLICATION, 44));
                Rlog.d("EditText", "targetSelection: " + target);
                etText.setSelection(target);
            }
        });
        etText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus makes the row swipeable and read-only again, with ellipsis and the
                // keyboard hidden. Gaining focus reverses each step so the full text can be
                // edited.
                if (!hasFocus) {
                    mSmLayout.setSwipeEnable(true);
                    etText.setKeyListener(null);
                    etText.setEllipsize(TextUtils.TruncateAt.END);
                    KeyboardUtils.hideSoftInput(SingletonHolder.APPLICATION, v);
                } else {
                    mSmLayout.setSwipeEnable(false);
                    etText.setKeyListener(keyListener);
                    etText.setEllipsize(null);
                    KeyboardUtils.showSoftInput(SingletonHolder.APPLICATION, v);
                }
            }
        });
        popup.setPasteClickListener(new ClipPopupWindow.PasteClickListener() {
            @Override
            public void onPasteClick(View v) {
                if (clipboardManager != null) {
                    ClipData clipData = clipboardManager.getPrimaryClip();
                    assert clipData != null;
                    CharSequence originText = etText.getText();
                    // Only the first clip item is pasted. An item without text yields null, which
                    // just closes the popup.
                    CharSequence targetText = clipData.getItemAt(0).getText();
                    if (targetText == null) {
                        popup.dismiss();
                        return;
                    }

                    // The caret ends after the pasted text: a selection start of 3 plus a
                    // 3-character paste gives 6.
                    int selectionOffset = etText.getSelectionStart() + targetText.length();

                    if (originText != null) {
                        // Replaces the selected range with the clip text. For example, "hello"
                        // with selection 1 to 3 and the paste "XY" becomes "hXYlo" with the caret
                        // at 3. The setText also reaches onContentChanged through the watcher.
                        etText.setText(String.format("%s%s%s"
                                , originText.subSequence(0, etText.getSelectionStart())
                                , targetText
                                , originText.subSequence(etText.getSelectionEnd(), etText.length())));
                        etText.setSelection(selectionOffset);
                    }
                    popup.dismiss();
                }
            }
        });
    }

    @Override
    public void onUpdateViews(ClipboardEntity model, int position) {
        bind(model, position);
    }

    public void bind(final ClipboardEntity clip, int position) {
        // Tags are set first so that the listeners and onTextChanged see this row's entity and
        // position.
        itemView.setTag(R.id.device_data, clip);
        itemView.setTag(R.id.device_position, position);

        // A recycled row may still have its menu open from its previous item, so it is closed
        // here.
        if (mSmLayout.isMenuOpen()) {
            mSmLayout.smoothCloseMenu();
        }
        etText.setText(clip.getContent());
        // Each bound row starts read-only and ellipsised until the field gains focus.
        etText.setKeyListener(null);
        etText.setEllipsize(TextUtils.TruncateAt.END);
        ivCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Reads the tags at click time, so the copy uses whatever was bound last
                    // rather than the values bind received.
                    int position = (int) itemView.getTag(R.id.device_position);
                    ClipboardEntity clip = (ClipboardEntity) itemView.getTag(R.id.device_data);
                    listener.onCopy(clip, position);
                }
            }
        });
        mTvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    try {
                        int position = (int) itemView.getTag(R.id.device_position);
                        ClipboardEntity clip = (ClipboardEntity) itemView.getTag(R.id.device_data);
                        // Closes the menu before reporting the deletion to the listener.
                        mSmLayout.smoothCloseMenu();
                        listener.onDelete(clip, position);
                    } catch (Exception e) {
                        SystemPrintUtil.out(e.getMessage());
                    }
                }
            }
        });
        mTvClear.setOnClickListener(new OnNotDoubleClickListener() {
            @Override
            public void onNotDoubleClick(View v) {
                // Clearing goes through the text watcher, so the listener receives the empty
                // content and the copy icon is disabled.
                etText.setText("");
                mSmLayout.smoothCloseMenu();
            }
        });
    }

    /**
     * Each callback receives the entity and position read from the row's tags when the event
     * happens.
     */
    public interface OnClipActionListener {
        void onDelete(ClipboardEntity clip, int position);

        void onContentChanged(ClipboardEntity clip, int position);

        void onCopy(ClipboardEntity clip, int position);
    }
}
