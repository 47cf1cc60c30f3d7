/*
 * Adds nothing to IGujiFragmentViews, so settings takes the same callbacks.
 */
package com.welvenix.jiepaiqi.mvp.views;

public interface ISettingActivityViews extends IGujiFragmentViews {
}
