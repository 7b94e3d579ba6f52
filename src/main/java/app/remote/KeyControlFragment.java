/*
 * Builds the Remote tab's controls once its view exists and routes each press through a round
 * trip. A click posts a ButtonKeyEvent on the EventBus, the hosting RemoteActivity answers through
 * grantReward, and that turns the id into a dial pad digit or a key code. Sending checks the
 * network and then the shared remote client, and shows a dialog instead when either is missing.
 * Views come from a per-id cache that is cleared with the view, and the host must be a
 * RemoteActivity because onAttach casts to it.
 */
package app.remote;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.androidremotesdk.remote.Remotemessage.RemoteKeyCode;
import com.ixsavo.control.androidtv.activities.RemoteActivity;
import com.ixsavo.control.androidtv.models.ButtonKeyEvent;
import com.ixsavo.control.androidtv.nativeTemplate.TemplateView;
import com.ixsavo.control.androidtv.utils.DialogManager;
import com.ixsavo.control.androidtv.utils.InterstitialManager;
import com.tcl.smartremote.control.androidtv.R;

import org.greenrobot.eventbus.EventBus;

import java.util.LinkedHashMap;
import java.util.Map;

import app.ads.AdManager;
import app.ads.DialogUtils;
import app.callbacks.NumberKeyListener;
import reward.RewardListener;

/**
 * The Remote tab: the d-pad controller, a pager with the TV controls and the dial pad, power and
 * a native ad. Buttons post their id; once RemoteActivity grants it, the matching key goes to the
 * TV.
 */
public final class KeyControlFragment extends Fragment implements RewardListener {
    /**
     * Maps view id to view. It is cleared in onDestroyView so a recreated view never reuses views
     * from the old one.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    /**
     * Set from outside this class; grantReward drops dial pad ids while it is null.
     */
    public NumberKeyListener fragmentListener;
    /**
     * Created in onViewCreated and dismissed in onDestroyView; sendKeyCode relies on it, so that
     * method needs the view to exist.
     */
    public DialogManager dialogManager;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Keys granted by the activity come back here.
        ((RemoteActivity) context).setRewardListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_key_control, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        dialogManager = new DialogManager(requireActivity());
        // The number passed with this fragment selects which action ControllerToggleClickListener
        // runs for that button.
        findCachedView(R.id.btnControllerTouch).setOnClickListener(new ControllerToggleClickListener(this, 0));
        findCachedView(R.id.btnUp).setOnClickListener(new ControllerToggleClickListener(this, 1));
        findCachedView(R.id.btnDown).setOnClickListener(new ControllerToggleClickListener(this, 2));
        findCachedView(R.id.btnRight).setOnClickListener(new ControllerToggleClickListener(this, 3));
        findCachedView(R.id.btnLeft).setOnClickListener(new ControllerToggleClickListener(this, 4));
        findCachedView(R.id.btnOk).setOnClickListener(new ControllerToggleClickListener(this, 5));
        findCachedView(R.id.btnKeyBack).setOnClickListener(new ControllerToggleClickListener(this, 6));
        findCachedView(R.id.btnHome).setOnClickListener(new ControllerToggleClickListener(this, 7));
        findCachedView(R.id.btnMenu).setOnClickListener(new ControllerToggleClickListener(this, 8));
        findCachedView(R.id.btnControllerRemote).setOnClickListener(new ControllerToggleClickListener(this, 9));
        // Power waits for the interstitial to close.
        findCachedView(R.id.btnPower).setOnClickListener(v ->
                InterstitialManager.controller.showInterstitial(requireActivity(), true, new PowerOffCallback(this)));

        ViewPager2 viewPager = (ViewPager2) findCachedView(R.id.viewPager);
        // The adapter is built on this fragment, so the pages are its child fragments and
        // TvControlFragment finds this fragment through getParentFragment.
        viewPager.setAdapter(new FragmentStateAdapter(this) {
            @Override
            public Fragment createFragment(int position) {
                // Position 0 is the TV controls page; any other position, and the count allows
                // only 1, gets the other page.
                return position == 0 ? new TvControlFragment() : new RemoteFragment();
            }

            @Override
            public int getItemCount() {
                return 2;
            }
        });

        // The shimmer shows until the native ad loads or fails.
        TemplateView templateView = (TemplateView) findCachedView(R.id.myTemplateRemote);
        findCachedView(R.id.shimmerR1).setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the template's space in the layout while the ad loads.
        templateView.setVisibility(View.INVISIBLE);
        // TemplateAdCallback receives the template and this fragment so it can finish the swap
        // when loading ends.
        InterstitialManager.controller.loadNative(requireActivity(), new TemplateAdCallback(templateView, this));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (dialogManager != null) {
            dialogManager.dismiss();
        }
        // Clearing the cache here means views of the destroyed view tree are not handed out after
        // the view is recreated.
        viewCache.clear();
    }

    /**
     * Caches only found views, like AppLaunchWaitFragment.
     */
    public View findCachedView(int id) {
        // Only found views are cached, so a miss is looked up again on the next call. Before the
        // view exists, or after it is destroyed, getView() is null and this returns null.
        View view = viewCache.get(id);
        if (view == null && getView() != null) {
            view = getView().findViewById(id);
            if (view != null) {
                viewCache.put(id, view);
            }
        }
        return view;
    }

    /**
     * A button press goes to RemoteActivity, which decides whether the key may be sent.
     */
    public void sendKey(int button) {
        EventBus.getDefault().post(new ButtonKeyEvent(button));
    }

    public void sendKeyCode(RemoteKeyCode keyCode) {
        // The checks run in order: with no network the Wi-Fi dialog shows, with a network but no
        // shared client the connection dialog shows, and only with both is the key sent. A new
        // SendKeyTask is made for each press.
        if (!DialogUtils.isConnected(requireActivity())) {
            dialogManager.showWifiDisconnectedDialog(requireActivity(), new DialogDismissCallback(this));
        } else if (AdManager.remoteTv == null) {
            dialogManager.showDeviceConnectionDialog(requireActivity(), getString(R.string.str_remote_connection_issue_msg), new ExitDialogCallback(this));
        } else {
            new SendKeyTask(keyCode).execute();
        }
    }

    /**
     * Sends the key of a granted button id; the dial pad's ids 26 to 35 go to the dial pad page.
     */
    @Override
    public void grantReward(int viewId) {
        // The range is inclusive, ten ids in all. For example, 30 goes to the dial pad listener
        // and never reaches keyFor.
        if (viewId >= 26 && viewId <= 35) {
            if (fragmentListener != null) {
                fragmentListener.onNumberKey(viewId);
            }
            return;
        }
        // Ids with no mapping, for example 7 or 22, give null, and nothing is sent.
        RemoteKeyCode keyCode = keyFor(viewId);
        if (keyCode != null) {
            sendKeyCode(keyCode);
        }
    }

    /**
     * The key each button id stands for: ControllerToggleClickListener sends 1-5, 8, 21 and 36,
     * ControllerClickListener the rest.
     */
    public static RemoteKeyCode keyFor(int viewId) {
        // Unlisted ids, including the dial pad's 26 to 35, fall to default and return null.
        switch (viewId) {
            case 1: return RemoteKeyCode.KEYCODE_DPAD_UP;
            case 2: return RemoteKeyCode.KEYCODE_DPAD_DOWN;
            case 3: return RemoteKeyCode.KEYCODE_DPAD_LEFT;
            case 4: return RemoteKeyCode.KEYCODE_DPAD_RIGHT;
            case 5: return RemoteKeyCode.KEYCODE_DPAD_CENTER;
            case 6: return RemoteKeyCode.KEYCODE_VOLUME_MUTE;
            case 8: return RemoteKeyCode.KEYCODE_HOME;
            case 14: return RemoteKeyCode.KEYCODE_MEDIA_PLAY_PAUSE;
            case 16: return RemoteKeyCode.KEYCODE_MEDIA_STOP;
            case 17: return RemoteKeyCode.KEYCODE_VOLUME_UP;
            case 18: return RemoteKeyCode.KEYCODE_VOLUME_DOWN;
            case 19: return RemoteKeyCode.KEYCODE_TV_INPUT;
            case 20: return RemoteKeyCode.KEYCODE_GUIDE;
            case 21: return RemoteKeyCode.KEYCODE_MENU;
            case 36: return RemoteKeyCode.KEYCODE_BACK;
            case 43: return RemoteKeyCode.KEYCODE_CHANNEL_UP;
            case 44: return RemoteKeyCode.KEYCODE_CHANNEL_DOWN;
            case 45: return RemoteKeyCode.KEYCODE_SETTINGS;
            case 59: return RemoteKeyCode.KEYCODE_MEDIA_PREVIOUS;
            case 60: return RemoteKeyCode.KEYCODE_MEDIA_NEXT;
            default: return null;
        }
    }
}
