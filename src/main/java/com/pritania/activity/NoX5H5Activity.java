/*
 * Loads the address from the H5Activity.KEY_URL extra in a plain WebView that is the whole content
 * view.
 */
package com.pritania.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 不用X5内核的H5页面：系统WebView加载 H5Activity.KEY_URL 传入的地址
 */
public class NoX5H5Activity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        // With a WebViewClient set, links open inside this view rather than in another app.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra(H5Activity.KEY_URL));
    }
}
