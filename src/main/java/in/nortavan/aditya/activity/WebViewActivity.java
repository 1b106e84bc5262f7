/*
 * Shows a page in a WebView under the toolbar title passed as "DATA"; subclasses choose the URL by
 * overriding getUrl.
 */
package in.nortavan.aditya.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import in.nortavan.aditya.R;

/**
 * Shows the page under "imageUrl" in a WebView; links open inside it.
 */
public class WebViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        setToolBar(getIntent().getStringExtra("DATA"), false);
        WebView webView = (WebView) findViewById(R.id.webView);
        // Without a WebViewClient, followed links would open in another app instead of this view.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(getUrl());
    }

    /**
     * CheckOutDetailActivity overrides this to read "SUB_DATA".
     */
    protected String getUrl() {
        return getIntent().getStringExtra("imageUrl");
    }
}
