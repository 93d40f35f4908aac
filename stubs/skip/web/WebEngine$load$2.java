// Stand-in for SkipWeb (skip.web): the compiled closure of WebEngine.load.
package skip.web;

public final class WebEngine$load$2 {
    /** Loads the address in the engine's web view. */
    public static Object runWithString(WebEngine engine, String url) {
        engine.getWebView().loadUrl(url);
        return kotlin.Unit.INSTANCE;
    }
}
