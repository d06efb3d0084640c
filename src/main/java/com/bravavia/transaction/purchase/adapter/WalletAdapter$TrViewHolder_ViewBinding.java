/*
 * Looks up the title, time and price text views in a row's view and assigns them to the given
 * holder, throwing if an id is missing or is not a TextView. unbind() nulls those fields and drops
 * the kept holder, so calling it twice throws.
 */
package com.bravavia.transaction.purchase.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravavia.transaction.R;

public class WalletAdapter$TrViewHolder_ViewBinding implements Unbinder {
  private WalletAdapter.TrViewHolder target;

  @UiThread
  public WalletAdapter$TrViewHolder_ViewBinding(final WalletAdapter.TrViewHolder target,
      View source) {
    this.target = target;

    target.title_name = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'title_name'", TextView.class);
    target.time_text = Utils.findRequiredViewAsType(source, R.id.time_text, "field 'time_text'", TextView.class);
    target.price_text = Utils.findRequiredViewAsType(source, R.id.price_text, "field 'price_text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletAdapter.TrViewHolder target = this.target;
    // A null target means the bindings were already cleared by an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_name = null;
    target.time_text = null;
    target.price_text = null;
  }
}
