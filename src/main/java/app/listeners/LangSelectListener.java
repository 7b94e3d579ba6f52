/*
 * Maps a tapped language row to a locale code and applies it through
 * LangListScreenActivity.selectLanguage, with the activity passed as both arguments. Matching uses
 * the exact, case-sensitive English name of the row. Any name other than the seven listed does
 * nothing.
 */
package app.listeners;

import app.devices.LangAdapter;

import com.ixsavo.control.androidtv.activities.LangListScreenActivity;
import com.ixsavo.control.androidtv.models.LangModel;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class LangSelectListener implements LangAdapter.ItemClickListener {
    public final LangListScreenActivity activity;

    @Override
    public void onItemClick(int i) {
        // langList must be non-null, or checkNotNull throws, and i must be a valid index, or get
        // throws.
        ArrayList<LangModel> arrayList = this.activity.langList;
        Intrinsics.checkNotNull(arrayList);
        String obj = arrayList.get(i).name.toString();
        // Example: a row named "French" calls selectLanguage with "fr", while "french" matches no
        // branch and is ignored.
        if (obj.equals("English")) {
            LangListScreenActivity.selectLanguage(this.activity, this.activity, "en");
        } else if (obj.equals("Hindi")) {
            LangListScreenActivity.selectLanguage(this.activity, this.activity, "hi");
        } else if (obj.equals("French")) {
            LangListScreenActivity.selectLanguage(this.activity, this.activity, "fr");
        } else if (obj.equals("Spanish")) {
            LangListScreenActivity.selectLanguage(this.activity, this.activity, "es");
        } else if (obj.equals("Arabic")) {
            LangListScreenActivity.selectLanguage(this.activity, this.activity, "ar");
        } else if (obj.equals("Portuguese")) {
            LangListScreenActivity.selectLanguage(this.activity, this.activity, "pt");
        } else if (obj.equals("Urdu")) {
            LangListScreenActivity.selectLanguage(this.activity, this.activity, "ur");
        }
    }

    public LangSelectListener(LangListScreenActivity langListScreenActivity) {
        this.activity = langListScreenActivity;
    }
}
