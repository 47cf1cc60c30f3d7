/*
 * Settings screen that edits a stored tempo value, opens policy and account pages, and runs a
 * WeChat login. loginWeiXin sends an auth request, and the result comes back as a MessageEvent on
 * the main thread. A success with login type 2 hands the code to SettingActivityPersenter, whose
 * results arrive through the ISettingActivityViews callbacks (updateWXLoginInfo, updateWXName,
 * updateHeaderImg, updateUnion, updateNetToken). Credentials are kept in SharedPreferences under
 * QQTOKEN, EXPIRESIN, OPENID and NETTOKEN, and each onResume reads them back to restore a cached
 * login. The static flags Constant.isZx and Constant.isMember are shared with other code: when
 * isZx is true, onResume wipes the stored credentials, and updateNetToken sets it back to false.
 */
package com.welvenix.jiepaiqi.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.welvenix.jiepaiqi.R;
import com.welvenix.jiepaiqi.bean.MessageEvent;
import com.welvenix.jiepaiqi.bean.PayBean;
import com.welvenix.jiepaiqi.bean.WXBean;
import com.welvenix.jiepaiqi.constant.Constant;
import com.welvenix.jiepaiqi.customview.CustomProgress;
import com.welvenix.jiepaiqi.mvp.persenter.SettingActivityPersenter;
import com.welvenix.jiepaiqi.mvp.views.ISettingActivityViews;
import com.welvenix.jiepaiqi.utils.ClipboardUtil;
import com.welvenix.jiepaiqi.utils.DateUtils;
import com.welvenix.jiepaiqi.utils.LongLightUtils;
import com.welvenix.jiepaiqi.utils.RandomUtils;
import com.welvenix.jiepaiqi.utils.SharedPreferencesUtils;
import com.welvenix.jiepaiqi.utils.StatusBarUtils;
import com.welvenix.jiepaiqi.utils.SystemUtil;
import com.welvenix.jiepaiqi.utils.ToastUtil;

import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingActivity extends AppCompatActivity implements View.OnClickListener, ISettingActivityViews {

    @BindView(R.id.activity_setting_back)
    LinearLayout back;
    @BindView(R.id.activity_setting_down)
    TextView down;
    @BindView(R.id.activity_setting_up)
    TextView up;
    @BindView(R.id.activity_setting_yinsi)
    LinearLayout yinsi;
    @BindView(R.id.activity_setting_service)
    LinearLayout service;

    /**
     * Shows the tempo as plain digits, and the up and down buttons parse this text with
     * Integer.parseInt, so it must always hold an integer.
     */
    @BindView(R.id.activity_setting_number)
    TextView number;
    @BindView(R.id.activity_main_header)
    ImageView headerImg;
    /**
     * Holds the user name; after updateNetToken it also carries the group label, UID and expiry,
     * appended below the name.
     */
    @BindView(R.id.activity_main_name)
    TextView state;
    /**
     * Bound to activity_main_exit but used as the WeChat login button: a tap calls loginWeiXin,
     * and updateLoginButton hides it while logged in.
     */
    @BindView(R.id.activity_main_exit)
    ImageView login;
    @BindView(R.id.activity_main_vip)
    ImageView vip;
    @BindView(R.id.activity_setting_zx)
    LinearLayout zx;

    /**
     * Its text doubles as the login state, because onClick logs out only when it reads the label
     * set by updateLoginButton(0).
     */
    @BindView(R.id.activity_main_login_text)
    TextView loginTxt;

    private String password;

    /**
     * Public and static, so code outside this activity can read the state string of the latest
     * auth request; each loginWeiXin call overwrites it.
     */
    public static String uuid;

    private IWXAPI api;

    private SettingActivityPersenter mPersenter;

    private CustomProgress mDialog;

    /**
     * These three mirror the QQTOKEN, EXPIRESIN and OPENID preferences and are reloaded from them
     * in initData.
     */
    private String token;
    private String expires_in;
    private String openId;
    /**
     * Server-side user id set by updateNetToken and cleared on logout; the header long-press
     * copies it only when it is non-empty.
     */
    private String uid;

    private PayBean.Data payData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        LongLightUtils.keepScreenLongLight(this, true);

        StatusBarUtils.with(this).init();
        getWindow().setStatusBarColor(getResources().getColor(R.color.main_gray));

        // Views must be bound before initView attaches listeners to them, and registering lets
        // eventMessage receive auth and pay results until onDestroy unregisters.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        initWeiXin();

        // initView creates the presenter here, before onResume runs initData, which calls into it.
        initView();

        findViewById(R.id.activity_setting_about).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SettingActivity.this, AboutUstActivity.class));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hidden on every resume; only updateNetToken can show it again, and only for group "22".
        vip.setVisibility(View.INVISIBLE);
        // When isZx is set, the four credential preferences are emptied before initData runs, so
        // initData's non-empty check fails and no cached login is restored.
        if (Constant.isZx) {
            headerImg.setImageResource(R.mipmap.header_default);
            state.setText("Hi,游客");
            SharedPreferencesUtils.saveStringData(SettingActivity.this, Constant.QQTOKEN, "");
            SharedPreferencesUtils.saveStringData(SettingActivity.this, Constant.EXPIRESIN, "");
            SharedPreferencesUtils.saveStringData(SettingActivity.this, Constant.OPENID, "");
            SharedPreferencesUtils.saveStringData(SettingActivity.this, Constant.NETTOKEN, "");
            updateLoginButton(1);
            Constant.isMember = false;
        }
        initData();
    }

    private void initWeiXin() {
        api = WXAPIFactory.createWXAPI(this, Constant.APP_ID);
        api.registerApp(Constant.APP_ID);
    }

    private void initData() {
        // Falls back to 120 when no tempo has been saved yet.
        int sudu = SharedPreferencesUtils.getIntData(this, Constant.SUDU, 120);
        number.setText(sudu + "");

        token = SharedPreferencesUtils.getStringData(this, Constant.QQTOKEN, "");
        expires_in = SharedPreferencesUtils.getStringData(this, Constant.EXPIRESIN, "");
        openId = SharedPreferencesUtils.getStringData(this, Constant.OPENID, "");
        // All three values must be non-empty; logging out writes empty strings to them, so the
        // cached login is skipped.
        if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires_in) && !TextUtils.isEmpty(openId)) {
            mPersenter.getWeiXinUserInfoFromCache(this, token, openId);
        }
    }

    private void initView() {
        // init presenter
        mPersenter = new SettingActivityPersenter(this, this);

        // init listener
        back.setOnClickListener(this);
        down.setOnClickListener(this);
        up.setOnClickListener(this);
        yinsi.setOnClickListener(this);
        service.setOnClickListener(this);
        login.setOnClickListener(this);
        loginTxt.setOnClickListener(this);
        zx.setOnClickListener(this);

        headerImg.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Both branches return true, so the long press is always consumed, even when there
                // is no uid to copy.
                if (TextUtils.isEmpty(uid)) {
                    return true;
                } else {
                    ClipboardUtil.copyContentToClipboard(uid, SettingActivity.this);
                    ToastUtil.getlongToast(SettingActivity.this, "复制成功").show();
                    return true;
                }
            }
        });
    }

    public void showProgressDialog() {
        // Any open dialog is dismissed first, so repeated calls leave only one on screen.
        closeProgressDialog();
        mDialog = CustomProgress.show(this, getResources().getString(R.string.progress_content), true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Clearing the reference on cancel stops closeProgressDialog from dismissing a
                // dialog that is already cancelled.
                mDialog = null;
            }
        });
    }

    public void closeProgressDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    public void loginWeiXin() {
        System.out.println("#########loginWeiXin ");
        if (!api.isWXAppInstalled()) {
            Toast.makeText(this, "未安装微信客户端，请先下载", Toast.LENGTH_LONG).show();
            return;
        }
        // A new random state is made for every attempt and sent with the request.
        uuid = UUID.randomUUID().toString();
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = uuid;
        System.out.println("#########state: " + uuid);
        api.sendReq(req);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_setting_down:
                // Steps down by one only while the value is above 40, so 40 is the floor: 41
                // becomes 40 and is saved, while a tap at 40 changes nothing.
                int downSudu = Integer.parseInt(number.getText().toString());
                if (downSudu > 40) {
                    number.setText((--downSudu) + "");
                    SharedPreferencesUtils.saveIntData(SettingActivity.this, Constant.SUDU, downSudu);
                }
                break;
            case R.id.activity_setting_up:
                int upSudu = Integer.parseInt(number.getText().toString());
                // Mirrors the down button with 240 as the ceiling: 239 becomes 240, and a tap at
                // 240 is ignored.
                if (upSudu < 240) {
                    number.setText((++upSudu) + "");
                    SharedPreferencesUtils.saveIntData(SettingActivity.this, Constant.SUDU, upSudu);
                }
                break;
            case R.id.activity_setting_yinsi:
                // The privacy, account and service entries all open YinSiActivity and differ only
                // in the url and title extras.
                Intent intent = new Intent(this, YinSiActivity.class);
                intent.putExtra("url", Constant.yinSiUrl);
                intent.putExtra("title", "隐私政策");
                startActivity(intent);
                break;
            case R.id.activity_setting_zx:
                Intent intent_zx = new Intent(this, YinSiActivity.class);
                intent_zx.putExtra("url", Constant.zhuXiaoUrl);
                intent_zx.putExtra("title", "账号注销");
                startActivity(intent_zx);
                break;
            case R.id.activity_setting_service:
                Intent i = new Intent(this, YinSiActivity.class);
                i.putExtra("url", Constant.serviceUrl);
                i.putExtra("title", "用户协议");
                startActivity(i);
                break;
            case R.id.activity_setting_back:
                finish();
                break;
            case R.id.activity_main_exit:
                loginWeiXin();
                break;
            case R.id.activity_main_login_text:
                // Acts only in the logged-in state; in the logged-out state a tap on this text
                // does nothing, and login starts from the icon instead.
                if (loginTxt.getText().toString().equalsIgnoreCase("退出登录")) {
                    headerImg.setImageResource(R.mipmap.header_default);
                    state.setText("Hi,游客");
                    vip.setVisibility(View.INVISIBLE);
                    // Clearing uid makes the header long-press copy nothing until the next login,
                    // and updateLoginButton(1) also resets Constant.isMember.
                    uid = null;
                    SharedPreferencesUtils.saveStringData(SettingActivity.this, Constant.QQTOKEN, "");
                    SharedPreferencesUtils.saveStringData(SettingActivity.this, Constant.EXPIRESIN, "");
                    SharedPreferencesUtils.saveStringData(SettingActivity.this, Constant.OPENID, "");
                    SharedPreferencesUtils.saveStringData(SettingActivity.this, Constant.NETTOKEN, "");
                    updateLoginButton(1);
                }
                break;
        }
    }

    /**
     * Delivered on the main thread, so the handler can update views and show dialogs directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventMessage(MessageEvent messageEvent) {
        if (messageEvent != null) {
            String state = messageEvent.getState();
            SystemUtil.print("################eventMessage:" + messageEvent.getLoginType());
            // State "0" means success, "-2" means cancel, and any other value is an error; in each
            // case login type 2 takes the login path and other types are treated as payment.
            if (state.equalsIgnoreCase("0")) {
                // 微信授权成功
                if (messageEvent.getLoginType() == 2) {
                    SystemUtil.print("################eventMessage");
                    // The auth code from the event is passed to the presenter to fetch the token
                    // data.
                    mPersenter.getWeiXinInfo(this, messageEvent.getCode());
                } else {
                    // 微信支付成功
                    showProgressDialog();
                    // The dialog shown here is closed by onLoadSuccess or onLoadFailed.
                    mPersenter.getPayState(payData.getOut_trade_no());
                }
            } else if (state.equalsIgnoreCase("-2")) {
                //取消
                if (messageEvent.getLoginType() == 2) {
                    ToastUtil.getlongToast(this, "登录取消").show();
                } else {
                    ToastUtil.getlongToast(this, "支付取消").show();
                }
            } else {
                // For errors, types 2 and 1 get their own messages, and every other type is
                // reported as a cancelled payment.
                if (messageEvent.getLoginType() == 2)
                    ToastUtil.getlongToast(this, "微信授权被拒绝").show();
                else if (messageEvent.getLoginType() == 1)
                    ToastUtil.getlongToast(this, "支付参数有误").show();
                else ToastUtil.getlongToast(this, "支付取消").show();

            }
        }
    }

    @Override
    public void updatePay(PayBean.Data pData) {
    }

    @Override
    public void updatePayState(String payState) {
    }

    @Override
    public void onLoadSuccess() {
        closeProgressDialog();
    }

    @Override
    public void onLoadFailed() {
        closeProgressDialog();
        // Any load failure closes the dialog and shows a network error toast.
        Toast.makeText(this, "网络开小差,请检查网络", Toast.LENGTH_LONG).show();
    }

    @Override
    public void updateWXLoginInfo(WXBean wxBean) {
        token = wxBean.getAccess_token();
        expires_in = wxBean.getExpires_in();
        // The openId field and the OPENID preference take the union id, while the user-info
        // request below is given wxBean's open id.
        openId = wxBean.getUnionid();

        SharedPreferencesUtils.saveStringData(SettingActivity.this, Constant.QQTOKEN, token);
        SharedPreferencesUtils.saveStringData(SettingActivity.this, Constant.EXPIRESIN, expires_in);
        SharedPreferencesUtils.saveStringData(SettingActivity.this, Constant.OPENID, openId);

        // Records login type "2" alongside the credentials.
        SharedPreferencesUtils.saveStringData(this, Constant.LOGINTYPE, "2");

        mPersenter.getWeiXinUserInfo(SettingActivity.this, wxBean.getAccess_token(), wxBean.getOpenid());
    }

    @Override
    public void updateWXName(String wxName) {
        state.setText(wxName);
    }

    @Override
    public void updateHeaderImg(Bitmap bitmap) {
        headerImg.setImageBitmap(bitmap);
    }

    @Override
    public void updateUnion(String unionId) {
        // A new random password is made on each call and sent with the unionId to get the server
        // token.
        password = RandomUtils.getRundom();
        System.out.println("##########uname:" + password);
        mPersenter.getNetToken(unionId, password);
    }

    @Override
    public void updateNetToken(String netToken, String groupid, String extcredits2, String groupexpiry, String extcredits3, String uid) {
        SharedPreferencesUtils.saveStringData(this, Constant.NETTOKEN, netToken);
        // Member state and the VIP icon are reset first, so only group "22" ends up as a member;
        // every other id, known or not, gets the same plain-user label.
        Constant.isMember = false;
        this.uid = uid;
        vip.setVisibility(View.INVISIBLE);

        String vipStr;

        if (groupid.equalsIgnoreCase("21")) {
            vipStr = "普通用户";
        } else if (groupid.equalsIgnoreCase("22")) {
            vipStr = "会员用户";
            Constant.isMember = true;
            vip.setVisibility(View.VISIBLE);
        } else if (groupid.equalsIgnoreCase("9")) {
            vipStr = "普通用户";
        } else if (groupid.equalsIgnoreCase("15")) {
            vipStr = "普通用户";
        } else {
            vipStr = "普通用户";
        }
        // The date conversion of groupexpiry may throw; in that case the label keeps only the name
        // and the login button is still switched below.
        try {
            // Appends to whatever the label already shows, so the line starts with the name only
            // when updateWXName has already run.
            state.setText(state.getText() + "(" + vipStr + ")" + "\nUID:" + uid + "\n时间:" + DateUtils.timeslashData(groupexpiry));
            System.out.println("##############vip:" + vipStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        updateLoginButton(0);
        // Clearing isZx stops the next onResume from wiping the credentials just saved.
        Constant.isZx = false;
    }

    /**
     * 0 means logged in and hides the login icon; any other value means logged out, shows the icon
     * and also clears Constant.isMember.
     */
    private void updateLoginButton(int type) {
        if (type == 0) {
            login.setVisibility(View.INVISIBLE);
            loginTxt.setText("退出登录");
        } else {
            Constant.isMember = false;
            login.setVisibility(View.VISIBLE);
            loginTxt.setText("快速登录");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so the bus no longer holds this activity.
        EventBus.getDefault().unregister(this);
    }
}
