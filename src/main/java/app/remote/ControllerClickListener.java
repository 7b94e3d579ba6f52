/*
 * One click listener shared by many TvControlFragment buttons. The clickId fixed at construction
 * picks the integer that the owner's sendKey receives, except id 3, which moves the parent
 * fragment's pager to its second page.
 */
package app.remote;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.tcl.smartremote.control.androidtv.R;

public final class ControllerClickListener implements View.OnClickListener {
    public final int clickId;
    public final TvControlFragment owner;

    public ControllerClickListener(TvControlFragment owner, int clickId) {
        this.clickId = clickId;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // Each case maps one button id to one sendKey argument. For example, clickId 5 sends 60
        // and clickId 9 sends 6.
        switch (this.clickId) {
            case 0:
                this.owner.sendKey(18);
                break;
            case 1:
                this.owner.sendKey(43);
                break;
            case 2:
                this.owner.sendKey(44);
                break;
            case 3:
                // Scroll the parent pager to its second page
                ((ViewPager2) this.owner.parentFrag.findCachedView(R.id.viewPager)).setCurrentItem(1, true);
                break;
            case 4:
                this.owner.sendKey(17);
                break;
            case 5:
                this.owner.sendKey(60);
                break;
            case 6:
                this.owner.sendKey(59);
                break;
            case 7:
                this.owner.sendKey(14);
                break;
            case 8:
                this.owner.sendKey(16);
                break;
            case 9:
                this.owner.sendKey(6);
                break;
            case 10:
                this.owner.sendKey(45);
                break;
            case 11:
                this.owner.sendKey(19);
                break;
            // Covers every id not listed above, including negatives and 12 or more, and always
            // sends 20.
            default:
                this.owner.sendKey(20);
                break;
        }
    }
}
