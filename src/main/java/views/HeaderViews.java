/*
 * Holds an activity and three header TextViews, which the constructor leaves null; they are public
 * and mutable, to be set later.
 */
package views;

import android.app.Activity;
import android.widget.TextView;

/**
 * The shared header of BaseActivity's layout.
 */
public class HeaderViews {
    public final Activity activity;
    public TextView btnBack;
    public TextView textTitle;
    public TextView floatingActionButton;

    public HeaderViews(Activity activity) {
        this.activity = activity;
    }
}
