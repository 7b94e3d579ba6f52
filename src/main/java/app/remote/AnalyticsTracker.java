package app.remote;

import com.microsoft.appcenter.analytics.Analytics;

import kotlin.text.StringsKt;

/**
 * Builds one event name from the replaced text, the separator and a string resource, then sends it
 * to Analytics.
 */
public final class AnalyticsTracker {

    /**
     * Tracks an analytics event built from the normalized text, a separator and a resource string.
     *
     * @param text       The text to normalize
     * @param oldValue   The substring to replace
     * @param newValue   Replacement string
     * @param builder    StringBuilder to reuse for concatenation
     * @param fragment   Fragment whose resources provide the suffix
     * @param resourceId Resource id of the suffix string
     */
    public static void trackEvent(
            String value,
            String valueName,
            String text,
            String oldValue,
            String newValue,
            boolean ignoreCase,
            int flags,
            StringBuilder builder,
            char separator,
            TvControlFragment fragment,
            int resourceId
    ) {

        // Normalize string
        builder.append(StringsKt.replace(text, oldValue, newValue, ignoreCase));

        // Append separator and resource string
        builder.append(separator);
        // This appends to whatever the builder already holds, so a reused builder carries over
        // earlier text. getResources needs the fragment attached to a context.
        builder.append(fragment.getResources().getString(resourceId));

        // Track using Analytics
        Analytics.trackEvent(builder.toString());
    }
}
