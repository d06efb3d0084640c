package com.bravavia.game.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.b;

import com.facebook.drawee.view.SimpleDraweeView;
import com.bravavia.game.R;
import com.brivitor.libcommon.uiutil.widget.TextProgressBar;

/**
 * Clears every bound view reference in unbind; a second call throws because the target is already
 * null.
 */
public class NewDownloadingAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NewDownloadingAdapter.ViewHolder target;

  @UiThread
  public NewDownloadingAdapter$ViewHolder_ViewBinding(NewDownloadingAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each required view is looked up by its id and checked against the given type; the quoted
    // field name is used in the error if the lookup fails.
    target.mThumbnail = b.b(source, R.id.item_icon, "field 'mThumbnail'", SimpleDraweeView.class);
    target.mTitle = b.b(source, R.id.title, "field 'mTitle'", TextView.class);
    target.btn_uninstall = b.b(source, R.id.button_uninstall, "field 'btn_uninstall'", TextView.class);
    target.mProgressBar = b.b(source, R.id.progress, "field 'mProgressBar'", TextProgressBar.class);
    target.btn_open = b.b(source, R.id.button_open_apk, "field 'btn_open'", TextView.class);
    target.btn_install = b.b(source, R.id.button_install_apk, "field 'btn_install'", TextView.class);
    target.btn_delete = b.b(source, R.id.button_delete_apk, "field 'btn_delete'", TextView.class);
    target.mSize = b.b(source, R.id.size, "field 'mSize'", TextView.class);
    target.mDownSpeed = b.b(source, R.id.down_speed, "field 'mDownSpeed'", TextView.class);
    target.mOneWord = b.b(source, R.id.one_word, "field 'mOneWord'", TextView.class);
    // The divider is bound as a plain View with no type check, matching its declared field type.
    target.mListItemLint = b.a(source, R.id.list_item_lint, "field 'mListItemLint'");
  }

  @Override
  @CallSuper
  public void unbind() {
    NewDownloadingAdapter.ViewHolder target = this.target;
    // The target is nulled before the fields, so unbind runs at most once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
