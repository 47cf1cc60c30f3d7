/*
 * ButterKnife binding for GujiFragmentCopy: the constructor finds four views in the given root and
 * stores them in the fragment's fields, and unbind clears them. A missing id or a view of another
 * type makes findRequiredViewAsType throw.
 */
package com.welvenix.jiepaiqi.fragments.copy;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvenix.jiepaiqi.R;
import com.welvenix.jiepaiqi.customview.TempControlView;

public class GujiFragmentCopy_ViewBinding implements Unbinder {
  private GujiFragmentCopy target;

  public GujiFragmentCopy_ViewBinding(GujiFragmentCopy target, View source) {
    this.target = target;

    target.left = Utils.findRequiredViewAsType(source, R.id.fragment_gj_left, "field 'left'", ListView.class);
    target.right = Utils.findRequiredViewAsType(source, R.id.fragment_gj_right, "field 'right'", ListView.class);
    target.ImgPlayBtn = Utils.findRequiredViewAsType(source, R.id.fragment_gj_play, "field 'ImgPlayBtn'", ImageView.class);
    target.tempControl = Utils.findRequiredViewAsType(source, R.id.fragment_gj_control, "field 'tempControl'", TempControlView.class);
  }

  @Override
  public void unbind() {
    GujiFragmentCopy target = this.target;
    // target is set to null on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the fragment's references to the old view hierarchy.
    target.left = null;
    target.right = null;
    target.ImgPlayBtn = null;
    target.tempControl = null;
  }
}
