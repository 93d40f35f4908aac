/*
 * Binds an AndroidScrollTracker to a Function1 whose argument is a VelocityTracker (selector 0) or
 * a CGPoint (any other selector), passed with the tracker to the matching static method.
 */
package skip.web;

import android.view.VelocityTracker;

import kotlin.jvm.functions.Function1;

import skip.lib.CGPoint;

public final class ScrollTrackerHandler implements Function1 {
    public final int selector;
    public final AndroidScrollTracker tracker;

    public ScrollTrackerHandler(AndroidScrollTracker androidScrollTracker, int selector) {
        this.selector = selector;
        this.tracker = androidScrollTracker;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.selector;
        AndroidScrollTracker androidScrollTracker = this.tracker;
        // Each cast sits inside its own case, so the argument type is checked only against the
        // chosen branch.
        switch (i) {
            case 0:
                return AndroidScrollTracker.applyVelocityTracker(androidScrollTracker, (VelocityTracker) obj);
            default:
                return AndroidScrollTracker.applyPoint(androidScrollTracker, (CGPoint) obj);
        }
    }
}
