package app.ads;

import android.content.Context;

/**
 * The network check and the settings action that UrlFetchTask and the Wi-Fi dialog use; both are
 * DialogUtils' own.
 */
public final class NetworkUtils {
    public static boolean isNetworkAvailable(Context context) {
        return DialogUtils.isConnected(context);
    }

    public static void openSettings(Context context) {
        DialogUtils.openSettings(context);
    }
}
