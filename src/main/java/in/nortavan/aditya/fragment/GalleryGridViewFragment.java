/*
 * Shows the galleries of one group in a grid and opens the full gallery view on a tap. newInstance
 * packs the pager position and group id into the arguments, and onCreateView unpacks them,
 * inflates the grid and loads the group's galleries from DbManager into a GalleryAdapter. A tap
 * starts GalleryActivity with the tapped index and the group id, then records a gallery view event
 * for the tapped item.
 */
package in.nortavan.aditya.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.desmond.parallaxviewpager.ListViewFragment;

import in.nortavan.aditya.R;
import in.nortavan.aditya.activity.GalleryActivity;
import in.nortavan.aditya.adapter.GalleryAdapter;
import in.nortavan.aditya.dto.Gallery;
import in.nortavan.aditya.manager.DbManager;
import in.nortavan.analytic.AnalyticUtils;

import java.util.List;

public class GalleryGridViewFragment extends ListViewFragment
        implements AdapterView.OnItemClickListener{

    public static final String TAG = GalleryGridViewFragment.class.getSimpleName();
    private GridView mGridView;
    private long groupId;
    private List<Gallery> galleries;

    public static Fragment newInstance(int position , Long groupId) {
        GalleryGridViewFragment f = new GalleryGridViewFragment();
        Bundle b = new Bundle();
        b.putInt("position", position);
        // The Long is unboxed here, so a null groupId throws NullPointerException and callers must
        // pass a real id.
        b.putLong("DATA", groupId);
        f.setArguments(b);
        return f;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                                 final Bundle savedInstanceState) {

        // Reads the arguments written by newInstance; a fragment built without them has null
        // arguments and fails here. mPosition is inherited from ListViewFragment.
        mPosition = getArguments().getInt("position");
        groupId = getArguments().getLong("DATA");
        View rootView = inflater.inflate(R.layout.my_grid_view, container, false);
        mGridView = (GridView) rootView.findViewById(R.id.grid_view);
        mGridView.setOnItemClickListener(this);
        setAdapter();
        return rootView;
    }

    private void setAdapter() {
        galleries = DbManager.getInstance(getActivity()).getGallerysByGroupId(groupId);

        mGridView.setAdapter(new GalleryAdapter(getActivity(),0, galleries));
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Intent intent = new Intent(getActivity(),GalleryActivity.class);
        intent.putExtra("DATA",position);
        intent.putExtra("SUB_DATA",groupId);
        startActivity(intent);
        // The grid position indexes the same list handed to the adapter in setAdapter, so the
        // tracked gallery is the one in the tapped cell.
        Gallery gallery = galleries.get(position);
        AnalyticUtils.trackEvent(getActivity(),gallery.getId(),AnalyticUtils.TYPE_GALLERY,AnalyticUtils.ACTION_VIEW);
    }
}
