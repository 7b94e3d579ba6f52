/*
 * Keeps the app language code under language_key in the default shared preferences and applies it.
 * applySavedLanguage reads the code and wrapWithLocale returns a Context whose configuration uses
 * that locale.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.util.Log;

import java.util.Locale;

public class LocaleManager {

    public static String getLanguagePref(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        Log.e("LocaleManager", "getLanguagePref: " + prefs.getString("language_key", "en"));
        String currentLanguage = Locale.getDefault().getLanguage();

        // With nothing saved, the default is ar when the device language code contains ar,
        // otherwise en.
        if (currentLanguage.contains("ar")) {
            return prefs.getString("language_key", "ar");
        } else {
            return prefs.getString("language_key", "en");
        }
    }

    public static Context applySavedLanguage(Context context) {
        String lang =LocaleManager.getLanguagePref(context);
        return wrapWithLocale(context, lang);
    }

    /**
     * Also changes the JVM-wide default Locale, so later Locale.getDefault calls, including the
     * device check in getLanguagePref, see this language.
     */
    public static Context wrapWithLocale(Context context, String lang) {
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);

        Resources res = context.getResources();
        // Copies the current configuration so only the locale differs from what the context
        // already uses.
        Configuration config = new Configuration(res.getConfiguration());
        config.setLocale(locale);

        return context.createConfigurationContext(config);
    }
}
