// Stand-in for the Google Mobile Ads AdRequest. It carries nothing; loads only need an instance.
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
