// Stand-in for the VMAX ad SDK's entry point: there is no ad service to start.
package com.vmax.android.ads.api;

import android.content.Context;

public class VmaxSdk {

    public static void init(Context context) {
    }
}
