/*
 * Home screen of the app, built inside the navigation drawer that NortavanDrawer supplies.
 * onCreate puts the layout into the drawer, wires six category buttons and the menu icon to
 * onClick, and fills a paged header with featured items read from DbManager. Clicking a category
 * swaps the category panel's background to that category's picture and starts the matching
 * activity; onResume puts the default home picture back. Touch handling shows the same highlight
 * on press and runs onClick on release. Back always ends in the exit dialog, which answers through
 * onEvent: id 2000 finishes the screen and the share button sends the app link.
 */
package in.nortavan.aditya.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.youtube.player.YouTubePlayer;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.viewpagerindicator.CirclePageIndicator;

import in.nortavan.aditya.R;
import in.nortavan.aditya.adapter.HeaderPagerAdapter;
import in.nortavan.aditya.dto.Featured;
import in.nortavan.aditya.interfaces.OnEventListener;
import in.nortavan.aditya.manager.DbManager;
import in.nortavan.aditya.utils.Constants;
import in.nortavan.aditya.utils.MyDialog;
import in.nortavan.utils.NortavanUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends NortavanDrawer implements View.OnClickListener,OnEventListener, View.OnTouchListener {
    private String pathOfVideoId = "uiusiVTXwtw";
    /**
     * Panel whose background picture shows which category is pressed or opened. changeBg writes
     * only to it, so it must be found in onCreate before any click or resume.
     */
    LinearLayout categoryMainLL;

    private YouTubePlayer player;
    private boolean youTubePlayerIsFullScreen;
    private ViewPager viewPager;
    private CirclePageIndicator mIndicator;
    /**
     * Featured items shown in the header pager. A null result from the database is replaced by an
     * empty list, so the adapter is never given null.
     */
    List<Featured> featureds;
    private HeaderPagerAdapter headerPagerAdapter;
    private FirebaseAnalytics mFirebaseAnalytics; /*firebase event capturing instance*/
    private ImageView menuBackIV;
    private ImageView castBackIV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Content goes into the drawer rather than straight into the window, so the drawer menu
        // wraps this screen; the findViewById calls below depend on this layout being set first.
        menuDrawer.setContentView(R.layout.activity_dhruva_home_old);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);  /*firebase event capturing initialization*/
        setToolBar(getResources().getString(R.string.app_name), true);
        initMusicPlayerView();
        menuImageView.setVisibility(View.VISIBLE);
        menuImageView.setOnClickListener(this);
        toolIcon.setVisibility(View.GONE);

        categoryMainLL=(LinearLayout)findViewById(R.id.categoryLL);
        Button callerTunesBtn=(Button)findViewById(R.id.callTunesLL);
        callerTunesBtn.setOnClickListener(this);
        Button lyricalVideosBtn=(Button)findViewById(R.id.lyricalVideosLL);
        lyricalVideosBtn.setOnClickListener(this);
        Button videosBtn=(Button)findViewById(R.id.videosLL);
        videosBtn.setOnClickListener(this);
        Button musicBtn=(Button)findViewById(R.id.musicLL);
        musicBtn.setOnClickListener(this);
        Button galleryBtn=(Button)findViewById(R.id.galleryLL);
        galleryBtn.setOnClickListener(this);
        Button fanWallBtn=(Button)findViewById(R.id.fanWallLL);
        fanWallBtn.setOnClickListener(this);

        setHomeHeader();

    }
    /**
     * Loads the featured items, creates the pager adapter over them and binds the circle indicator
     * to the pager. It must run before refreshAdapter, which reuses headerPagerAdapter.
     */
    private void setHomeHeader() {
        featureds= DbManager.getInstance(this).getFeatureds();
        if(featureds==null){
            featureds=new ArrayList<>();
        }
        headerPagerAdapter = new HeaderPagerAdapter(getSupportFragmentManager(),featureds);
        viewPager = (ViewPager)findViewById(R.id.viewPager);
        viewPager.setAdapter(headerPagerAdapter);
        mIndicator = (CirclePageIndicator)findViewById(R.id.indicator);
        mIndicator.setViewPager(viewPager);

        // Set current item
        viewPager.setCurrentItem(0);
    }

    /**
     * Reloads the featured items from the database into the existing adapter and redraws the
     * pager, instead of building a new adapter.
     */
    public void refreshAdapter(){
        featureds= DbManager.getInstance(this).getFeatureds();
        if(featureds==null){
            featureds=new ArrayList<>();
        }
        headerPagerAdapter.setFeaturedList(featureds);
        headerPagerAdapter.notifyDataSetChanged();
    }



    @Override
    protected void onResume() {
        super.onResume();
        // Resets the panel to the default picture, so the category picture set when a screen was
        // opened does not stay after coming back.
        changeBg(R.mipmap.home_cat_bg);
    }
    /**
     * Always starts from the default picture. On ACTION_DOWN it then shows the pressed category's
     * picture; on any other action (onTouch passes only ACTION_UP) it hands the view to onClick,
     * which sets the picture again and opens the screen.
     */
    private void changeBackground(View v, int action){
        changeBg(R.mipmap.home_cat_bg);
        if(action!=MotionEvent.ACTION_DOWN){
            onClick(v);
        }
        else {
            switch(v.getId()) {
                case R.id.musicLL:
                    changeBg(R.mipmap.music_f);
                    break;
                case R.id.videosLL:
                    changeBg(R.mipmap.videos);
                    break;
                case R.id.galleryLL:
                    changeBg(R.mipmap.gallery);
                    break;
                case R.id.lyricalVideosLL:
                    changeBg(R.mipmap.lyrics_menu);
                    break;

                case R.id.callTunesLL:
                    changeBg(R.mipmap.tones);
                    break;
                case R.id.fanWallLL:
                    changeBg(R.mipmap.fanwall);
                    break;

                default:
                    break;

            }
        }
    }

    @Override
    public void onClick(View v) {
        // The drawer base class gets each click before the ids below are handled.
        super.onClick(v);
            // Each category id sets its own background and starts exactly one activity; the menu
            // icon opens the drawer when it is closed and closes it when it is open.
            switch (v.getId()) {

                case R.id.musicLL:
                    changeBg(R.mipmap.music_f);
                    Intent intent = new Intent(this, SongsActivity.class);
                    startActivity(intent);
                    break;
                case R.id.videosLL:
                    changeBg(R.mipmap.videos);
                     intent = new Intent(this, VideosActivity.class);
                    startActivity(intent);
                    break;
                case R.id.galleryLL:
                    changeBg(R.mipmap.gallery);
                     intent = new Intent(this, GalleryListActivity.class);
                    startActivity(intent);
                    break;
               case R.id.lyricalVideosLL:
                   changeBg(R.mipmap.lyrics_menu);
                   intent = new Intent(this, LyricsListActivity.class);
                   startActivity(intent);
                    break;

                case R.id.callTunesLL:
                    changeBg(R.mipmap.tones);
                    intent = new Intent(this, CallerTunesActivity.class);
                    startActivity(intent);
                    break;
                case R.id.fanWallLL:
                    changeBg(R.mipmap.fanwall);
                    intent = new Intent(this, ForumListActivity.class);
                    startActivity(intent);
                    break;

                case R.id.menuImageView:
                    if (menuDrawer.isMenuVisible())
                        menuDrawer.closeMenu();
                    else
                        menuDrawer.openMenu();
                    break;

                default:
                    break;
            }
    }
    private void  changeBg(int imageRes){
        categoryMainLL.setBackgroundResource(imageRes);
    }



    @Override
    public void onBackPressed() {
        // Leaves YouTube full screen first; the exit dialog is still shown afterwards in either
        // case.
        if (youTubePlayerIsFullScreen) {
            youTubePlayerIsFullScreen = false;
            player.pause();
            player.setFullscreen(false);
        }
        // The dialog reports its buttons back to this activity through onEvent.
        MyDialog.exitDialogNew(null, this, this);
    }

    @Override
    public void onEvent(int id) {
        // Id 2000 sets the inherited closeApp flag before this activity finishes.
        if (id == 2000) {
            closeApp=true;
            finish();
        }
        else if(id== R.id.shareAppButton){
            // The share text is the fixed message followed by Constants.APP_LINK on a new line,
            // passed with the title Share Application Link.
            NortavanUtils.getInstance().shareLinkToOtherApplication(this, "Download this cool app "+"Nenu Local"+" by Example Records On Google Play.\n" + Constants.APP_LINK, "Share Application Link");
        }
    }
    @Override
    public void onEvent(int id, Object object) {

    }


    @Override
    public void setYouTubePlaying(boolean youTubePlaying) {
        super.setYouTubePlaying(youTubePlaying);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only press and release are acted on; move and cancel events are ignored.
        int iAction = event.getAction();
        if ((iAction == MotionEvent.ACTION_DOWN)||(iAction == MotionEvent.ACTION_UP)) {
            changeBackground(v,iAction);
        }
        // Returning false leaves the event unconsumed, so the view's own click handling still runs
        // as well.
        return false;
    }


}
