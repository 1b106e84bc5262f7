// Stand-in for the VMAX ad SDK's ad view: no ad is ever served, so every load or cache reports a
// failure to the listener and the view stays empty. Targeting, UX type and refresh settings are
// accepted and have no effect.
package com.vmax.android.ads.api;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.vmax.android.ads.common.VmaxAdListener;

import java.util.Date;

public class VmaxAdView extends FrameLayout {

    public static final int UX_BANNER = 0;
    public static final int UX_INTERSTITIAL = 1;
    public static final int UX_FRAME = 2;
    public static final int UX_NATIVE = 3;

    private VmaxAdListener mAdListener;
    private String mAdSpotId;

    public VmaxAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VmaxAdView(Context context, String adSpotId, int uxType) {
        super(context);
        mAdSpotId = adSpotId;
    }

    public void setAdListener(VmaxAdListener adListener) {
        mAdListener = adListener;
    }

    public void setAdSpotId(String adSpotId) {
        mAdSpotId = adSpotId;
    }

    public void setUxType(int uxType) {
    }

    public void setRefresh(boolean refresh) {
    }

    public void setKeyword(String keyword) {
    }

    public void setGender(String gender) {
    }

    public void setAge(String age) {
    }

    public void setDOB(Date dob) {
    }

    public void loadAd() {
        if (mAdListener != null) {
            mAdListener.didFailedToLoadAd("No ad served for " + mAdSpotId);
        }
    }

    public void loadAdWithOrientation(int orientation) {
        loadAd();
    }

    public void cacheAd() {
        if (mAdListener != null) {
            mAdListener.didFailedToCacheAd("No ad served for " + mAdSpotId);
        }
    }

    public void cacheAdWithOrientation(int orientation) {
        cacheAd();
    }
}
