/*
 * Shows the about screen and fills its version label with "V" followed by the build's versionName,
 * so versionName X appears as "VX".
 */
package com.welvenix.jiepaiqi.ui;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.welvenix.jiepaiqi.BuildConfig;
import com.welvenix.jiepaiqi.R;

public class AboutUstActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_ust);
        ((TextView) findViewById(R.id.tv_about_hao)).setText("V" + BuildConfig.VERSION_NAME);
    }
}
