/*
 * Fills each lyrics list row by passing the row view and its Song to NortavanDataBinding,
 * inflating a row layout only when no recycled view is offered.
 */
package in.nortavan.aditya.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import in.nortavan.aditya.R;
import in.nortavan.aditya.dto.Song;
import in.nortavan.utils.NortavanDataBinding;

import java.util.List;

/**
 * Row adapter for the lyrics list: each row shows a song's title and singers.
 */
public class SongListAdapter extends ArrayAdapter<Song> {

    public SongListAdapter(Context context, int resource, List<Song> objects) {
        super(context, resource, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.song_list_item_layout, parent, false);
        }
        // Binding runs on every call, reused rows included.
        NortavanDataBinding.getInstance().setValueToView(convertView, getItem(position));
        return convertView;
    }
}
