package app.ads;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

/**
 * Network, service and settings helpers shared by the screens. init keeps the context that the
 * calls without one use.
 */
public final class DialogUtils {
    private static Context context;

    public static void init(Context ctx) {
        context = ctx;
    }

    public static void initDialogs(Context ctx) {
        init(ctx);
    }

    public static boolean isConnected(Context ctx) {
        NetworkInfo info = activeNetwork(ctx);
        return info != null && info.isConnected();
    }

    public static boolean isNetworkConnected(Context ctx) {
        return isConnected(ctx);
    }

    public static boolean isWifiConnected(Context ctx) {
        NetworkInfo info = activeNetwork(ctx);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static NetworkInfo activeNetwork(Context ctx) {
        if (ctx == null) {
            return null;
        }
        ConnectivityManager manager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isServiceRunning(Context ctx, Class<? extends Service> serviceClass) {
        ActivityManager manager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public static void openWifiSettings(Context ctx) {
        ctx.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static void openSettings(Context ctx) {
        openWifiSettings(ctx);
    }

    /**
     * Pads one number to two digits for the reward countdown, e.g. 5 gives "05".
     */
    public static String twoDigit(long value) {
        return value < 10 && value >= 0 ? "0" + value : String.valueOf(value);
    }

    /**
     * The stored purchase state. No screen of the app writes it, so this answers false unless it
     * was stored as purchased.
     */
    public static boolean isSubscribed() {
        return context != null && context.getSharedPreferences("power_bomb", 0).getBoolean("KEY_IS_SUBSCRIBED", false);
    }
}
