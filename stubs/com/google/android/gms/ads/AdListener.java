// Stand-in for the Google Mobile Ads SDK, which is not served here: no ad ever loads, so none of
// these callbacks is called.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }
}
