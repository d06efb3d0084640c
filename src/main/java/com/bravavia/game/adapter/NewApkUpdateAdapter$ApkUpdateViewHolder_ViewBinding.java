/*
 * Finds the eight views of an update list row and assigns them to an ApkUpdateViewHolder: the
 * icon, the name, the size, the old and new version texts, the category text, the update button
 * and the divider. Unbind sets them back to null and can run only once.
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

public class NewApkUpdateAdapter$ApkUpdateViewHolder_ViewBinding implements Unbinder {
  private NewApkUpdateAdapter.ApkUpdateViewHolder target;

  @UiThread
  public NewApkUpdateAdapter$ApkUpdateViewHolder_ViewBinding(
      NewApkUpdateAdapter.ApkUpdateViewHolder target, View source) {
    this.target = target;

    target.imageView_apk_icon = Utils.findRequiredViewAsType(source, R.id.apkicon, "field 'imageView_apk_icon'", SimpleDraweeView.class);
    target.textView_apk_title = Utils.findRequiredViewAsType(source, R.id.tv_apkname, "field 'textView_apk_title'", TextView.class);
    target.textView_apk_size = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'textView_apk_size'", TextView.class);
    target.textView_apk_version_old = Utils.findRequiredViewAsType(source, R.id.tv_version_old, "field 'textView_apk_version_old'", TextView.class);
    target.textView_apk_version_new = Utils.findRequiredViewAsType(source, R.id.tv_version_new, "field 'textView_apk_version_new'", TextView.class);
    target.textView_apk_category = Utils.findRequiredViewAsType(source, R.id.tv_apkcategory, "field 'textView_apk_category'", TextView.class);
    // The update button id imageButton1 is looked up as a TextView, matching the field's declared
    // type.
    target.imageButton_update = Utils.findRequiredViewAsType(source, R.id.imageButton1, "field 'imageButton_update'", TextView.class);
    // The divider is fetched with findRequiredView, without a type check, since the field is a
    // plain View; it must still exist in the layout.
    target.mListItemLint = Utils.findRequiredView(source, R.id.list_item_lint, "field 'mListItemLint'");
  }

  @Override
  @CallSuper
  public void unbind() {
    NewApkUpdateAdapter.ApkUpdateViewHolder target = this.target;
    // Calling unbind a second time throws, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView_apk_icon = null;
    target.textView_apk_title = null;
    target.textView_apk_size = null;
    target.textView_apk_version_old = null;
    target.textView_apk_version_new = null;
    target.textView_apk_category = null;
    target.imageButton_update = null;
    target.mListItemLint = null;
  }
}
