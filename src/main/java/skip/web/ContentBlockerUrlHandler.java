/*
 * Captures a URL and exposes a Function1 over String that passes the pair to one of four
 * AndroidContentBlockerController methods or to WebEngine.Companion.applyUrl.
 */
package skip.web;

import kotlin.jvm.functions.Function1;

import skip.foundation.URL;

public final class ContentBlockerUrlHandler implements Function1 {
    public final int selector;
    public final URL url;

    /**
     * Parameters come as selector then URL, the reverse of the target-then-selector order in the
     * other handlers of this package.
     */
    public ContentBlockerUrlHandler(int selector, URL url) {
        this.selector = selector;
        this.url = url;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.selector;
        URL url = this.url;
        String str = (String) obj;
        switch (i) {
            case 0:
                return AndroidContentBlockerController.applyUrlFirst(url, str);
            case 1:
                return AndroidContentBlockerController.applyUrlSecond(url, str);
            case 2:
                return AndroidContentBlockerController.applyUrlThird(url, str);
            case 3:
                return AndroidContentBlockerController.applyUrlFourth(url, str);
            // Selector 4 and any value outside 0 to 3 go to the WebEngine companion instead of the
            // controller.
            default:
                return WebEngine.Companion.applyUrl(url, str);
        }
    }
}
