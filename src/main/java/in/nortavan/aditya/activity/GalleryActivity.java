/*
 * Pages through the images of one gallery group read from the database, using the "SUB_DATA" group
 * id (1 if absent) and starting at the "DATA" position (0 if absent). When a promotion carries a
 * target id, the list is replaced by a single Gallery built from that id. The share, like,
 * download and wallpaper icons do no work themselves: each click is passed to the
 * ImageViewFragment on the current page, which acts on the image it shows.
 */
package in.nortavan.aditya.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import in.nortavan.aditya.R;
import in.nortavan.aditya.adapter.ImagePagerAdapter;
import in.nortavan.aditya.dto.Gallery;
import in.nortavan.aditya.fragment.ImageViewFragment;
import in.nortavan.aditya.manager.DbManager;
import in.nortavan.image.NortavanImage;

import java.util.ArrayList;
import java.util.List;

public class GalleryActivity extends BaseActivity implements View.OnClickListener {

    private ViewPager pager;
    private Long galleryId;
    List<Gallery> galleries;
    private ImageView galleryDownloadIcon;
    private ImageView galleryShareIcon;
    private ImageView galleryLikeUsText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        setToolBar("Image", false);
        initMusicPlayerView();
        NortavanImage.getInstance().verifyStoragePermissions(GalleryActivity.this);
        Intent intent = getIntent();
        int position = intent.getIntExtra("DATA", 0);
        long groupId = intent.getLongExtra("SUB_DATA", 1);
        galleries = DbManager.getInstance(this)
                .getGallerysByGroupId(groupId);

        pager = (ViewPager) findViewById(R.id.pager);

        // The promotion replaces the group's images, while the "DATA" position below is still
        // applied; ViewPager clamps a position past the single page to it.
        if (promotion != null && promotion.getTargetID() != null) {
            galleries = new ArrayList<>();
            galleryId = Long.valueOf(promotion.getTargetID());
            Gallery gallery = new Gallery();
            gallery.setImageId(galleryId);
            galleries.add(gallery);
        }


        pager.setAdapter(new ImagePagerAdapter(getSupportFragmentManager(), galleries));
        pager.setCurrentItem(position);
        if (setWallpaperIcon != null) {
            setWallpaperIcon.setOnClickListener(this);
        }

        galleryDownloadIcon = (ImageView) findViewById(R.id.galleryDownloadIcon);
        galleryShareIcon = (ImageView) findViewById(R.id.galleryShareIcon);
        galleryLikeUsText = (ImageView) findViewById(R.id.galleryLikeUsText);

        galleryLikeUsText.setOnClickListener(this);
        galleryShareIcon.setOnClickListener(this);
        galleryDownloadIcon.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public void onClick(View v) {
        // The fragment gets the same icon views, so it can switch on their ids just as this method
        // does.
        ImagePagerAdapter imagePagerAdapter = (ImagePagerAdapter) pager.getAdapter();
        ImageViewFragment imageViewFragment = (ImageViewFragment) imagePagerAdapter.getCurrentFragment();
        switch (v.getId()) {
            case R.id.galleryShareIcon:
                imageViewFragment.onClick(galleryShareIcon);
                break;
            case R.id.galleryLikeUsText:
                imageViewFragment.onClick(galleryLikeUsText);
                break;
            case R.id.galleryDownloadIcon:
                imageViewFragment.onClick(galleryDownloadIcon);
                break;
            case R.id.setWallpaperIcon:
                imageViewFragment.onClick(setWallpaperIcon);
                break;
        }

    }
}
