/*
 * Assigns the six views of SplashActivity from the given root and nulls them in unbind, in the
 * same way as the settings screen's binding.
 */
package com.welvenix.jiepaiqi.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvenix.jiepaiqi.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  public SplashActivity_ViewBinding(SplashActivity target) {
    // The decor view is the root, so ids anywhere in the activity layout are found.
    this(target, target.getWindow().getDecorView());
  }

  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type makes the lookup throw, naming the field in the
    // message.
    target.all = Utils.findRequiredViewAsType(source, R.id.activity_splash_all, "field 'all'", LinearLayout.class);
    target.noAgree = Utils.findRequiredViewAsType(source, R.id.activity_splash_no_agree, "field 'noAgree'", TextView.class);
    target.agree = Utils.findRequiredViewAsType(source, R.id.activity_splash_agree, "field 'agree'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.activity_splash_content, "field 'webView'", WebView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.activity_splash_title, "field 'title'", TextView.class);
    target.xy = Utils.findRequiredViewAsType(source, R.id.activity_splash_xy, "field 'xy'", TextView.class);
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    // Unbinding twice throws; the first call drops the target before nulling its fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.all = null;
    target.noAgree = null;
    target.agree = null;
    target.webView = null;
    target.title = null;
    target.xy = null;
  }
}
