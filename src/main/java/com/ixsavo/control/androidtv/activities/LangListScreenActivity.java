/*
 * Shows a fixed list of seven languages in a vertical RecyclerView and, when one is chosen, saves
 * it and restarts the flow at SearchDeviceActivity. onCreate builds the LangModel list and hands
 * it to LangAdapter together with a LangSelectListener built on this activity. selectLanguage
 * records that a language was picked, stores its code and replaces the task with the search
 * screen. attachBaseContext, onCreate and onResume each pass through
 * LocaleManager.applySavedLanguage, and onResume also runs a timed swap from a shimmer placeholder
 * to a TemplateView, with views fetched through the memoizing findCachedView.
 */
package com.ixsavo.control.androidtv.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.devices.LangAdapter;
import app.ads.DialogUtils;
import app.ads.LocaleManager;
import app.ads.PreferenceStore;
import app.listeners.LangSelectListener;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.ixsavo.control.androidtv.app.MyApplication;
import com.ixsavo.control.androidtv.models.LangModel;
import com.ixsavo.control.androidtv.nativeTemplate.TemplateView;
import com.ixsavo.control.androidtv.utils.DialogManager;
import com.tcl.smartremote.control.androidtv.R;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public final class LangListScreenActivity extends AppCompatActivity {
    public LangAdapter langAdapter;
    public ArrayList<LangModel> langList;
    public DialogManager customDialog;
    /**
     * Backs findCachedView by mapping a view id to the view found for it; only successful lookups
     * are stored and nothing is removed, so entries last as long as the activity.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    public static final int DEFAULT_FLAG = 0;

    /**
     * Context only builds the Intent, while preferences, locale, start and finish all use
     * langListScreenActivity. The flag goes through commit, which writes synchronously, and the
     * code through apply, which writes in the background. If MyApplication or its PreferenceStore
     * is null, the flag step is skipped but the code is still saved.
     */
    public static final void selectLanguage(LangListScreenActivity langListScreenActivity, AppCompatActivity context, String languageCode) {
        MyApplication application = MyApplication.companion.getInstance();
        PreferenceStore preferenceManager = application != null ? application.getPreferenceManager() : null;
        if (preferenceManager != null) {
            preferenceManager.editor.putBoolean("key_language_selected", true);
            preferenceManager.editor.commit();
        }
        // Example: a call with "hi" stores "hi" under "language_key" in the default shared
        // preferences.
        PreferenceManager.getDefaultSharedPreferences(langListScreenActivity).edit().putString("language_key", languageCode).apply();
        LocaleManager.wrapWithLocale(langListScreenActivity, languageCode);
        Intent intent = new Intent(context, SearchDeviceActivity.class);
        // NEW_TASK with CLEAR_TASK removes every activity in the current task before
        // SearchDeviceActivity starts, so Back from there cannot return to this list.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        langListScreenActivity.startActivity(intent);
        langListScreenActivity.finish();
    }

    @Override
    @SuppressLint({"WrongViewCast", "SetTextI18n"})
    public void onCreate(Bundle state) {
        super.onCreate(state);
        LocaleManager.applySavedLanguage(this);
        setContentView(R.layout.activity_language_listscreen);
        getIntent().getBooleanExtra("fromFirst", true);
        DialogUtils.init(this);
        this.customDialog = new DialogManager(this);
        this.langList = new ArrayList<>();
        // List order is display order: English, French, Spanish, Portuguese, Hindi, Urdu, Arabic,
        // each pairing a display name with a two-letter code.
        this.langList.add(new LangModel("English", "en"));
        ArrayList<LangModel> arrayList2 = this.langList;
        if (arrayList2 != null) {
            LangModel pro3 = new LangModel("French", "fr");
            arrayList2.add(pro3);
        }
        ArrayList<LangModel> arrayList3 = this.langList;
        if (arrayList3 != null) {
            LangModel pro4 = new LangModel("Spanish", "es");
            arrayList3.add(pro4);
        }
        ArrayList<LangModel> arrayList4 = this.langList;
        if (arrayList4 != null) {
            LangModel pro5 = new LangModel("Portuguese", "pt");
            arrayList4.add(pro5);
        }
        ArrayList<LangModel> arrayList5 = this.langList;
        if (arrayList5 != null) {
            LangModel pro6 = new LangModel("Hindi", "hi");
            arrayList5.add(pro6);
        }
        ArrayList<LangModel> arrayList6 = this.langList;
        if (arrayList6 != null) {
            LangModel pro7 = new LangModel("Urdu", "ur");
            arrayList6.add(pro7);
        }
        ArrayList<LangModel> arrayList7 = this.langList;
        if (arrayList7 != null) {
            LangModel pro8 = new LangModel("Arabic", "ar");
            arrayList7.add(pro8);
        }
        ArrayList<LangModel> arrayList8 = this.langList;
        if (arrayList8 != null) {
            this.langAdapter = new LangAdapter(arrayList8, this, new LangSelectListener(this));
        }
        LinearLayoutManager langAdLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // A missing id makes findCachedView return null, and each setup step below is then skipped
        // instead of throwing.
        RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.remoteListRecycler);
        if (recyclerView != null) {
            // Declares that adapter changes never resize the RecyclerView itself, so it can skip
            // re-measuring on updates.
            recyclerView.setHasFixedSize(true);
        }
        if (recyclerView != null) {
            recyclerView.setLayoutManager(langAdLayoutManager);
        }
        if (recyclerView != null) {
            recyclerView.setAdapter(this.langAdapter);
        }
    }

    @Override
    public void attachBaseContext(Context base) {
        // The base context is replaced before super runs, so the activity's resources come from
        // the context LocaleManager returns.
        super.attachBaseContext(LocaleManager.applySavedLanguage(base));
    }

    @Override
    public void onBackPressed() {
        DialogManager dialogManager = this.customDialog;
        // super is not called, so Back never closes the screen on its own. Yes only dismisses the
        // dialog and stays here; No calls finishAffinity, which finishes this activity and those
        // below it in the task that share its affinity.
        dialogManager.showExitDialog(this, new DialogManager.ExitListener() {
            @Override
            public void onYes(Dialog dialog) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onNo(Dialog dialog) {
                LangListScreenActivity.this.finishAffinity();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        LocaleManager.applySavedLanguage(this);
        // Each resume shows the shimmer and hides the template, then swaps them 700 ms later.
        // INVISIBLE keeps the template's space while it is hidden.
        ShimmerFrameLayout shimmerFrameLayout = (ShimmerFrameLayout) findCachedView(R.id.shimmerDashboard);
        if (shimmerFrameLayout != null) {
            shimmerFrameLayout.setVisibility(View.VISIBLE);
        }
        TemplateView templateView = (TemplateView) findCachedView(R.id.my_template);
        if (templateView != null) {
            templateView.setVisibility(View.INVISIBLE);
        }
        // Each resume posts its own runnable on the main looper and none is cancelled, so several
        // quick resumes queue several swaps, each leaving the same final state.
        new Handler(Looper.getMainLooper()).postDelayed(() -> showTemplateView(this), 700L);
    }

    // Replaces the loading shimmer with the native template once the delay has passed.
    private static void showTemplateView(LangListScreenActivity activity) {
        ShimmerFrameLayout shimmerFrameLayout = (ShimmerFrameLayout) activity.findCachedView(R.id.shimmerDashboard);
        if (shimmerFrameLayout != null) {
            shimmerFrameLayout.setVisibility(View.GONE);
        }
        TemplateView templateView = (TemplateView) activity.findCachedView(R.id.my_template);
        if (templateView != null) {
            templateView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns the cached view for id i, or looks it up through the AppCompat delegate and caches
     * it. A null result is not cached, so an id absent from the layout is searched again on every
     * call. Example: onResume's first call for R.id.shimmerDashboard does the lookup, and
     * showTemplateView 700 ms later gets the cached view.
     */
    public View findCachedView(int i) {
        View child = this.viewCache.get(Integer.valueOf(i));
        if (child == null) {
            View childView = getDelegate().findViewById(i);
            if (childView == null) {
                return null;
            }
            this.viewCache.put(Integer.valueOf(i), childView);
            return childView;
        }
        return child;
    }
}
