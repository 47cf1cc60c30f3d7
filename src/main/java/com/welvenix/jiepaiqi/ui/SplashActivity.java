/*
 * First-launch consent screen: a panel with the privacy policy in a WebView, clickable agreement
 * links, and agree and decline buttons. The "first_enter" preference decides the path. While it is
 * unset or true the panel stays visible, and once the user agrees it is set to false,
 * BaseApplication.initSdk runs and HomeActivity opens. On later launches initData skips the panel
 * and does the same handoff at once, though onCreate still sets up the views and starts loading
 * the WebView before that check.
 */
package com.welvenix.jiepaiqi.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvenix.jiepaiqi.R;
import com.welvenix.jiepaiqi.constant.Constant;
import com.welvenix.jiepaiqi.interfaces.SpannerListener;
import com.welvenix.jiepaiqi.manager.BaseApplication;
import com.welvenix.jiepaiqi.utils.ScreenSizeUtils;
import com.welvenix.jiepaiqi.utils.SharedPreferencesUtils;
import com.welvenix.jiepaiqi.utils.SpannableUtil;

public class SplashActivity extends AppCompatActivity implements SpannerListener, View.OnClickListener {

    @BindView(R.id.activity_splash_all)
    LinearLayout all;
    @BindView(R.id.activity_splash_no_agree)
    TextView noAgree;
    @BindView(R.id.activity_splash_agree)
    TextView agree;
    @BindView(R.id.activity_splash_content)
    WebView webView;
    @BindView(R.id.activity_splash_title)
    TextView title;
    @BindView(R.id.activity_splash_xy)
    TextView xy;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        ButterKnife.bind(this);

        initView();

        initPop();

        initWebView();

        initData();
    }

    private void initPop() {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) all.getLayoutParams();
        // Multiplying before dividing keeps the integer math from collapsing: with 1920 returned,
        // the panel gets 1920 * 3 / 4 = 1440, whereas 3 / 4 alone would be 0.
        params.height = ScreenSizeUtils.getScreenSize()[1] * 3 / 4;
    }

    private void initWebView() {
        WebSettings mWebsettings = webView.getSettings();
        mWebsettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        mWebsettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebsettings.setBlockNetworkImage(false);//显示网络图像
        mWebsettings.setPluginState(WebSettings.PluginState.ON);//启用或禁用插件
        mWebsettings.setUseWideViewPort(true);//将图片调整到适合webview的大小
        mWebsettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小

        mWebsettings.setSupportZoom(true);
        mWebsettings.setBuiltInZoomControls(true);
        mWebsettings.setDisplayZoomControls(false);
        mWebsettings.setSavePassword(true);
        mWebsettings.setSaveFormData(true);// 保存表单数据
        mWebsettings.setNeedInitialFocus(true);
        mWebsettings.supportMultipleWindows();
        mWebsettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebsettings.setLoadsImagesAutomatically(true);// 加载图片
        // Pages are always fetched from the network, never from the cache.
        mWebsettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebsettings.setRenderPriority(WebSettings.RenderPriority.HIGH);


        mWebsettings.setDomStorageEnabled(true); // 开启 DOM storage API 功能
        mWebsettings.setDatabaseEnabled(true);   //开启 database storage API 功能
        mWebsettings.setJavaScriptEnabled(true);
        // File access is turned off, including access from file URLs.
        mWebsettings.setAllowFileAccess(false); //设置不可访问文件
        mWebsettings.setAllowFileAccessFromFileURLs(false);
        mWebsettings.setAllowUniversalAccessFromFileURLs(false);
        mWebsettings.setGeolocationEnabled(true);//启用地理定位
        mWebsettings.setGeolocationDatabasePath("/data/data/com.welvenix.main/databases/");   //设置定位的数据库路径
        mWebsettings.setDomStorageEnabled(true);

        // With a plain WebViewClient, links open inside this WebView rather than in another app.
        webView.setWebViewClient(new WebViewClient());
        // Starts at a 200 percent scale.
        webView.setInitialScale(200);
        webView.loadUrl(Constant.yinSiUrl);
    }

    private void initView() {
        // init linstener
        noAgree.setOnClickListener(this);
        agree.setOnClickListener(this);

        // init style
        SpannableStringBuilder string = SpannableUtil.setSpannable(this, xy.getText().toString(), this);
        xy.setMovementMethod(LinkMovementMethod.getInstance());
        xy.setText(string, TextView.BufferType.SPANNABLE);
    }

    private void initData() {
        // Defaults to true, so a fresh install shows the consent panel.
        boolean first = SharedPreferencesUtils.getBooleanData(this, "first_enter", true);
        if (first) {
            all.setVisibility(View.VISIBLE);
        } else {
            all.setVisibility(View.GONE);
            // initSdk runs only after consent: here on a later launch, and in onClick on the first
            // agreement.
            BaseApplication.getInstance().initSdk();
            startActivity(new Intent(this, HomeActivity.class));
            finish();
        }
    }

    @Override
    public void onServiceClick() {
        Intent intent = new Intent(this, YinSiActivity.class);
        intent.putExtra("url", Constant.serviceUrl);
        intent.putExtra("title", "用户协议");
        startActivity(intent);
    }

    @Override
    public void onYinSiClick() {
        Intent i = new Intent(this, YinSiActivity.class);
        i.putExtra("url", Constant.yinSiUrl);
        i.putExtra("title", "隐私政策");
        startActivity(i);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_splash_no_agree:
                // Declining takes two taps: the first only changes the label, and a tap while the
                // label shows the exit text closes the screen.
                if (noAgree.getText().toString().equals("不同意并退出")) {
                    finish();
                } else {
                    noAgree.setText("不同意并退出");
                }
                break;
            case R.id.activity_splash_agree:
                // The flag is saved before leaving, so the next launch takes the skip path in
                // initData.
                SharedPreferencesUtils.saveBooleanData(SplashActivity.this, "first_enter", false);
                BaseApplication.getInstance().initSdk();
                startActivity(new Intent(this, HomeActivity.class));
                finish();
                break;
        }
    }
}
