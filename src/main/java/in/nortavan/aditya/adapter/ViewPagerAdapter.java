/*
 * Supplies the pages of a parallax view pager, each page a fragment for one stored group: video
 * groups when type is 2, gallery groups for any other type. Both group lists are read from the
 * database once in the constructor, and getItem and getPageTitle index the chosen list by page
 * position. setPrimaryItem records the visible page's fragment for getCurrentFragment.
 */
package in.nortavan.aditya.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

import com.desmond.parallaxviewpager.ParallaxFragmentPagerAdapter;

import in.nortavan.aditya.dto.GalleryGroupMeta;
import in.nortavan.aditya.dto.VideoGroupMeta;
import in.nortavan.aditya.fragment.GalleryGridViewFragment;
import in.nortavan.aditya.fragment.VideoListViewFragment;
import in.nortavan.aditya.manager.DbManager;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerAdapter extends ParallaxFragmentPagerAdapter {

    private Fragment currentFragment;

    private List<GalleryGroupMeta> galleryGroupMetaList;
    private List<VideoGroupMeta> videoGroupMetaList;
    private int type;
    private Context context;

    public ViewPagerAdapter(Context context, FragmentManager fm, int numFragments, int type) {
        // numFragments sets the page count and must not exceed the chosen list's size, or
        // get(position) throws IndexOutOfBoundsException.
        super(fm, numFragments);
        this.context = context;
        this.type = type;
        // Both lists load whatever the type; a null result becomes an empty list, so a type with
        // no stored groups works only with a numFragments of 0.
        setGalleryGroupMetas();
        setVideoGroupMetas();
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        if(type == 2) {
            fragment = VideoListViewFragment.newInstance(position, videoGroupMetaList.get(position).getId());
        } else {
            fragment = GalleryGridViewFragment.newInstance(position, galleryGroupMetaList.get(position).getId());
        }

        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return type==2?videoGroupMetaList.get(position).getName(): galleryGroupMetaList.get(position).getName();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Reassigned only when the pager's primary page changes; currentFragment stays null until
        // the pager first calls this.
        if (getCurrentFragment() != object){
            currentFragment = ((Fragment) object);
        }
        super.setPrimaryItem(container, position, object);
    }

    public Fragment getCurrentFragment() {
        return currentFragment;
    }

    private void setGalleryGroupMetas(){
        List<GalleryGroupMeta> galleryGroupMetaList = DbManager.getInstance(context).getGalleryGroupMetas();
        if (galleryGroupMetaList == null)
            galleryGroupMetaList = new ArrayList<>();
        this.galleryGroupMetaList = galleryGroupMetaList;
    }

    private void setVideoGroupMetas(){
        List<VideoGroupMeta> videoGroupMetaList = DbManager.getInstance(context).getVideoGroupMetas();
        if (videoGroupMetaList == null)
            videoGroupMetaList = new ArrayList<>();
        this.videoGroupMetaList = videoGroupMetaList;
    }
}
