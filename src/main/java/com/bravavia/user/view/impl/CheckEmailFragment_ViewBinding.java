/*
 * Connects CheckEmailFragment to its layout: the constructor looks up the email text view and the
 * unbind button by id, fills the fragment's two fields and sends button clicks through a
 * debouncing listener to onViewClicked. unbind clears both fields and the listener and may run
 * only once.
 */
package com.bravavia.user.view.impl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravavia.user.R;

public class CheckEmailFragment_ViewBinding implements Unbinder {
  private CheckEmailFragment target;

  private View unBindView;

  @UiThread
  public CheckEmailFragment_ViewBinding(final CheckEmailFragment target, View source) {
    this.target = target;

    target.mEmailTv = Utils.findRequiredViewAsType(source, R.id.email, "field 'mEmailTv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.un_bind_email, "field 'mUnBind' and method 'onViewClicked'");
    target.mUnBind = Utils.castView(view, R.id.un_bind_email, "field 'mUnBind'", Button.class);
    // Held separately so that unbind can remove the listener after mUnBind is nulled.
    unBindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckEmailFragment target = this.target;
    // Calling unbind a second time throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmailTv = null;
    target.mUnBind = null;

    unBindView.setOnClickListener(null);
    unBindView = null;
  }
}
