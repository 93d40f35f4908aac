package skip.web;

import kotlin.jvm.functions.Function0;

import skip.foundation.UUID;
import skip.lib.CGPoint;

public final class DeferredPairHandler implements Function0 {
    public final int selector;
    public final Object argument;
    public final Object target;

    /**
     * The second parameter becomes target and the third becomes argument, the reverse of the field
     * declaration order. Invoke always passes target first.
     */
    public DeferredPairHandler(int selector, Object obj, Object obj2) {
        this.selector = selector;
        this.target = obj;
        this.argument = obj2;
    }

    @Override
    public final Object invoke() {
        int i = this.selector;
        Object obj = this.argument;
        Object obj2 = this.target;
        // The target must be a WebEngine for 0 and 1, a SkipWebChromeClient for 2, and a
        // WebViewCoordinator otherwise.
        switch (i) {
            case 0:
                return WebEngine$awaitPageLoaded$2.runWithId((WebEngine) obj2, (UUID) obj);
            case 1:
                return WebEngine$load$2.runWithString((WebEngine) obj2, (String) obj);
            case 2:
                return SkipWebChromeClient.runWithView((SkipWebChromeClient) obj2, (android.webkit.WebView) obj);
            default:
                return WebViewCoordinator.runWithPoint((WebViewCoordinator) obj2, (CGPoint) obj);
        }
    }
}
