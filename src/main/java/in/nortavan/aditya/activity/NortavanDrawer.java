/*
 * Attaches a left-side overlay menu drawer to the activity, fills it with the drawer layout and
 * routes taps on its rows. onCreate restores two values from saved state and sizes the drawer from
 * the display width. setDrawer then registers this activity as the click listener for every row.
 * onClick lets BaseActivity handle the view first, then opens the matching screen, store page,
 * share sheet or web detail screen, and finally closes the drawer whatever was tapped.
 */
package in.nortavan.aditya.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import in.nortavan.aditya.R;
import in.nortavan.aditya.utils.Constants;
import in.nortavan.analytic.AnalyticUtils;
import in.nortavan.utils.NortavanUtils;

import net.simonvt.menudrawer.MenuDrawer;
import net.simonvt.menudrawer.Position;

public class NortavanDrawer extends BaseActivity implements View.OnClickListener {

    /**
     * Bundle keys under which the active position and content text are read back in onCreate.
     */
    public static final String STATE_ACTIVE_POSITION = "net.simonvt.menudrawer.samples.RightMenuSample.activePosition";
    public static final String STATE_CONTENT_TEXT = "net.simonvt.menudrawer.samples.RightMenuSample.contentText";

    public MenuDrawer menuDrawer;

    /**
     * Stays -1 unless saved state supplies a position.
     */
    public int mActivePosition = -1;

    public String mContentText;

    @Override
    protected void onCreate(Bundle inState) {
        super.onCreate(inState);
        // Saved state is present only when the activity is recreated; on a first launch both
        // fields keep their defaults.
        if (inState != null) {
            mActivePosition = inState.getInt(STATE_ACTIVE_POSITION);
            mContentText = inState.getString(STATE_CONTENT_TEXT);
        }

        // menuDrawer is null until this call, so the menu container and menu view can be set only
        // after it.
        menuDrawer = MenuDrawer.attach(this, MenuDrawer.Type.OVERLAY,
                Position.LEFT, 0);

        menuDrawer.getMenuContainer().setBackgroundColor(getResources().getColor(R.color.drawer_bg));
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent, so the layout root's own layout parameters are not taken
        // from the XML.
        View drawerView = inflater.inflate(R.layout.drawer_layout_dhruva, null);
        menuDrawer.setMenuView(drawerView);

        // Drawer takes three quarters of the screen width
        Display display = getWindowManager().getDefaultDisplay();
        // Uses integer division. A 1080-pixel-wide display gives 1080 - 270 = 810, and a
        // 1081-pixel display gives 1081 - 270 = 811.
        int width = display.getWidth()-(display.getWidth()/4);

        menuDrawer.setMenuSize(width);

        setDrawer();

    }

    /**
     * Every row id must exist in the drawer layout as a LinearLayout. A missing id makes
     * findViewById return null and setOnClickListener throw NullPointerException, and a different
     * view type throws ClassCastException.
     */
    private void setDrawer(){
        ((LinearLayout)menuDrawer.getMenuView().findViewById(R.id.homeLL)).setOnClickListener(this);
        ((LinearLayout)menuDrawer.getMenuView().findViewById(R.id.castLL)).setOnClickListener(this);
        ((LinearLayout)menuDrawer.getMenuView().findViewById(R.id.otherAppLL)).setOnClickListener(this);
        ((LinearLayout)menuDrawer.getMenuView().findViewById(R.id.availableLL)).setOnClickListener(this);
        ((LinearLayout)menuDrawer.getMenuView().findViewById(R.id.rateLL)).setOnClickListener(this);
        ((LinearLayout)menuDrawer.getMenuView().findViewById(R.id.shareLL)).setOnClickListener(this);
        ((LinearLayout)menuDrawer.getMenuView().findViewById(R.id.settingsLL)).setOnClickListener(this);
        ((LinearLayout)menuDrawer.getMenuView().findViewById(R.id.aboutLL)).setOnClickListener(this);
        ((LinearLayout)menuDrawer.getMenuView().findViewById(R.id.lyricsLL)).setOnClickListener(this);
        ((LinearLayout)menuDrawer.getMenuView().findViewById(R.id.newsAndSocialFeedsLL)).setOnClickListener(this);
        ((LinearLayout)menuDrawer.getMenuView().findViewById(R.id.castAndCrewLL)).setOnClickListener(this);
        ((LinearLayout)menuDrawer.getMenuView().findViewById(R.id.fbLL)).setOnClickListener(this);
        ((LinearLayout)menuDrawer.getMenuView().findViewById(R.id.followUsLL)).setOnClickListener(this);
        ((LinearLayout)menuDrawer.getMenuView().findViewById(R.id.youtubeLL)).setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        // BaseActivity's handler runs first for every click, before this switch.
        super.onClick(v);
        switch(v.getId()){

            case R.id.youtubeLL:
                startDetailActivity("Youtube", "https://www.youtube.com/user/examplemusic");
                break;

            case R.id.shareLL:
                AnalyticUtils.trackScreen(this, getResources().getString(R.string.share_app_screen));
                // The share text is a fixed message followed by the store link from Constants.
                NortavanUtils.getInstance().shareLinkToOtherApplication(this, "Download this cool app Nenu Local by Example Music On Google Play.\n" + Constants.APP_LINK, "Share Application Link");
                break;

            // This row opens the social feeds screen, the same target as newsAndSocialFeedsLL.
            case R.id.castLL:
                Intent intent = new Intent(this, SocialFeedsActivity.class);
                startActivity(intent);
                break;

            case R.id.otherAppLL:
                // The market scheme needs an installed store app to handle it; without one,
                // startActivity throws ActivityNotFoundException.
                Uri otherAppUri = Uri.parse("market://search?q=pub:Example Music Ltd");
                Intent otherAppIntent = new Intent(Intent.ACTION_VIEW, otherAppUri);
                startActivity(otherAppIntent);
                break;

            case R.id.availableLL:
                Intent alsoAvailableIntent = new Intent(this, AlsoAvailableActivity.class);
                startActivity(alsoAvailableIntent);
                break;

            case R.id.rateLL:
                AnalyticUtils.trackScreen(this, getResources().getString(R.string.rate_app_screen));
                Uri marketUri = Uri.parse(Constants.APP_LINK);
                Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
                startActivity(marketIntent);
                break;

            case R.id.settingsLL:
                Intent settingsIntent = new Intent(this, SettingActivity.class);
                startActivity(settingsIntent);
                break;

            case R.id.aboutLL:
                Intent aboutUsIntent = new Intent(this, AboutUsActivity.class);
                startActivity(aboutUsIntent);
                break;

            case R.id.lyricsLL:
                Intent lyricsListIntent = new Intent(this, LyricsListActivity.class);
                startActivity(lyricsListIntent);
                break;

            case R.id.newsAndSocialFeedsLL:
                Intent socialFeedsIntent = new Intent(this, SocialFeedsActivity.class);
                startActivity(socialFeedsIntent);
                break;

            case R.id.castAndCrewLL:
                Intent castIntent = new Intent(this, CastActivity.class);
                startActivity(castIntent);
                break;

            case R.id.fbLL:
                startDetailActivity("Facebook", "https://www.facebook.com/examplemusic/?fref=ts");
                break;

            case R.id.followUsLL:
                startDetailActivity("Twitter", "https://twitter.com/examplemusic");
                break;
        }

        // Runs after every click, including ids not matched above, so the drawer always closes.
        menuDrawer.closeMenu();


    }

    /**
     * CheckOutDetailActivity receives the title under DATA and the page address under SUB_DATA.
     */
    private void startDetailActivity(String data,String url){
        Intent intent = new Intent(this, CheckOutDetailActivity.class);
        intent.putExtra("DATA",data);
        intent.putExtra("SUB_DATA",url);
        startActivity(intent);
    }

}
