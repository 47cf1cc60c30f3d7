/*
 * Short-lived activity that receives WeChat SDK callbacks: each incoming intent, the first or a
 * later one, goes to handleIntent, which calls onReq or onResp here. Only login (SendAuth) answers
 * are forwarded, as a MessageEvent with the error code and the auth code, and the activity
 * finishes after any answer. WXPayEntryActivity subclasses it to handle payment answers instead.
 */
package com.welvenix.jiepaiqi.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.welvenix.jiepaiqi.bean.MessageEvent;
import com.welvenix.jiepaiqi.constant.Constant;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat calls this with its answer to a login request; the result goes out on the EventBus as
 * a MessageEvent with login type 2.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, Constant.APP_ID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() matching the latest delivery.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp) {
            EventBus.getDefault().post(new MessageEvent(String.valueOf(resp.errCode), 2, ((SendAuth.Resp) resp).code));
        }
        finish();
    }
}
