/*
 * Binds social feed items to rows that show a type icon, a date, and the item's content rendered
 * as HTML in a WebView. Each item's content is URL-decoded and then loaded as an HTML string. Rows
 * are recycled with a cached ViewHolder, and getItem and getCount read the adapter's own list,
 * which setSocialFields replaces. Two nested client classes are declared: one follows links inside
 * the same view, and one supplies a new WebView when a page asks for a popup window.
 */
package in.nortavan.aditya.adapter;

import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import in.nortavan.aditya.R;
import in.nortavan.aditya.dto.SocialField;
import in.nortavan.image.AnimateFirstDisplayListener;
import in.nortavan.utils.DateTime;

import java.net.URLDecoder;
import java.text.ParseException;
import java.util.List;

public class SocialFeedsAdapter extends ArrayAdapter<SocialField> {

    private List<SocialField> socialFields;
    private Context context;

    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
    private SimpleImageLoadingListener loadingListener = new AnimateFirstDisplayListener();

    public SocialFeedsAdapter(Context context, int resource, List<SocialField> objects) {
        super(context, resource, objects);
        this.socialFields = objects;
        this.context = context;
    }

    public void setSocialFields(List<SocialField> socialFields) {
        this.socialFields = socialFields;

    }

    public SocialField getItem(int position) {
        return socialFields.get(position);
    }

    public int getCount() {
        return socialFields.size();
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        SocialField socialField = getItem(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.social_feeds_item_layout, parent, false);
            viewHolder.typeIV = (ImageView) convertView.findViewById(R.id.typeIV);
            viewHolder.dateTV = (TextView) convertView.findViewById(R.id.dateTV);
            viewHolder.socialWebView = (WebView) convertView.findViewById(R.id.socialWebView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Type 3 selects the social_twitter icon; every other type value gets social_fb.
        viewHolder.typeIV.setImageResource((socialField.getType() == 3) ? R.drawable.social_twitter : R.drawable.social_fb);
        final String mimeType = "text/html";
        final String encoding = "UTF-8";
        // The one-argument decode uses the platform default charset and turns '+' into a space.
        // For example, "a+b%21" becomes "a b!". A malformed percent escape throws
        // IllegalArgumentException, which is not caught here.
        String content = URLDecoder.decode(socialField.getContent());
        // The settings are applied before loadDataWithBaseURL, so images and scripts in this
        // snippet are allowed on this load.
        viewHolder.socialWebView.getSettings().setLoadsImagesAutomatically(true);
        viewHolder.socialWebView.getSettings().setJavaScriptEnabled(true);
        viewHolder.socialWebView.loadDataWithBaseURL("", content, mimeType, encoding, "");

        try {
            // Converts the UTC yyyy-MM-dd HH:mm:ss modification time into day, short month and
            // year. A parse failure is only logged, and the row is still returned.
            String date = DateTime.getDateFromUTC(socialField.getModifiedDate(), "yyyy-MM-dd HH:mm:ss", "dd MMM, yyyy");
            viewHolder.dateTV.setText(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * Caches one row's icon, date and WebView.
     */
    private class ViewHolder {
        private ImageView typeIV;
        private TextView dateTV;
        private WebView socialWebView;
    }

    /**
     * Provide a hook for intercepting url clicks.
     */
    private class MyBrowser extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL here and returning true keeps link navigation inside the same
            // WebView.
            view.loadUrl(url);

            return true;
        }
    }

    /**
     * Handle creating new windows.
     */
    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog,
                                      boolean isUserGesture, Message resultMsg) {
            // The popup gets a new WebView built from the adapter's context.
            WebView newWebView = new WebView(getContext());

            // The message carries a transport object; putting the new view into it and sending the
            // message tells the opening page where the window lives, and returning true reports
            // that a window was created.
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(newWebView);
            resultMsg.sendToTarget();

            return true;
        }
    }
}
