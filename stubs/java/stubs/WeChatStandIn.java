// Stand-in for the WeChat app's side of sign-in and payment (WeChat is not installed here): after
// the user answers, WeChat starts the app's wxapi entry activity with its response. The intent is
// made by the SDK's own sender (MMessageActV2), which adds the checksum that handleIntent checks.
package stubs;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

public class WeChatStandIn {
    public static void answerLogin(Context ctx, int errCode, String code, String state) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        resp.state = state;
        send(ctx, resp, "WXEntryActivity");
    }

    public static void answerPay(Context ctx, int errCode, String prepayId) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.prepayId = prepayId;
        send(ctx, resp, "WXPayEntryActivity");
    }

    private static void send(Context ctx, BaseResp resp, String activity) {
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = "com.welvenix.jiepaiqi";
        args.targetClassName = "com.welvenix.jiepaiqi.wxapi." + activity;
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        // handleIntent takes only intents carrying WeChat's token mark.
        args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        args.flags = Intent.FLAG_ACTIVITY_NEW_TASK;
        args.launchMode = 0; // plain startActivity, not a PendingIntent
        // The sender stamps its context's package as _mmessage_appPackage: WeChat's own.
        MMessageActV2.send(new ContextWrapper(ctx) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        }, args);
    }
}
