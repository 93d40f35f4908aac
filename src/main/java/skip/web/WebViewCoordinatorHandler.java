/*
 * Binds a WebViewCoordinator to a Function1 whose argument is a WebView for selector 0, a CGPoint
 * for 1, and a Dictionary for any other value.
 */
package skip.web;

import kotlin.jvm.functions.Function1;

import skip.lib.CGPoint;
import skip.lib.Dictionary;

public final class WebViewCoordinatorHandler implements Function1 {
    public final int selector;
    public final WebViewCoordinator coordinator;

    public WebViewCoordinatorHandler(WebViewCoordinator webViewCoordinator, int selector) {
        this.selector = selector;
        this.coordinator = webViewCoordinator;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.selector;
        WebViewCoordinator webViewCoordinator = this.coordinator;
        switch (i) {
            case 0:
                // handleWebView takes the argument first and the coordinator second, unlike the
                // other two branches.
                return WebViewCoordinator.handleWebView((WebView) obj, webViewCoordinator);
            case 1:
                return WebViewCoordinator.handlePoint(webViewCoordinator, (CGPoint) obj);
            default:
                return WebViewCoordinator.handleDictionary(webViewCoordinator, (Dictionary) obj);
        }
    }
}
