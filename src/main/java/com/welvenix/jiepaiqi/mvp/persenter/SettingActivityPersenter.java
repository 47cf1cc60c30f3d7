/*
 * Gives the settings screen a presenter that behaves exactly like GujiFragmentPersenter, passing
 * its context and views straight up.
 */
package com.welvenix.jiepaiqi.mvp.persenter;

import android.content.Context;

import com.welvenix.jiepaiqi.mvp.views.ISettingActivityViews;

public class SettingActivityPersenter extends GujiFragmentPersenter {
    public SettingActivityPersenter(Context mContext, ISettingActivityViews views) {
        super(mContext, views);
    }
}
