package app.remote;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.ixsavo.control.androidtv.models.ButtonKeyEvent;
import com.tcl.smartremote.control.androidtv.R;

import org.greenrobot.eventbus.EventBus;

/**
 * First page of the Remote tab's pager: volume, channel, media and menu buttons, and the switch
 * to the dial pad.
 */
public final class TvControlFragment extends Fragment {
    public KeyControlFragment parentFrag;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        parentFrag = (KeyControlFragment) getParentFragment();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_tv_control, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        int[] buttons = {R.id.btnVolumeDown, R.id.btnChannelUp, R.id.btnChannelDown, R.id.btnNumbers,
                R.id.btnVolumeUp, R.id.btnNext, R.id.btnPrevious, R.id.btnPlayPause, R.id.btnStop,
                R.id.btnMute, R.id.btnSettings, R.id.btnInput, R.id.btnGuide};
        // The click id is the button's index: ControllerClickListener maps it to a key.
        for (int i = 0; i < buttons.length; i++) {
            view.findViewById(buttons[i]).setOnClickListener(new ControllerClickListener(this, i));
        }
    }

    public void sendKey(int button) {
        EventBus.getDefault().post(new ButtonKeyEvent(button));
    }
}
