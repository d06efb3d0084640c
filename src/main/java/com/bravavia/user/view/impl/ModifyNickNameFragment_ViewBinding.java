/*
 * Binds the views of a nickname-editing fragment's layout into that fragment's fields, and clears
 * them again. The constructor looks up each view by id in the given root and casts it to the
 * field's type. unbind nulls the same fields so the fragment no longer holds those views. Each
 * binding can be unbound once only.
 */
package com.bravavia.user.view.impl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravavia.user.R;
import com.brivitor.libcommon.uiutil.widget.AVLoadingIndicatorView;

public class ModifyNickNameFragment_ViewBinding implements Unbinder {
  private ModifyNickNameFragment target;

  /**
   * Must run on the UI thread. Every lookup is required, so if the layout lacks one of these ids
   * or holds a different widget type there, binding fails instead of leaving a field null.
   */
  @UiThread
  public ModifyNickNameFragment_ViewBinding(ModifyNickNameFragment target, View source) {
    this.target = target;

    target.mEtNickName = Utils.findRequiredViewAsType(source, R.id.nick_name, "field 'mEtNickName'", EditText.class);
    target.mNickNameNum = Utils.findRequiredViewAsType(source, R.id.nick_name_num, "field 'mNickNameNum'", TextView.class);
    target.mClear = Utils.findRequiredViewAsType(source, R.id.clear_nickname, "field 'mClear'", ImageView.class);
    target.mFirstPrompt = Utils.findRequiredViewAsType(source, R.id.first_prompt, "field 'mFirstPrompt'", TextView.class);
    target.mLoadGifView = Utils.findRequiredViewAsType(source, R.id.load_gif_view, "field 'mLoadGifView'", AVLoadingIndicatorView.class);
    target.mLoadTv = Utils.findRequiredViewAsType(source, R.id.text_hint, "field 'mLoadTv'", TextView.class);
    target.mLoadLayout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'mLoadLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local and then nulling the field makes a second unbind throw rather than
    // quietly do nothing.
    ModifyNickNameFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtNickName = null;
    target.mNickNameNum = null;
    target.mClear = null;
    target.mFirstPrompt = null;
    target.mLoadGifView = null;
    target.mLoadTv = null;
    target.mLoadLayout = null;
  }
}
