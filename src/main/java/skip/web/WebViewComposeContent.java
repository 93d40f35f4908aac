/*
 * Adapts a WebView to a Function3 composable body that takes a ComposeContext, a Composer and a
 * boxed int; selector 0 calls composeContent and any other value calls composeAlternateContent.
 */
package skip.web;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class WebViewComposeContent implements Function3 {
    public final int selector;
    public final WebView webView;

    public WebViewComposeContent(WebView webView, int selector) {
        this.selector = selector;
        this.webView = webView;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int i = this.selector;
        WebView webView = this.webView;
        ComposeContext context = (ComposeContext) obj;
        Composer composer = (Composer) obj2;
        // Unboxed through Number before the switch, so a null third argument throws
        // NullPointerException for either selector.
        int i2 = ((Number) obj3).intValue();
        switch (i) {
            case 0:
                return WebView.composeContent(webView, context, composer, i2);
            default:
                return WebView.composeAlternateContent(webView, context, composer, i2);
        }
    }
}
