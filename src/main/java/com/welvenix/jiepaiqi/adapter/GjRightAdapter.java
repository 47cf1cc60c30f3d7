/*
 * Adds nothing to GjRightAdapterCopy; it only passes the context on to it.
 */
package com.welvenix.jiepaiqi.adapter;

import android.content.Context;

import com.welvenix.jiepaiqi.fragments.copy.GjRightAdapterCopy;

public class GjRightAdapter extends GjRightAdapterCopy {
    public GjRightAdapter(Context context) {
        super(context);
    }
}
