// Stand-in for SkipWeb (skip.web): the compiled closures of WebEngine.awaitPageLoaded.
package skip.web;

import skip.foundation.UUID;
import skip.lib.CheckedContinuation;
import skip.lib.Result;

public final class WebEngine$awaitPageLoaded$2 {
    /** Resumes the suspended caller with the page's result. */
    public static Object resumeWith(CheckedContinuation continuation, Result result) {
        continuation.resume(result);
        return kotlin.Unit.INSTANCE;
    }

    /** Drops the observer once it has run. */
    public static Object runWithId(WebEngine engine, UUID id) {
        return engine.getPageLoadObservers().remove(id.getUuidString());
    }
}
