package com.bravavia.user.view.impl;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravavia.bizlibrary.uibase.fragment.BaseFragment;
import com.bravavia.user.R;
import com.brivitor.libcommon.uiutil.LoadingUtils;
import com.brivitor.libcommon.uiutil.widget.AVLoadingIndicatorView;

/**
 * 修改昵称 / 云手机名称的输入页，由 ModifyActivity 承载；保存按钮在 activity 的标题栏上，
 * activity 通过 getNickName() 取输入，通过 createLoadingUtils() 显示加载状态。
 */
public class ModifyNickNameFragment extends BaseFragment {

    /** Longest user nickname the server takes. */
    public static final int MAX_NICK_NAME = 16;
    /** Longest cloud-phone name the server takes. */
    public static final int MAX_PAD_NAME = 12;

    /**
     * These views are used in inflateView without null checks, so they must already be bound when
     * it runs.
     */
    EditText mEtNickName;
    TextView mNickNameNum;
    ImageView mClear;
    TextView mFirstPrompt;
    AVLoadingIndicatorView mLoadGifView;
    TextView mLoadTv;
    RelativeLayout mLoadLayout;

    /**
     * This field, firstSet and modifyType are read only in inflateView, so set them before the
     * view is created.
     */
    private String initialNickName = "";
    /** True when no name was set yet (or for a pad name): shows the first-time prompt. */
    private boolean firstSet;
    /** "padName" or "nickName", as ModifyActivity.MODIFY_TYPE. */
    private String modifyType = "nickName";

    @Override
    protected int getContentLayoutId() {
        return R.layout.user_fragment_modify_nickname;
    }

    @Override
    protected void inflateView(View rootView) {
        // The limit is read once. Calling setNameType after the view exists changes the prompt
        // text but not this filter or the counter.
        final int max = getMaxLength();
        // LengthFilter counts chars, so an emoji made of two chars uses two of the 16 or 12.
        mEtNickName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(max)});
        mEtNickName.setText(initialNickName);
        // Puts the cursor after the existing name.
        mEtNickName.setSelection(mEtNickName.length());
        mEtNickName.setHint("padName".equals(modifyType) ? "请输入云手机名称" : "请输入昵称");
        mFirstPrompt.setVisibility(firstSet ? View.VISIBLE : View.GONE);
        mFirstPrompt.setText("padName".equals(modifyType)
                ? "名称最多" + MAX_PAD_NAME + "个字" : "昵称设置后可随时修改，最多" + MAX_NICK_NAME + "个字");
        // The counter shows before any typing. For example, a 3-char nickname shows "3/16".
        updateCount(max);
        mEtNickName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateCount(max);
            }
        });
        mClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEtNickName.setText("");
            }
        });
        mLoadLayout.setVisibility(View.GONE);
    }

    private int getMaxLength() {
        return "padName".equals(modifyType) ? MAX_PAD_NAME : MAX_NICK_NAME;
    }

    /**
     * The clear button is shown only while there is text to clear.
     */
    private void updateCount(int max) {
        int length = mEtNickName.length();
        mNickNameNum.setText(length + "/" + max);
        mClear.setVisibility(length > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * The name shown when the page opens; call before the fragment is added.
     */
    public void setInitialNickName(String nickName) {
        // A null name becomes "", so the field and getNickName never see null.
        initialNickName = nickName == null ? "" : nickName;
        if (mEtNickName != null) {
            mEtNickName.setText(initialNickName);
        }
    }

    public void setNameType(boolean firstSet, String modifyType) {
        this.firstSet = firstSet;
        // A null type keeps the current one, which is "nickName" by default.
        if (modifyType != null) {
            this.modifyType = modifyType;
        }
    }

    /**
     * The text typed so far, "" before the view exists.
     */
    public String getNickName() {
        if (mEtNickName == null) {
            return "";
        }
        return mEtNickName.getText().toString();
    }

    /**
     * A loading overlay over this page for the save request.
     */
    public LoadingUtils createLoadingUtils() {
        // The overlay shows no text, and onSuccess does nothing here.
        return new LoadingUtils(mLoadLayout, null, mLoadTv, mLoadGifView, "") {
            @Override
            public void onSuccess() {
            }
        };
    }
}
