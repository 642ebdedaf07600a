// Stand-in for the Facebook Audience Network SDK, which is not served here: a native banner that
// never loads (there is no network), so its listener is never called.
package com.facebook.ads;

import android.content.Context;

public class NativeBannerAd implements Ad {

    public NativeBannerAd(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener adListener) {
    }

    public void loadAd() {
    }

    public void destroy() {
    }
}
