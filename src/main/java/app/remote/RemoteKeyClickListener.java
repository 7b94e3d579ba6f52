/*
 * Click listener shared by RemoteFragment buttons. The clickId fixed at construction picks the
 * integer passed to the owner's sendKey, except id 0, which animates the parent fragment's pager
 * back to page 0.
 */
package app.remote;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.tcl.smartremote.control.androidtv.R;

public final class RemoteKeyClickListener implements View.OnClickListener {
    public final int clickId;
    public final RemoteFragment owner;

    public RemoteKeyClickListener(RemoteFragment owner, int clickId) {
        this.clickId = clickId;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // Ids 1–9 send 35 and then 26 through 33 in order. For example, clickId 4 sends 28.
        switch (this.clickId) {
            case 0:
                // Scroll the parent pager back to its first page
                ((ViewPager2) this.owner.parentFrag.findCachedView(R.id.viewPager)).setCurrentItem(0, true);
                break;
            case 1:
                this.owner.sendKey(35);
                break;
            case 2:
                this.owner.sendKey(26);
                break;
            case 3:
                this.owner.sendKey(27);
                break;
            case 4:
                this.owner.sendKey(28);
                break;
            case 5:
                this.owner.sendKey(29);
                break;
            case 6:
                this.owner.sendKey(30);
                break;
            case 7:
                this.owner.sendKey(31);
                break;
            case 8:
                this.owner.sendKey(32);
                break;
            case 9:
                this.owner.sendKey(33);
                break;
            // Any id outside 0–9, including negatives, sends 34.
            default:
                this.owner.sendKey(34);
                break;
        }
    }
}
