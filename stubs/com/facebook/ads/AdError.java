// Stand-in for the Facebook Audience Network SDK, which is not served here: the error that
// onError would carry.
package com.facebook.ads;

public class AdError {
}
