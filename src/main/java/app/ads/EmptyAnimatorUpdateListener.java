/*
 * Supplies one shared ValueAnimator update listener that does nothing on each frame, for places
 * that need a listener but no per-frame work.
 */
package app.ads;

import android.animation.ValueAnimator;

public final class EmptyAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    // Shared instance
    public static final EmptyAnimatorUpdateListener instance = new EmptyAnimatorUpdateListener();

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Intentionally empty.
    }
}
