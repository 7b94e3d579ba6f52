/*
 * Wraps the power_bomb shared preferences with one editor created up front; each setter writes
 * through it and commits synchronously.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {
    public SharedPreferences.Editor editor;
    public SharedPreferences prefs;

    public PreferenceStore(Context context) {
        // Mode 0 is Context.MODE_PRIVATE.
        this.prefs = context.getSharedPreferences("power_bomb", 0);
        this.editor = this.prefs.edit();
    }

    public long getRewardTime() {
        // Returns 0 when no reward time has been saved.
        return this.prefs.getLong("KEY_REWARD_TIME", 0);
    }

    public String getRemoteConfig() {
        // Returns an empty string when nothing is stored.
        return this.prefs.getString("KEY_REMOTE_CONFIG", "");
    }

    public void setCount(int count){
        editor.putInt("KEY_FOR_COUNT", count);
        editor.commit();
    }

    public void setRewardTime(long time) {
        editor.putLong("KEY_REWARD_TIME", time);
        editor.commit();
    }

}
