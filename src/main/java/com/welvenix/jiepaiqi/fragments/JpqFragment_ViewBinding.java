/*
 * Binds the fragment's view fields: the constructor looks up each view in the inflated layout by
 * id, checks its type and stores it in the matching field, and unbind later sets every field back
 * to null. A binding can be released only once.
 */
package com.welvenix.jiepaiqi.fragments;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvenix.jiepaiqi.R;
import com.welvenix.jiepaiqi.customview.CircleView;

public class JpqFragment_ViewBinding implements Unbinder {
  private JpqFragment target;

  /**
   * Each lookup throws if the id is absent or the view has another type; the quoted field name
   * appears in that error.
   */
  public JpqFragment_ViewBinding(JpqFragment target, View source) {
    this.target = target;

    target.jpGrid = Utils.findRequiredViewAsType(source, R.id.activity_main_jiepai, "field 'jpGrid'", GridView.class);
    target.dianGrid = Utils.findRequiredViewAsType(source, R.id.activity_main_dian, "field 'dianGrid'", CircleView.class);
    target.andate = Utils.findRequiredViewAsType(source, R.id.activity_main_andate, "field 'andate'", TextView.class);
    target.volume = Utils.findRequiredViewAsType(source, R.id.activity_main_volume, "field 'volume'", TextView.class);
    target.speed = Utils.findRequiredViewAsType(source, R.id.activity_main_speed, "field 'speed'", ImageView.class);
    target.seekBarvolume = Utils.findRequiredViewAsType(source, R.id.activity_main_seekbar_volume, "field 'seekBarvolume'", SeekBar.class);
    target.mute = Utils.findRequiredViewAsType(source, R.id.activity_main_mute, "field 'mute'", ImageView.class);
    target.play = Utils.findRequiredViewAsType(source, R.id.activity_main_play, "field 'play'", ImageView.class);
    target.setting = Utils.findRequiredViewAsType(source, R.id.activity_main_more_app, "field 'setting'", ImageView.class);
    target.sudu = Utils.findRequiredViewAsType(source, R.id.activity_main_sudu, "field 'sudu'", LinearLayout.class);
    target.musicIcon = Utils.findRequiredViewAsType(source, R.id.activity_main_music_icon, "field 'musicIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    JpqFragment target = this.target;
    // A second unbind call fails here because target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields means any repeated call stops at the check above.
    this.target = null;

    target.jpGrid = null;
    target.dianGrid = null;
    target.andate = null;
    target.volume = null;
    target.speed = null;
    target.seekBarvolume = null;
    target.mute = null;
    target.play = null;
    target.setting = null;
    target.sudu = null;
    target.musicIcon = null;
  }
}
