/*
 * Receives the two lists a presenter loads for the main screen: one of ModelBean and one of
 * DianBean.
 */
package com.welvenix.jiepaiqi.mvp.views;

import com.welvenix.jiepaiqi.bean.DianBean;
import com.welvenix.jiepaiqi.bean.ModelBean;

import java.util.List;

public interface IMainActivityViews {
    void updateJpData(List<ModelBean> beans);

    void updateDianData(List<DianBean> beans);
}
