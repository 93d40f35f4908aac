/*
 * Packs a target and one argument into a Function0, so that a two-argument static call can run
 * later with no inputs at call time.
 */
package skip.web;

import kotlin.jvm.functions.Function0;

import skip.foundation.UUID;
import skip.lib.CGPoint;

public final class DeferredPairHandler implements Function0 {
    public final int selector;
    public final Object argument;
    public final Object target;

    /**
     * Target and argument types per selector: 0 takes a WebEngine with a UUID, 1 a WebEngine with
     * a String, 2 a SkipWebChromeClient with an android.webkit.WebView, and any other value a
     * WebViewCoordinator with a CGPoint.
     */
    public DeferredPairHandler(int selector, Object target, Object argument) {
        this.selector = selector;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                return WebEngine$awaitPageLoaded$2.runWithId((WebEngine) target, (UUID) argument);
            case 1:
                return WebEngine$load$2.runWithString((WebEngine) target, (String) argument);
            case 2:
                return SkipWebChromeClient.runWithView((SkipWebChromeClient) target, (android.webkit.WebView) argument);
            default:
                return WebViewCoordinator.runWithPoint((WebViewCoordinator) target, (CGPoint) argument);
        }
    }
}
