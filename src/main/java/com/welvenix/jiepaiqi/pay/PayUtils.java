/*
 * Holds one WeChat API handle registered under Constant.APP_ID and uses it to pass a backend
 * payment order to WeChat. pay is static and reads the handle that only the constructor sets, so
 * getInstance must have run before pay is called.
 */
package com.welvenix.jiepaiqi.pay;

import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.welvenix.jiepaiqi.bean.PayBean;
import com.welvenix.jiepaiqi.constant.Constant;

/** Sends WeChat's PayReq for an order from the backend. */
public class PayUtils {
    private static PayUtils instance;
    private static IWXAPI api;

    /**
     * The application context keeps the handle from holding on to whatever activity was passed in.
     */
    private PayUtils(Context context) {
        api = WXAPIFactory.createWXAPI(context.getApplicationContext(), Constant.APP_ID);
        api.registerApp(Constant.APP_ID);
    }

    public static synchronized PayUtils getInstance(Context context) {
        if (instance == null) {
            instance = new PayUtils(context);
        }
        return instance;
    }

    /** type 1 = WeChat pay, the only type. */
    public static void pay(int type, PayBean.Data data) {
        // Every field is copied as the backend sent it; nothing is computed or signed here.
        PayReq req = new PayReq();
        req.appId = data.getAppid();
        req.partnerId = data.getPartnerid();
        req.prepayId = data.getPrepayid();
        req.packageValue = data.getPackageValue();
        req.nonceStr = data.getNoncestr();
        req.timeStamp = data.getTimestamp();
        req.sign = data.getSign();
        // The answer arrives later through WXPayEntryActivity, not as a return value.
        api.sendReq(req);
    }
}
