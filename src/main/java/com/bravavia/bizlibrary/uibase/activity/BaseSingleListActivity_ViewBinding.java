/*
 * ButterKnife binding for BaseSingleListActivity. The constructor looks up five required views in
 * the given root, by default the window's decor view, and assigns them to the activity's fields;
 * unbind clears them. Each lookup throws if the view is missing or of the wrong type, naming the
 * field in the message.
 */
package com.bravavia.bizlibrary.uibase.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.bravavia.bizlibrary.R;

public class BaseSingleListActivity_ViewBinding implements Unbinder {
  private BaseSingleListActivity target;

  @UiThread
  public BaseSingleListActivity_ViewBinding(BaseSingleListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseSingleListActivity_ViewBinding(BaseSingleListActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mRecyclerView'", RecyclerView.class);
    target.mXRefreshView = Utils.findRequiredViewAsType(source, R.id.x_refresh_container, "field 'mXRefreshView'", XRefreshView.class);
    target.mTextHintView = Utils.findRequiredViewAsType(source, R.id.text_hint, "field 'mTextHintView'", TextView.class);
    target.mIvHint = Utils.findRequiredViewAsType(source, R.id.iv_hint, "field 'mIvHint'", ImageView.class);
    target.mLoadLayout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'mLoadLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseSingleListActivity target = this.target;
    // Clearing target first makes the binding single-use, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the activity's references to the views.
    target.mRecyclerView = null;
    target.mXRefreshView = null;
    target.mTextHintView = null;
    target.mIvHint = null;
    target.mLoadLayout = null;
  }
}
