/*
 * Inflates the rating dialog and wires its two buttons. All the work happens in the click lambdas,
 * which call requireContext and so need the fragment to still be attached when tapped.
 */
package rating;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.tcl.smartremote.control.androidtv.R;

/**
 * Asks for a rating. Rating opens the store page and stores never_ask_key, which MainMenuClickListener
 * reads before showing this dialog again; "Later" only closes it.
 */
public class RateDialogFragment extends DialogFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_rate, container, false);
        view.findViewById(R.id.btnRateNow).setOnClickListener(v -> {
            // The flag is written before the store page opens, so it is stored even when no app
            // can handle the link.
            requireContext().getSharedPreferences("preferences", Context.MODE_PRIVATE).edit().putBoolean("never_ask_key", true).apply();
            // Without an app for market links, startActivity throws ActivityNotFoundException. The
            // exception is only printed, and the dialog still closes.
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + requireContext().getPackageName())));
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
            dismiss();
        });
        view.findViewById(R.id.btnRateLater).setOnClickListener(v -> dismiss());
        return view;
    }
}
