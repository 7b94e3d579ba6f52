/*
 * Inflates the settings menu and gives each of its four rows a MainMenuClickListener that holds
 * this fragment and a number picking that row's action. When the view is created, the app's remote
 * config is copied into a field on the fragment.
 */
package app.remote;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.ixsavo.control.androidtv.app.MyApplication;
import com.ixsavo.control.androidtv.models.RemoteConfigModel;
import com.tcl.smartremote.control.androidtv.R;

/**
 * The Settings tab: privacy policy, share, rate and language rows.
 */
public final class MainMenuFragment extends Fragment {
    /**
     * Filled in onViewCreated from the loaded config, or from the stored copy when none is loaded
     * yet. It is null when neither exists.
     */
    public RemoteConfigModel remoteConfig;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_main_menu, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        remoteConfig = MyApplication.Companion.getRemoteConfig();
        // The numbers run 0 to 3 in row order: privacy, share, rate, language.
        view.findViewById(R.id.rowPrivacy).setOnClickListener(new MainMenuClickListener(this, 0));
        view.findViewById(R.id.rowShare).setOnClickListener(new MainMenuClickListener(this, 1));
        view.findViewById(R.id.rowRate).setOnClickListener(new MainMenuClickListener(this, 2));
        view.findViewById(R.id.rowLanguage).setOnClickListener(new MainMenuClickListener(this, 3));
    }
}
