package com.welvenix.jiepaiqi.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.welvenix.jiepaiqi.R;
import com.welvenix.jiepaiqi.constant.Constant;

/**
 * Shows a policy page: the "title" extra above the "url" extra loaded in a WebView. The account
 * cancellation page (账号注销) also shows the button that sets Constant.isZx and closes.
 */
public class YinSiActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yin_si);

        String title = getIntent().getStringExtra("title");
        ((TextView) findViewById(R.id.activity_yin_si_title)).setText(title);
        WebView webView = findViewById(R.id.activity_yin_si_webview);
        // A plain WebViewClient keeps link navigation inside this WebView rather than handing it
        // to a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
        findViewById(R.id.activity_yin_si_back).setOnClickListener(v -> finish());

        View zx = findViewById(R.id.activity_yin_si_zx);
        // Shown only when the title is exactly 账号注销; a null title hides it.
        zx.setVisibility("账号注销".equals(title) ? View.VISIBLE : View.GONE);
        zx.setOnClickListener(v -> {
            // Only the flag records the choice; nothing else is done here before closing.
            Constant.isZx = true;
            finish();
        });
    }
}
