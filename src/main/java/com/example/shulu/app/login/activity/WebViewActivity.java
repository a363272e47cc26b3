/*
 * Opens the page at the intent's URL under the intent's title, with JavaScript enabled. Build the
 * intent with createIntent, because initViews and init read both extras by the keys it writes.
 */
package com.example.shulu.app.login.activity;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.example.shulu.R;
import com.example.shulu.base.BaseFragmentActivity;

/**
 * Shows a web page (agreement, privacy policy, FAQ, event page) under its title.
 */
public class WebViewActivity extends BaseFragmentActivity {

    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_URL = "url";

    @BindView(R.id.web_view)
    WebView webView;

    public static Intent createIntent(Context context, String title, String url) {
        return new Intent(context, WebViewActivity.class).putExtra(EXTRA_TITLE, title).putExtra(EXTRA_URL, url);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void initViews() {
        titleBar.setTitle(getIntent().getStringExtra(EXTRA_TITLE));
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open in this page, not in a browser.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void init() {
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }

    @Override
    public void onBackPressed() {
        // Back first moves through the page history and leaves the activity only when no earlier
        // page is left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
