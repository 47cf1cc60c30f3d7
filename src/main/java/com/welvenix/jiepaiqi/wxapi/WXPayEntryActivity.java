package com.welvenix.jiepaiqi.wxapi;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.welvenix.jiepaiqi.bean.MessageEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat calls this with its answer to a payment; the result goes out as a MessageEvent with
 * login type 1.
 */
public class WXPayEntryActivity extends WXEntryActivity {

    /**
     * Inherits the intent handling; only the routing of responses differs.
     */
    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Payments post only the errCode; there is no code to pass.
            EventBus.getDefault().post(new MessageEvent(String.valueOf(resp.errCode), 1, null));
        }
        finish();
    }
}
