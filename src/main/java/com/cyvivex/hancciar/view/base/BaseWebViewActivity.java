/*
 * Hosts a single WebView, built in code, as the whole screen. It loads the URL from the extra and
 * forwards each page title to the title bar. Back steps through the page history before leaving,
 * and the WebView is destroyed when the screen ends.
 */
package com.cyvivex.hancciar.view.base;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the web page named by the "ClickUrl" extra (agreements, help, notices) under the app's
 * title bar, which takes the page's title.
 */
public class BaseWebViewActivity extends BaseActivity {
    private WebView mWebView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWebView = new WebView(this);
        // JavaScript and DOM storage are switched on before the page loads, so pages that rely on
        // scripts or local storage work from the first load.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps link taps inside this view rather than handing them to an
        // outside browser.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                setTitleName(title);
            }
        });
        setContentView(mWebView);
        mWebView.loadUrl(getIntent().getStringExtra("ClickUrl"));
    }

    @Override
    public void onBackPressed() {
        // Back goes through the page history first, and only on the first page does it close the
        // screen.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        mWebView.destroy();
        super.onDestroy();
    }
}
