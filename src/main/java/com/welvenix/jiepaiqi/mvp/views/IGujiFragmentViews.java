/*
 * Callbacks through which a presenter hands results back to its view: load success or failure, the
 * WeChat name, avatar and login data, a union id, the backend login fields, a payment order and a
 * payment state.
 */
package com.welvenix.jiepaiqi.mvp.views;

import android.graphics.Bitmap;

import com.welvenix.jiepaiqi.bean.PayBean;
import com.welvenix.jiepaiqi.bean.WXBean;

public interface IGujiFragmentViews {
    void onLoadSuccess();

    void onLoadFailed();

    void updateWXName(String name);

    void updateHeaderImg(Bitmap bitmap);

    void updateWXLoginInfo(WXBean wxBean);

    void updateUnion(String unionid);

    /** apitoken, groupid, extcredits2, groupexpiry, extcredits3, uid (LoginBean order). */
    void updateNetToken(String netToken, String groupid, String extcredits2, String groupexpiry, String extcredits3, String uid);

    void updatePay(PayBean.Data data);

    void updatePayState(String state);
}
