/*
 * Fills the six view fields of one FileManagementAdapter row from its inflated layout, and nulls
 * them on unbind. ButterKnife.bind in the MyViewHolder constructor reaches this class, and
 * findRequiredViewAsType fails when an id is absent or the view is of a different type, naming the
 * field in the error.
 */
package com.bravavia.device.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravavia.device.R;

public class FileManagementAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private FileManagementAdapter.MyViewHolder target;

  @UiThread
  public FileManagementAdapter$MyViewHolder_ViewBinding(FileManagementAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.fileIcon = Utils.findRequiredViewAsType(source, R.id.icon_file_img, "field 'fileIcon'", ImageView.class);
    target.fileName = Utils.findRequiredViewAsType(source, R.id.file_name, "field 'fileName'", TextView.class);
    target.fileSize = Utils.findRequiredViewAsType(source, R.id.file_size, "field 'fileSize'", TextView.class);
    target.iconArrow = Utils.findRequiredViewAsType(source, R.id.icon_arrow, "field 'iconArrow'", ImageView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkBox'", CheckBox.class);
    target.ivLine = Utils.findRequiredViewAsType(source, R.id.iv_line, "field 'ivLine'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FileManagementAdapter.MyViewHolder target = this.target;
    // unbind is allowed once only, because target is nulled right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fileIcon = null;
    target.fileName = null;
    target.fileSize = null;
    target.iconArrow = null;
    target.checkBox = null;
    target.ivLine = null;
  }
}
