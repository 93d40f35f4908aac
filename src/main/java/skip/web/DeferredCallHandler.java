/*
 * Delays one zero-argument call on a captured target until invoke runs; the selector decides both
 * the call and how the target is cast.
 */
package skip.web;

import android.webkit.WebResourceRequest;

import kotlin.jvm.functions.Function0;

public final class DeferredCallHandler implements Function0 {
    public final int selector;
    /**
     * Must be an AndroidScrollTracker for selector 0, a WebResourceRequest for 1, and a WebView
     * for any other value.
     */
    public final Object target;

    public DeferredCallHandler(Object target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                return AndroidScrollTracker.runDeferred((AndroidScrollTracker) this.target);
            case 1:
                return WebEngine.Companion.fromRequest((WebResourceRequest) this.target);
            default:
                return WebView.runDeferred((WebView) this.target);
        }
    }
}
