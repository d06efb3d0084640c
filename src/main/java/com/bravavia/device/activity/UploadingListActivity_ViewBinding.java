/*
 * Binds an UploadingListActivity to its layout. Five required views are looked up under source and
 * assigned to the activity's fields, and the function and tv_delete views forward debounced clicks
 * to onViewClicked. unbind clears the fields and detaches both listeners. It may be called only
 * once, since it throws when target is already null.
 */
package com.bravavia.device.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravavia.device.R;

public class UploadingListActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; its null state is the guard against unbinding
   * twice.
   */
  private UploadingListActivity target;

  private View viewFunction;

  private View viewDelete;

  @UiThread
  public UploadingListActivity_ViewBinding(final UploadingListActivity target, View source) {
    this.target = target;

    View view;
    target.mListView = Utils.findRequiredViewAsType(source, R.id.expandable_list_view, "field 'mListView'", ExpandableListView.class);
    // findRequiredView fails with an error naming both the field and the handler if R.id.function
    // is absent; castView then checks that the view is a TextView.
    view = Utils.findRequiredView(source, R.id.function, "field 'tvFunction' and method 'onViewClicked'");
    target.tvFunction = Utils.castView(view, R.id.function, "field 'tvFunction'", TextView.class);
    viewFunction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlBottomBar = Utils.findRequiredViewAsType(source, R.id.rl_bottom_bar, "field 'rlBottomBar'", RelativeLayout.class);
    target.tvUpFileSize = Utils.findRequiredViewAsType(source, R.id.tv_up_file_size, "field 'tvUpFileSize'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onViewClicked'");
    target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    viewDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadingListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.tvFunction = null;
    target.rlBottomBar = null;
    target.tvUpFileSize = null;
    target.tvDelete = null;

    // Detached through the retained views because the activity's own fields were nulled just
    // above.
    viewFunction.setOnClickListener(null);
    viewFunction = null;
    viewDelete.setOnClickListener(null);
    viewDelete = null;
  }
}
