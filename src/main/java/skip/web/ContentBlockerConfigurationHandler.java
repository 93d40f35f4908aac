/*
 * Binds a WebContentBlockerConfiguration to a Function1 that takes an Array, then hands both to
 * applyArrayFirst, applyArraySecond or applyArrayThird according to the selector.
 */
package skip.web;

import kotlin.jvm.functions.Function1;

import skip.lib.Array;

public final class ContentBlockerConfigurationHandler implements Function1 {
    public final int selector;
    public final WebContentBlockerConfiguration configuration;

    public ContentBlockerConfigurationHandler(WebContentBlockerConfiguration webContentBlockerConfiguration, int selector) {
        this.selector = selector;
        this.configuration = webContentBlockerConfiguration;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.selector;
        WebContentBlockerConfiguration webContentBlockerConfiguration = this.configuration;
        // The cast happens before the switch, so a non-Array argument throws ClassCastException
        // whichever selector is set.
        Array value = (Array) obj;
        switch (i) {
            case 0:
                return WebContentBlockerConfiguration.applyArrayFirst(webContentBlockerConfiguration, value);
            case 1:
                return WebContentBlockerConfiguration.applyArraySecond(webContentBlockerConfiguration, value);
            // Selector 2 and any value outside 0 and 1 land here.
            default:
                return WebContentBlockerConfiguration.applyArrayThird(webContentBlockerConfiguration, value);
        }
    }
}
