/*
 * Adds nothing to JpAdapter; it only forwards the context.
 */
package com.welvenix.jiepaiqi.fragments.copy;

import android.content.Context;

import com.welvenix.jiepaiqi.adapter.JpAdapter;

public class JpAdapterCopy extends JpAdapter {
    public JpAdapterCopy(Context context) {
        super(context);
    }
}
