/*
 * Holds app-wide ad state in static fields. These are the loaded rewarded and interstitial ads, a
 * remote TV handle, the ad type, an enabled flag and a launch count. The static initializer sets
 * adType to 1 and adsEnabled to true, and fills launchCount from the saved count.
 */
package app.ads;

import com.androidremotesdk.AndroidRemoteTv;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.ixsavo.control.androidtv.app.MyApplication;

import java.util.ArrayList;

public final class AdManager {

    public static RewardedAd rewardedAd;
    public static InterstitialAd interstitialAd;

    public static AndroidRemoteTv remoteTv;

    public static final AdManager INSTANCE = new AdManager();
    public static int adType;
    public static boolean adsEnabled;
    public static int launchCount;
    public static final String ADS_TAG;
    public static final String CUSTOM_ADS_TAG;

    static {
        new ArrayList<>();
        // Stays 1 when the application or its PreferenceStore is null; a store with no saved count
        // gives 0 instead.
        int count = 1;
        adType = 1;
        adsEnabled = true;

        MyApplication application = MyApplication.companion.getInstance();
        if (application != null) {
            PreferenceStore store = application.getPreferenceManager();
            if (store != null) {
                count = store.prefs.getInt("KEY_FOR_COUNT", 0);
            }
        }
        launchCount = count;

        ADS_TAG = "(1.8)Remote for TCL Android TV Ads ";
        CUSTOM_ADS_TAG = "(1.8)Remote for TCL Android TV Custom Ads";

    }
}
