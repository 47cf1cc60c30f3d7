/*
 * A pair of click callbacks, onServiceClick and onYinSiClick, that an implementer receives for the
 * two items it reports.
 */
package com.welvenix.jiepaiqi.interfaces;

public interface SpannerListener {
    void onServiceClick();

    void onYinSiClick();
}
