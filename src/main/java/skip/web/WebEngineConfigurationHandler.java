/*
 * Binds one WebEngineConfiguration to a Function1 and forwards the argument to one of nine static
 * with-methods. The selector, fixed at construction, decides both the method and the type the
 * argument is cast to.
 */
package skip.web;

import android.content.Context;

import kotlin.jvm.functions.Function1;

import skip.lib.Array;
import skip.lib.Dictionary;

public final class WebEngineConfigurationHandler implements Function1 {
    public final int selector;
    public final WebEngineConfiguration configuration;

    public WebEngineConfigurationHandler(WebEngineConfiguration webEngineConfiguration, int selector) {
        this.selector = selector;
        this.configuration = webEngineConfiguration;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.selector;
        WebEngineConfiguration webEngineConfiguration = this.configuration;
        // Argument types by selector: 0 takes a WebContentBlockerConfiguration; 1, 3 and 4 take a
        // Dictionary; 2, 5, and any value of 8 or above or below 0 take an Array; 6 takes a
        // SkipWebNavigationDelegate; 7 takes an android.content.Context. Each cast sits in its own
        // case, so passing a Dictionary to selector 2 throws ClassCastException there.
        switch (i) {
            case 0:
                return WebEngineConfiguration.withContentBlockers(webEngineConfiguration, (WebContentBlockerConfiguration) obj);
            case 1:
                return WebEngineConfiguration.withDictionaryFirst(webEngineConfiguration, (Dictionary) obj);
            case 2:
                return WebEngineConfiguration.withArrayFirst(webEngineConfiguration, (Array) obj);
            case 3:
                return WebEngineConfiguration.withDictionarySecond(webEngineConfiguration, (Dictionary) obj);
            case 4:
                return WebEngineConfiguration.withDictionaryThird(webEngineConfiguration, (Dictionary) obj);
            case 5:
                return WebEngineConfiguration.withArraySecond(webEngineConfiguration, (Array) obj);
            case 6:
                return WebEngineConfiguration.withNavigationDelegate(webEngineConfiguration, (SkipWebNavigationDelegate) obj);
            case 7:
                return WebEngineConfiguration.withContext(webEngineConfiguration, (Context) obj);
            default:
                return WebEngineConfiguration.withArrayThird(webEngineConfiguration, (Array) obj);
        }
    }
}
