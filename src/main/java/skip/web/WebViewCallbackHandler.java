/*
 * Acts as the create and update callbacks for one WebView and its WebViewCoordinator: selector 0
 * builds a view from a Context, and selector 1 updates an existing android.webkit.WebView.
 */
package skip.web;

import android.content.Context;

import kotlin.jvm.functions.Function1;

public final class WebViewCallbackHandler implements Function1 {
    public final int selector;
    public final WebView webView;
    public final WebViewCoordinator coordinator;

    /**
     * The argument order picks the constructor, and the constructor sets the selector: coordinator
     * first gives 1, webView first gives 0.
     */
    public WebViewCallbackHandler(WebViewCoordinator webViewCoordinator, WebView webView) {
        this.selector = 1;
        this.coordinator = webViewCoordinator;
        this.webView = webView;
    }

    public WebViewCallbackHandler(WebView webView, WebViewCoordinator coordinator) {
        this.selector = 0;
        this.webView = webView;
        this.coordinator = coordinator;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.selector;
        WebView webView = this.webView;
        WebViewCoordinator coordinator = this.coordinator;
        switch (i) {
            case 0:
                return WebView.createView(webView, coordinator, (Context) obj);
            default:
                // updateView takes the coordinator before the webView, the reverse of createView.
                return WebView.updateView(coordinator, webView, (android.webkit.WebView) obj);
        }
    }
}
