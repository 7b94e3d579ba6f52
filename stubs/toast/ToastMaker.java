// Stand-in for the styled-toast library's ToastMaker (outside code no registry serves).
// Shows a plain android.widget.Toast reading "title: message"; style and font are not drawn.
package toast;

import android.app.Activity;
import android.graphics.Typeface;
import android.widget.Toast;

public final class ToastMaker {
    private ToastMaker() {
    }

    public static void showToast(Activity activity, String title, String message, ToastStyle style,
                                 int gravity, long duration, Typeface font) {
        int length = duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        Toast toast = Toast.makeText(activity, title + ": " + message, length);
        toast.setGravity(gravity, 0, 0);
        toast.show();
    }
}
