/*
 * Forwards each received value, cast to String, to AndroidEngineWebViewClient.onScriptValue, and
 * holds no state.
 */
package skip.web;

import android.webkit.ValueCallback;

public final class EngineWebViewClientCallback implements ValueCallback {
    @Override
    public final void onReceiveValue(Object obj) {
        AndroidEngineWebViewClient.onScriptValue((String) obj);
    }
}
