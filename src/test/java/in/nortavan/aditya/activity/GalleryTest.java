/*
 * Robolectric tests of the gallery, from the home screen through the group tabs and the grid to
 * the full-size pager with its share, download, wallpaper and like icons, plus a push promotion
 * that opens a single picture. Config installs the nested Wallpaper shadow, so setting a wallpaper
 * stores the bitmap in a static field that the test can poll. Before any picture is saved,
 * mediaStore registers output streams for the insert URIs, and savedPicture counts the content
 * resolver's insert statements so that each save can be checked in order.
 */
package in.nortavan.aditya.activity;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.widget.GridView;

import in.nortavan.aditya.MainLooperPoll;
import in.nortavan.aditya.MusicHost;
import in.nortavan.aditya.R;
import in.nortavan.aditya.adapter.ViewPagerAdapter;
import in.nortavan.aditya.dto.Promotion;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.ByteArrayOutputStream;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = GalleryTest.Wallpaper.class)
public class GalleryTest {

    /** Robolectric's own wallpaper shadow needs a class that SDK 35 lacks; this one keeps the bitmap. */
    @Implements(WallpaperManager.class)
    public static class Wallpaper {
        /**
         * Static so the test can read it after the activity's code has called the manager; nothing
         * resets it between tests.
         */
        static Bitmap bitmap;

        @Implementation
        protected int setBitmap(Bitmap fullImage, Rect visibleCropHint, boolean allowBackup, int which) {
            // Only the full image is kept; the crop hint, backup flag and target are ignored, and
            // the nonzero return stands for the id of the new wallpaper.
            bitmap = fullImage;
            return 1;
        }
    }

    @Before
    public void content() throws Exception {
        // Loads the content that every test's screens list before any of them is built.
        MusicHost.start();
    }

    /** Robolectric has no media provider: the pictures' first inserts get a stream to write to. */
    private static void mediaStore(Activity activity) {
        // Registers streams for ".../1" and ".../2", which covers the two saves of the first test
        // (share, then download); the promotion test uses only the first.
        for (int i = 1; i <= 2; i++) {
            shadowOf(activity.getContentResolver()).registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/" + i), new ByteArrayOutputStream());
        }
    }

    /** Waits for the picture that an icon acted on to be put into the device's pictures; returns its title. */
    private static String savedPicture(Activity activity, int saved) throws Exception {
        final List<ShadowContentResolver.InsertStatement> inserts = shadowOf(activity.getContentResolver()).getInsertStatements();
        // saved is a 1-based count: with saved = 2 the test waits for two inserts and reads entry
        // 1, the second one.
        MainLooperPoll.until(() -> inserts.size() == saved);
        // Checks that the picture went to external images and not to some other collection before
        // its display name is read.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, inserts.get(saved - 1).getUri());
        return inserts.get(saved - 1).getContentValues().getAsString(MediaStore.Images.Media.DISPLAY_NAME);
    }

    @Test
    public void homeGalleryGridPagerShareDownloadWallpaperLike() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.galleryLL).performClick();
        // The intent that the click started is replayed into a new activity, so
        // GalleryListActivity receives the extras that home put in it.
        GalleryListActivity groups = Robolectric.buildActivity(GalleryListActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ViewPager tabs = (ViewPager) groups.findViewById(R.id.view_pager);
        assertEquals(2, tabs.getAdapter().getCount());
        assertEquals("Stills", tabs.getAdapter().getPageTitle(0));
        GridView grid = (GridView) ((ViewPagerAdapter) tabs.getAdapter()).getCurrentFragment().getView().findViewById(R.id.grid_view);
        assertEquals(3, grid.getAdapter().getCount());
        // Position 1 is the second cell of the grid; the pager is expected to open at that same
        // index.
        grid.performItemClick(null, 1, 1);

        final GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, shadowOf(groups).getNextStartedActivity()).setup().get();
        mediaStore(gallery);
        ViewPager pager = (ViewPager) gallery.findViewById(R.id.pager);
        assertEquals(1, pager.getCurrentItem());
        // Moving to page 2 before sharing makes the saved title, Gallery_203, show that the icons
        // act on the page currently shown and not on the one that was tapped.
        pager.setCurrentItem(2);
        gallery.findViewById(R.id.galleryShareIcon).performClick();
        assertEquals("Gallery_203", savedPicture(gallery, 1));
        // The started intent is a chooser that wraps the real share intent in EXTRA_INTENT, and
        // the shared picture travels as its stream extra.
        Intent share = shadowOf(gallery).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));

        gallery.findViewById(R.id.galleryDownloadIcon).performClick();
        // Downloading the same page again makes a second insert with the same display name.
        assertEquals("Gallery_203", savedPicture(gallery, 2));

        // setWallpaperIcon is reached as a field of the activity, not through findViewById.
        gallery.setWallpaperIcon.performClick();
        MainLooperPoll.until(() -> Wallpaper.bitmap != null);

        gallery.findViewById(R.id.galleryLikeUsText).performClick();
        assertEquals("https://www.facebook.com/examplemusic/?fref=ts", shadowOf(gallery).getNextStartedActivity().getStringExtra("imageUrl"));
    }

    @Test
    public void pushOpensThePromotedImage() throws Exception {
        Promotion promotion = new Promotion();
        // Type 4 with target "205" opens only that picture, so the pager holds a single page and a
        // download saves it as Gallery_205.
        promotion.setType(4);
        promotion.setTargetID("205");
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, new Intent().putExtra("NOTIFICATION_DATA", promotion)).setup().get();
        assertEquals(1, ((ViewPager) gallery.findViewById(R.id.pager)).getAdapter().getCount());
        mediaStore(gallery);
        gallery.findViewById(R.id.galleryDownloadIcon).performClick();
        assertEquals("Gallery_205", savedPicture(gallery, 1));
    }
}
