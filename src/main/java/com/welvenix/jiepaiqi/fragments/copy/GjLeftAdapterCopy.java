/*
 * Adds nothing to GjLeftAdapter; it only forwards the context to it.
 */
package com.welvenix.jiepaiqi.fragments.copy;

import android.content.Context;

import com.welvenix.jiepaiqi.adapter.GjLeftAdapter;

public class GjLeftAdapterCopy extends GjLeftAdapter {
    public GjLeftAdapterCopy(Context context) {
        super(context);
    }
}
