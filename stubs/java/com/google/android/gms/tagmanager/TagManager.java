// Stand-in for Google Tag Manager: hands out the one in-memory DataLayer, nothing is sent.
package com.google.android.gms.tagmanager;

import android.content.Context;

public final class TagManager {

    private static TagManager sInstance;

    private final DataLayer mDataLayer = new DataLayer();

    public static synchronized TagManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new TagManager();
        }
        return sInstance;
    }

    public DataLayer getDataLayer() {
        return mDataLayer;
    }
}
