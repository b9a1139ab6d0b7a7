// Stand-in for Google Mobile Ads (not served here): only declared as a field type, never loaded.
package com.google.android.gms.ads.rewarded;

public abstract class RewardedAd {
}
