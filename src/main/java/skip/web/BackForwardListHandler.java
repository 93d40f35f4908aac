/*
 * Wraps a WebBackForwardList as a Function1 that takes an index and returns what WebViewKt.itemAt
 * (selector 0) or WebViewKt.entryAt (any other selector) gives for that list and index.
 */
package skip.web;

import android.webkit.WebBackForwardList;

import kotlin.jvm.functions.Function1;

public final class BackForwardListHandler implements Function1 {
    public final int selector;
    public final WebBackForwardList list;

    public BackForwardListHandler(WebBackForwardList webBackForwardList, int selector) {
        this.selector = selector;
        this.list = webBackForwardList;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.selector;
        WebBackForwardList webBackForwardList = this.list;
        // The index can arrive as any boxed Number, and intValue truncates it to int.
        int i2 = ((Number) obj).intValue();
        switch (i) {
            case 0:
                return WebViewKt.itemAt(webBackForwardList, i2);
            default:
                return WebViewKt.entryAt(webBackForwardList, i2);
        }
    }
}
