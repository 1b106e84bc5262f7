/*
 * Loads social posts in the background and lists each one as a card holding a network icon, a
 * formatted date and a WebView with the post's HTML. onCreate finds the container views and then
 * calls makeRequest, which starts GetSocialFeedsAsynctask only when a network is available, with
 * this activity as its ResultCallback. onResultListener rebuilds the card list from the returned
 * list, and onErrorListener shows the error object's text as a toast.
 */
package in.nortavan.aditya.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import in.nortavan.aditya.R;
import in.nortavan.aditya.asynctask.GetSocialFeedsAsynctask;
import in.nortavan.aditya.dto.SocialField;
import in.nortavan.aditya.interfaces.ResultCallback;
import in.nortavan.analytic.AnalyticUtils;
import in.nortavan.utils.DateTime;
import in.nortavan.utils.NortavanUtils;

import java.net.URLDecoder;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class SocialFeedsActivity extends BaseActivity implements ResultCallback{

    private ScrollView   scrollView;
    private LinearLayout socialLL;
    private ArrayList<SocialField> socialFields = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);

        setToolBar(getResources().getString(R.string.social_feeds), false);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        socialLL = (LinearLayout) findViewById(R.id.socialLL);
        AnalyticUtils.trackScreen(this, getResources().getString(R.string.social_feeds_screen));
        makeRequest();
    }

    private void makeRequest() {
        // With no network nothing is requested and no message is shown, so the list stays as the
        // layout left it.
        if (NortavanUtils.getInstance().isNetworkAvailable(this)){
            new GetSocialFeedsAsynctask(this, this).execute();
        }
    }

    @Override
    public void onResultListener(Object result) {
        // Anything other than a List is ignored, and an empty list leaves the existing cards in
        // place, because views are removed only once there is at least one item.
        if (result instanceof List){
            // The list must be an ArrayList, or this cast throws ClassCastException.
            socialFields = (ArrayList<SocialField>) result;
            if (socialFields.size() > 0){
                socialLL.removeAllViews();

                for (int i=0;i<socialFields.size();i++){

                    SocialField socialField = socialFields.get(i);

                    LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View view = inflater.inflate(R.layout.social_feed_item, null);
                    ImageView typeIV     = (ImageView) view.findViewById(R.id.typeIV);
                    TextView dateTV      = (TextView) view.findViewById(R.id.dateTV);
                    final WebView socialWebView = (WebView) view.findViewById(R.id.socialWebView);

                    // Type 3 selects the Twitter icon; every other type value shows the Facebook
                    // icon.
                    typeIV.setImageResource(socialField.getType()==3?R.drawable.social_twitter:R.drawable.social_fb);

                    String mimeType = "text/html";
                    String encoding = "UTF-8";
                    // Content arrives URL-encoded; decoding turns %XX escapes back into characters
                    // and each '+' into a space before the HTML is loaded.
                    String content = URLDecoder.decode(socialField.getContent());
                    socialWebView.getSettings().setLoadsImagesAutomatically(true);
                    socialWebView.getSettings().setJavaScriptEnabled(true);
                    socialWebView.getSettings().setPluginState(WebSettings.PluginState.ON);

                    // Allow mixed content on Lollipop and above
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        socialWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
                    }
                    // An empty base URL and an empty history URL are given, with the markup
                    // declared as UTF-8 HTML.
                    socialWebView.loadDataWithBaseURL("", content, mimeType, encoding, "");

                    try {
                        // The modified date is read in yyyy-MM-dd HH:mm:ss form and rewritten in
                        // dd MMM, yyyy form; a parse failure is only logged and leaves the date
                        // view with its layout text.
                        String newsTime = DateTime.getDateFromUTC(socialField.getModifiedDate(),"yyyy-MM-dd HH:mm:ss","dd MMM, yyyy");
                        dateTV.setText(newsTime);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    socialLL.addView(view);

                }

            }
        }
    }

    @Override
    public void onResultListener(Object result, int type) {

    }

    @Override
    public void onErrorListener(Object object) {
        // A null error object is ignored without any toast.
        if (object!=null){
            Toast.makeText(this, object.toString(), Toast.LENGTH_SHORT).show();
        }
    }
}
