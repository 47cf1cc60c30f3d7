/*
 * Fills SettingActivity's view fields by looking up each id under a root view, and clears them
 * again in unbind. ButterKnife.bind in the activity is what creates this binding, so the fields
 * set here must match the @BindView fields there.
 */
package com.welvenix.jiepaiqi.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvenix.jiepaiqi.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  public SettingActivity_ViewBinding(SettingActivity target) {
    // With no root given, the window's decor view is searched, which covers the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the quoted field name
    // is used in that error message.
    target.back = Utils.findRequiredViewAsType(source, R.id.activity_setting_back, "field 'back'", LinearLayout.class);
    target.down = Utils.findRequiredViewAsType(source, R.id.activity_setting_down, "field 'down'", TextView.class);
    target.up = Utils.findRequiredViewAsType(source, R.id.activity_setting_up, "field 'up'", TextView.class);
    target.yinsi = Utils.findRequiredViewAsType(source, R.id.activity_setting_yinsi, "field 'yinsi'", LinearLayout.class);
    target.service = Utils.findRequiredViewAsType(source, R.id.activity_setting_service, "field 'service'", LinearLayout.class);
    target.number = Utils.findRequiredViewAsType(source, R.id.activity_setting_number, "field 'number'", TextView.class);
    target.headerImg = Utils.findRequiredViewAsType(source, R.id.activity_main_header, "field 'headerImg'", ImageView.class);
    target.state = Utils.findRequiredViewAsType(source, R.id.activity_main_name, "field 'state'", TextView.class);
    target.login = Utils.findRequiredViewAsType(source, R.id.activity_main_exit, "field 'login'", ImageView.class);
    target.loginTxt = Utils.findRequiredViewAsType(source, R.id.activity_main_login_text, "field 'loginTxt'", TextView.class);
    target.vip = Utils.findRequiredViewAsType(source, R.id.activity_main_vip, "field 'vip'", ImageView.class);
    target.zx = Utils.findRequiredViewAsType(source, R.id.activity_setting_zx, "field 'zx'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are nulled; afterwards the activity's bound views
    // are null and must not be used.
    this.target = null;

    target.back = null;
    target.down = null;
    target.up = null;
    target.yinsi = null;
    target.service = null;
    target.number = null;
    target.headerImg = null;
    target.state = null;
    target.login = null;
    target.loginTxt = null;
    target.vip = null;
    target.zx = null;
  }
}
