/*
 * Reuses the about screen's layout and its aboutTV to show a fixed "also available" text under its
 * own toolbar title.
 */
package in.nortavan.aditya.activity;

import android.os.Bundle;
import android.widget.TextView;

import in.nortavan.aditya.R;

/**
 * Where else the app and its songs are available.
 */
public class AlsoAvailableActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        setToolBar(getResources().getString(R.string.also_available), false);
        ((TextView) findViewById(R.id.aboutTV)).setText(R.string.also_available_text);
    }
}
