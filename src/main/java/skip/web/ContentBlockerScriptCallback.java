/*
 * Implements Android's ValueCallback so that a received value can be handed, together with a
 * script string captured at construction, to one of five static result handlers. Selectors 0 to 2
 * go to AndroidContentBlockerController, and 3 or any other value goes to
 * AndroidEngineWebViewClient.
 */
package skip.web;

import android.webkit.ValueCallback;

public final class ContentBlockerScriptCallback implements ValueCallback {
    public final int selector;
    public final String script;

    public ContentBlockerScriptCallback(String script, int selector) {
        this.selector = selector;
        this.script = script;
    }

    @Override
    public final void onReceiveValue(Object obj) {
        int i = this.selector;
        String str = this.script;
        // The received value is cast to String; a non-String throws ClassCastException, while null
        // passes through.
        String str2 = (String) obj;
        switch (i) {
            case 0:
                AndroidContentBlockerController.onScriptResult(str, str2);
                return;
            case 1:
                AndroidContentBlockerController.onSecondScriptResult(str, str2);
                return;
            case 2:
                AndroidContentBlockerController.onThirdScriptResult(str, str2);
                return;
            case 3:
                AndroidEngineWebViewClient.onScriptResult(str, str2);
                return;
            default:
                AndroidEngineWebViewClient.onSecondScriptResult(str, str2);
                return;
        }
    }
}
