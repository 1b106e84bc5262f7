/*
 * Fills each row with a WebView and two buttons that load one of two fixed social pages into that
 * row's WebView. A single webView field is overwritten by both getView and onClick just before a
 * page loads, so openFB and openTwitter act on the view most recently assigned. Each button
 * carries its row's WebView as its tag, and onClick copies that tag into the field before choosing
 * a page by button id. Only row zero is visible; later rows are bound and then hidden.
 */
package in.nortavan.aditya.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ArrayAdapter;
import android.widget.Button;

import in.nortavan.aditya.R;
import in.nortavan.aditya.interfaces.OnEventListener;

public class SocialAdapter extends ArrayAdapter<Integer> implements View.OnClickListener {

    private Integer[] rows;
    private Context context;
    private OnEventListener onEventListener;
    /**
     * Target of openFB and openTwitter; getView and onClick set it immediately before calling
     * them.
     */
    private WebView webView;

    public SocialAdapter(Context context, OnEventListener onEventListener, int resource, Integer[] objects) {
        super(context, resource, objects);
        this.rows = objects;
        this.context = context;
        this.onEventListener = onEventListener;
    }

    public Integer getItem(int position) {
        return rows[position];
    }

    public int getCount() {
        return rows.length;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.social_layout, parent, false);
        }
        Button fbButton = (Button) convertView.findViewById(R.id.fbButton);
        Button twitterButton = (Button) convertView.findViewById(R.id.twitterButton);
        webView = (WebView) convertView.findViewById(R.id.webView);
        // With MyBrowser attached, links followed inside the page load in this WebView instead of
        // being handed to another app.
        webView.setWebViewClient(new MyBrowser());
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        // A rebound row keeps the page the user chose.
        if (webView.getUrl() == null) openFB();
        // Each button loads into its own row's web view.
        fbButton.setTag(webView);
        twitterButton.setTag(webView);
        fbButton.setOnClickListener(this);
        twitterButton.setOnClickListener(this);
        // Reset to visible first, since a recycled view may have been hidden when it was bound at
        // a later position.
        convertView.setVisibility(View.VISIBLE);
        // only the first row is shown
        if (position > 0) {
            convertView.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // The tag brings back the pressed row's WebView, so the page loads there and not in the
        // row bound last.
        webView = (WebView) v.getTag();
        switch (v.getId()) {
            case R.id.fbButton: {
                openFB();
                break;
            }
            case R.id.twitterButton: {
                openTwitter();
                break;
            }
        }
    }

    /**
     * Loads the fixed page into whichever view the webView field holds at call time.
     */
    private void openTwitter() {
        String url = "https://twitter.com/examplelabel";
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    private void openFB() {
        String url = "https://www.facebook.com/examplelabel/?fref=ts";
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    /**
     * Provide a hook for intercepting url clicks.
     */
    private class MyBrowser extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL in the same view and returning true keeps navigation inside the
            // WebView.
            view.loadUrl(url);

            return true;
        }
    }
}
