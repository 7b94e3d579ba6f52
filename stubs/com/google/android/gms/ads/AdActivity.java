// Stand-in for the Google Mobile Ads AdActivity, the SDK's own screen. Nothing starts it here;
// the app only checks whether an activity is one.
package com.google.android.gms.ads;

import android.app.Activity;

public class AdActivity extends Activity {
}
