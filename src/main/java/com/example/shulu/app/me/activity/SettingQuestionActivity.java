/*
 * Shows a help page in a WebView. init() keeps every link navigation inside the same WebView,
 * loads the fixed page, turns on JavaScript, and exposes an object named "app" whose onBack()
 * finishes the activity.
 */
package com.example.shulu.app.me.activity;

import android.annotation.SuppressLint;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.example.shulu.R;
import com.example.shulu.base.BaseFragmentActivity;

public class SettingQuestionActivity extends BaseFragmentActivity {
    @BindView(R.id.wv_question)
    WebView wvQuestion;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_question;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initListeners() {

    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void init() {
        wvQuestion.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps navigation in this WebView instead
                // of handing the link to another app.
                view.loadUrl(url);
                return true;
            }
        });

        wvQuestion.loadUrl("https://api.app.example/html/h5/vchangjian/#/common_problem");

        wvQuestion.getSettings().setJavaScriptEnabled(true);
        // Lets the page close this screen through window.app.onBack()
        wvQuestion.addJavascriptInterface(new Object() {
            // Only methods with @JavascriptInterface can be called from page scripts, so onBack is
            // the one method the page can reach.
            @JavascriptInterface
            public void onBack() {
                finish();
            }
        }, "app");
    }
}
