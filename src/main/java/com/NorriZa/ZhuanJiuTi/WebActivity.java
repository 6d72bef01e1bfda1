/*
 * Shows a web page whose URL and toolbar title are read from ZJTApplication, so callers such as
 * ExchangeLogActivity set both before this onCreate runs.
 */
package com.NorriZa.ZhuanJiuTi;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/** 显示ZJTApplication中设置的网页与标题 */
public class WebActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ZJTApplication application = (ZJTApplication) getApplication();
        Toolbar toolbar = findViewById(R.id.web_toolbar);
        toolbar.setTitle(application.getToolBarTitle());
        setSupportActionBar(toolbar);
        WebView webView = findViewById(R.id.webview);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(application.getWebUrl());
    }
}
