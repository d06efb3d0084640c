/*
 * Looks up the title, time and price text views in a row's view and stores them on the given
 * holder, with Utils.findRequiredViewAsType throwing if an id is missing or is not a TextView.
 * unbind() clears those fields and the kept holder reference, so it can run only once per binding.
 */
package com.bravavia.transaction.purchase.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravavia.transaction.R;

public class RedCoinRecordAdapter$TrViewHolder_ViewBinding implements Unbinder {
  private RedCoinRecordAdapter.TrViewHolder target;

  @UiThread
  public RedCoinRecordAdapter$TrViewHolder_ViewBinding(final RedCoinRecordAdapter.TrViewHolder target,
      View source) {
    this.target = target;

    target.title_name = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'title_name'", TextView.class);
    target.time_text = Utils.findRequiredViewAsType(source, R.id.time_text, "field 'time_text'", TextView.class);
    target.price_text = Utils.findRequiredViewAsType(source, R.id.price_text, "field 'price_text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RedCoinRecordAdapter.TrViewHolder target = this.target;
    // A cleared target means unbind already ran, so a second call fails here instead of quietly
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_name = null;
    target.time_text = null;
    target.price_text = null;
  }
}
