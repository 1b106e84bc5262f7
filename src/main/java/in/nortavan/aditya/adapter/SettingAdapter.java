/*
 * Shows a notification on/off toggle and a save button for each entry of an Integer array. The
 * array values are never read while binding; only the number of rows matters. The state is kept in
 * shared preferences under "NOTIFICATION_STATE" and mirrored in a field that all rows share.
 * getView reads the stored state and sets the icon and label, and the toggle flips the field,
 * saves it and updates the row. The save button writes the field again and finishes the hosting
 * screen, so the context must be an Activity.
 */
package in.nortavan.aditya.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import in.nortavan.aditya.R;
import in.nortavan.utils.NortavanUtils;

public class SettingAdapter extends ArrayAdapter<Integer> {

    private Integer[] rows;
    private Context context;
    /**
     * Current state shared across binds and clicks; an empty or missing value is treated as on.
     */
    private String notificationState;

    public SettingAdapter(Context context, int resource, Integer[] objects) {
        super(context, resource, objects);
        this.rows = objects;
        this.context = context;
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
            convertView = inflater.inflate(R.layout.setting_item, parent, false);
        }
        final ImageButton settingIV = (ImageButton) convertView.findViewById(R.id.notificationBtn);
        final TextView notificationStateTV = (TextView) convertView.findViewById(R.id.notificationStateTV);
        Button buttonSave = (Button) convertView.findViewById(R.id.saveButton);
        // Read again on every bind, so the field follows the stored preference whenever a row is
        // drawn.
        notificationState = NortavanUtils.getInstance().getFromSharedPreference(context, "NOTIFICATION_STATE");
        // Only "off", in any letter case, shows the off state; empty, null or any other value
        // shows on.
        if (!TextUtils.isEmpty(notificationState) && notificationState.equalsIgnoreCase("off")) {
            settingIV.setImageResource(R.mipmap.off);
            notificationStateTV.setText("Off");
        } else {
            settingIV.setImageResource(R.mipmap.on);
            notificationStateTV.setText("On");
        }
        settingIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty value counts as on, so the first tap with nothing stored turns
                // notifications off; any value other than "on" switches to on.
                if (TextUtils.isEmpty(notificationState) || notificationState.equalsIgnoreCase("on")) {
                    settingIV.setImageResource(R.mipmap.off);
                    notificationState = "off";
                    NortavanUtils.getInstance().saveToSharedPreference(context, "NOTIFICATION_STATE", notificationState);
                    notificationStateTV.setText("Off");
                } else {
                    settingIV.setImageResource(R.mipmap.on);
                    notificationState = "on";
                    NortavanUtils.getInstance().saveToSharedPreference(context, "NOTIFICATION_STATE", notificationState);
                    notificationStateTV.setText("On");
                }
            }
        });

        buttonSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saves whatever the field holds after the last bind or toggle, then closes the
                // screen.
                NortavanUtils.getInstance().saveToSharedPreference(context, "NOTIFICATION_STATE", notificationState);
                ((Activity) context).finish();
            }
        });
        return convertView;
    }
}
