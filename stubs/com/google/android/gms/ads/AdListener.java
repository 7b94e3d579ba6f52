// Stand-in for the Google Mobile Ads AdListener. Subclasses override what they need.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
