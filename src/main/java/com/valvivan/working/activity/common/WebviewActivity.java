/*
 * Displays one web page under a back title bar, taking the page address and the title text from
 * the intent that started it.
 */
package com.valvivan.working.activity.common;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvivan.working.R;
import com.valvivan.working.base.BaseActivity;
import com.valvivan.working.widget.TitleBar;

/**
 * Shows the page of the "url" extra under the "title" extra. Either may be missing: the page then
 * stays blank.
 */
public class WebviewActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.webView)
    WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        // Binding has to come before any use of titleBar or mWebView; until then both fields are
        // null.
        ButterKnife.bind(this);

        titleBar.setImmersive(isImmersive);
        titleBar.setLeftImageResource(R.drawable.back);
        titleBar.setLeftText("返回");
        titleBar.setLeftTextColor(Color.WHITE);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setBackgroundColor(Color.parseColor("#2A96FC"));
        String title = getIntent().getStringExtra("title");
        // A missing extra gives null, which is shown as an empty title rather than passed on to
        // the bar.
        titleBar.setTitle(title == null ? "" : title);
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setSubTitleColor(Color.WHITE);

        mWebView.getSettings().setJavaScriptEnabled(true);
        // Links open inside this screen.
        mWebView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("url");
        // isEmpty is true for both null and "", so neither value ever reaches loadUrl.
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }
}
