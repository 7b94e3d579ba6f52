/*
 * Serves two click roles chosen by the constructor. Kind 0 reads a pairing code from a text field,
 * sends it to the remote device and closes the search dialog. Kind 1 marks one frame selected,
 * clears the other, stops a running animation and closes the current dialog. The three Object
 * fields hold different types per kind and are cast back in onClick, so each constructor must
 * match its branch.
 */
package app.listeners;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.androidremotesdk.AndroidRemoteTv;
import com.ixsavo.control.androidtv.activities.SearchDeviceActivity;
import com.ixsavo.control.androidtv.utils.DialogManager;
import com.tcl.smartremote.control.androidtv.R;

public final class DialogClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object device;
    public final Object helper;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
        EditText editText = (EditText) target;
        AndroidRemoteTv device = (AndroidRemoteTv) this.device;
        InputMethodManager inputMethodManager = (InputMethodManager) helper;
        // Trim leading and trailing whitespace from the upper-cased code
        int length = editText.getText().toString().toUpperCase().length() - 1;
        int i = 0;
        boolean startFound = false;
        // i walks forward to the first char above ' ' and length walks back to the last one; for
        // example "  ab " gives i=2 and length=3, so the code is "AB". Characters at or below ' ',
        // including control characters, count as blank.
        while (i <= length) {
            boolean atSpace = editText.getText().toString().toUpperCase().charAt(!startFound ? i : length) <= ' ';
            if (startFound) {
                if (!atSpace) {
                    break;
                } else {
                    length--;
                }
            } else {
                if (!atSpace) {
                    startFound = true;
                } else {
                    i++;
                }
            }
        }
        String code = editText.getText().toString().toUpperCase().subSequence(i, length + 1).toString();
        // Empty or all-blank text yields an empty code because i passes length, so the pairing
        // prompt is shown instead of sending.
        if (code.length() > 0) {
            try {
                device.sendSecret(code);
            } catch (Exception e) {
                Context context = SearchDeviceActivity.context;
                Resources resources;
                String string;
                if (context != null && (resources = context.getResources()) != null
                        && (string = resources.getString(R.string.pairing_code_is_invalid)) != null) {
                    SearchDeviceActivity.Companion.showError(string);
                }
                e.printStackTrace();
            }
        } else {
            Context context = SearchDeviceActivity.context;
            Resources resources;
            String string2;
            if (context != null && (resources = context.getResources()) != null
                    && (string2 = resources.getString(R.string.please_pairing_device_then_accecss_remote)) != null) {
                SearchDeviceActivity.Companion.showError(string2);
            }
        }
        // The keyboard is hidden on both paths before the dialog closes.
        inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        if (SearchDeviceActivity.searchDialog == null) {
            return;
        }
        Dialog dialog = SearchDeviceActivity.searchDialog;
        dialog.dismiss();
        break;
            // Every kind other than 0 runs this branch. A null animation view is skipped, but the
            // casts expect frames in target and device.
            default:
        ((FrameLayout) target).setSelected(true);
        ((FrameLayout) this.device).setSelected(false);
        if (((LottieAnimationView) helper) != null && ((LottieAnimationView) helper).isAnimating()) {
            ((LottieAnimationView) helper).cancelAnimation();
        }
        if (DialogManager.currentDialog != null) {
            Dialog currentDialog = DialogManager.currentDialog;
            currentDialog.dismiss();
        }
        break;
        }
    }

    public DialogClickListener(EditText editText, AndroidRemoteTv device, InputMethodManager inputMethodManager) {
        this.kind=0;
        this.target=editText;
        this.device=device;
        this.helper=inputMethodManager;
    }

    public DialogClickListener(FrameLayout target, FrameLayout device, LottieAnimationView helper){
        this.kind=1;
        this.target=target;
        this.device=device;
        this.helper=helper;
    }
}
