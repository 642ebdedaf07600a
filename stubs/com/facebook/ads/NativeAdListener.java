// Stand-in for the Facebook Audience Network SDK, which is not served here: the callbacks of a
// native ad, none of which is called since no ad ever loads.
package com.facebook.ads;

public interface NativeAdListener {

    void onMediaDownloaded(Ad ad);

    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
