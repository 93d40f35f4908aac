package skip.web;

import android.webkit.CookieManager;
import android.webkit.WebStorage;

import kotlin.jvm.functions.Function1;

import skip.lib.Array;
import skip.lib.Dictionary;

/**
 * The argument type depends on the selector. Selector 0 takes WebStorage, 1 a WebViewClient, 2
 * androidx.webkit.Profile, 3 a CookieManager, 4 a Dictionary, and 5 and any other value an Array. A
 * wrong type throws ClassCastException.
 */
public final class WebEngineHandler implements Function1 {
    public final int selector;
    public final WebEngine engine;

    public WebEngineHandler(WebEngine webEngine, int selector) {
        this.selector = selector;
        this.engine = webEngine;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.selector;
        WebEngine webEngine = this.engine;
        switch (i) {
            case 0:
                return WebEngine.withWebStorage(webEngine, (WebStorage) obj);
            case 1:
                return WebEngine.withWebViewClient(webEngine, (android.webkit.WebViewClient) obj);
            case 2:
                return WebEngine.withWebkitObject(webEngine, (androidx.webkit.Profile) obj);
            case 3:
                return WebEngine.withCookieManager(webEngine, (CookieManager) obj);
            case 4:
                return WebEngine.withDictionary(webEngine, (Dictionary) obj);
            case 5:
                return WebEngine.withArrayFirst(webEngine, (Array) obj);
            default:
                return WebEngine.withArraySecond(webEngine, (Array) obj);
        }
    }
}
