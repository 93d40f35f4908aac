/*
 * Binds one AndroidBlockableRequest to a Function1 whose argument goes to handleDictionary,
 * handleUrl or handleFallbackUrl, depending on the selector fixed at construction.
 */
package skip.web;

import kotlin.jvm.functions.Function1;

import skip.foundation.URL;
import skip.lib.Dictionary;

public final class BlockableRequestHandler implements Function1 {
    public final int selector;
    public final AndroidBlockableRequest request;

    public BlockableRequestHandler(AndroidBlockableRequest androidBlockableRequest, int selector) {
        this.selector = selector;
        this.request = androidBlockableRequest;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.selector;
        AndroidBlockableRequest androidBlockableRequest = this.request;
        switch (i) {
            case 0:
                // Only selector 0 expects a Dictionary; selector 1 and every other value expect a
                // URL, and a wrong argument type throws ClassCastException.
                return AndroidBlockableRequest.handleDictionary(androidBlockableRequest, (Dictionary) obj);
            case 1:
                return AndroidBlockableRequest.handleUrl(androidBlockableRequest, (URL) obj);
            default:
                return AndroidBlockableRequest.handleFallbackUrl(androidBlockableRequest, (URL) obj);
        }
    }
}
