// Stand-in for the Facebook Audience Network SDK, which is not served here: what the callbacks
// name as the ad.
package com.facebook.ads;

public interface Ad {
}
