// Stand-in for the VMAX ad SDK's ad callbacks.
package com.vmax.android.ads.common;

import com.vmax.android.ads.api.VmaxAdView;

public interface VmaxAdListener {

    void adViewDidCacheAd(VmaxAdView vmaxAdView);

    void adViewDidLoadAd(VmaxAdView vmaxAdView);

    VmaxAdView didFailedToLoadAd(String message);

    VmaxAdView didFailedToCacheAd(String message);

    void didInteractWithAd(VmaxAdView vmaxAdView);

    void willPresentAd(VmaxAdView vmaxAdView);

    void willDismissAd(VmaxAdView vmaxAdView);

    void onVideoView(boolean isVideoComplete, int skipTime, int duration);

    void onAdExpand();

    void onAdCollapsed();
}
