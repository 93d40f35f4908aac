/*
 * Binds a WebViewState to a Function1 that forwards a skip.lib.Error (selector 0), a URL (1) or an
 * Array (2 and any other value) to the matching static on-method.
 */
package skip.web;

import kotlin.jvm.functions.Function1;

import skip.foundation.URL;
import skip.lib.Array;

public final class WebViewStateHandler implements Function1 {
    public final int selector;
    public final WebViewState state;

    public WebViewStateHandler(WebViewState webViewState, int selector) {
        this.selector = selector;
        this.state = webViewState;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.selector;
        WebViewState webViewState = this.state;
        switch (i) {
            case 0:
                // The fully qualified skip.lib.Error keeps the cast from resolving to
                // java.lang.Error, which Java imports by default.
                return WebViewState.onError(webViewState, (skip.lib.Error) obj);
            case 1:
                return WebViewState.onUrl(webViewState, (URL) obj);
            case 2:
                return WebViewState.onArrayFirst(webViewState, (Array) obj);
            default:
                return WebViewState.onArraySecond(webViewState, (Array) obj);
        }
    }
}
