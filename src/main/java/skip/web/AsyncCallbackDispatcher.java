/*
 * Routes a single-argument callback to one of ten static handlers, chosen by a selector fixed at
 * construction, and passes the stored target as the handler's first argument. The target is typed
 * as Object. Each branch casts both the target and the call argument to the types its handler
 * needs, so one class serves engine, page, cookie, snapshot and script objects alike.
 */
package skip.web;

import kotlin.jvm.functions.Function1;

import skip.foundation.Date;
import skip.foundation.URL;
import skip.foundation.URLRequest;
import skip.lib.Array;
import skip.lib.CheckedContinuation;
import skip.lib.Dictionary;
import skip.lib.Result;

public final class AsyncCallbackDispatcher implements Function1 {
    public final int selector;
    /**
     * Must match the branch the selector picks, for example an AndroidPageContext when the
     * selector is 3; otherwise the cast in invoke throws ClassCastException.
     */
    public final Object target;

    public AsyncCallbackDispatcher(Object target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final Object invoke(Object t) {
        switch (this.selector) {
            case 0:
                return AndroidDocumentStartRuleBatch.applyArray((AndroidDocumentStartRuleBatch) this.target, (Array) t);
            case 1:
                return WebEngine$awaitPageLoaded$2.resumeWith((CheckedContinuation) this.target, (Result) t);
            case 2:
                return AndroidEngineWebViewClient.applyToClient((AndroidEngineWebViewClient) this.target, (android.webkit.WebViewClient) t);
            case 3:
                return AndroidPageContext.applyUrl((AndroidPageContext) this.target, (URL) t);
            case 4:
                return FrameInfo.applyRequest((FrameInfo) this.target, (URLRequest) t);
            case 5:
                return SkipWebChromeClient.applyDictionary((SkipWebChromeClient) this.target, (Dictionary) t);
            case 6:
                return SkipWebSnapshotConfiguration.applyRect((SkipWebSnapshotConfiguration) this.target, (SkipWebSnapshotRect) t);
            case 7:
                return WebCookie.applyDate((WebCookie) this.target, (Date) t);
            case 8:
                return WebViewNavigator.applyUrl((WebViewNavigator) this.target, (URL) t);
            // Selectors above 8 and all negative ones end here.
            default:
                return WebViewScriptCaller.applyDictionary((WebViewScriptCaller) this.target, (Dictionary) t);
        }
    }
}
