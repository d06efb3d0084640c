/*
 * Binds and releases the view fields of one download-list row holder: the constructor looks up
 * each child view of the row by id and stores it in the holder, and unbind clears those fields
 * again. The stored holder reference is cleared on the first unbind, so a binding can be unbound
 * only once.
 */
package com.bravavia.game.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.bravavia.game.R;
import com.brivitor.libcommon.uiutil.widget.TextProgressBar;

public class NewDownloadingAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder that receives the views; it becomes null once unbind has run, which is how a repeated
   * unbind is detected.
   */
  private NewDownloadingAdapter.ViewHolder target;

  @UiThread
  public NewDownloadingAdapter$ViewHolder_ViewBinding(NewDownloadingAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field if source has no view with the id or
    // the view has another type, so the row layout must contain every id below.
    target.mThumbnail = Utils.findRequiredViewAsType(source, R.id.item_icon, "field 'mThumbnail'", SimpleDraweeView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.btn_uninstall = Utils.findRequiredViewAsType(source, R.id.button_uninstall, "field 'btn_uninstall'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgressBar'", TextProgressBar.class);
    target.btn_open = Utils.findRequiredViewAsType(source, R.id.button_open_apk, "field 'btn_open'", TextView.class);
    target.btn_install = Utils.findRequiredViewAsType(source, R.id.button_install_apk, "field 'btn_install'", TextView.class);
    target.btn_delete = Utils.findRequiredViewAsType(source, R.id.button_delete_apk, "field 'btn_delete'", TextView.class);
    target.mSize = Utils.findRequiredViewAsType(source, R.id.size, "field 'mSize'", TextView.class);
    target.mDownSpeed = Utils.findRequiredViewAsType(source, R.id.down_speed, "field 'mDownSpeed'", TextView.class);
    target.mOneWord = Utils.findRequiredViewAsType(source, R.id.one_word, "field 'mOneWord'", TextView.class);
    // The divider is stored as a plain View, so it is looked up without a type check.
    target.mListItemLint = Utils.findRequiredView(source, R.id.list_item_lint, "field 'mListItemLint'");
  }

  @Override
  @CallSuper
  public void unbind() {
    NewDownloadingAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a second call stops at the check above.
    this.target = null;

    target.mThumbnail = null;
    target.mTitle = null;
    target.btn_uninstall = null;
    target.mProgressBar = null;
    target.btn_open = null;
    target.btn_install = null;
    target.btn_delete = null;
    target.mSize = null;
    target.mDownSpeed = null;
    target.mOneWord = null;
    target.mListItemLint = null;
  }
}
