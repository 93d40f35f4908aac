/*
 * Turns a captured message string into a Function1 predicate over String that returns a boxed
 * Boolean from WebEngine.Companion.matchesFirst (selector 0) or matchesSecond (any other value).
 */
package skip.web;

import kotlin.jvm.functions.Function1;

public final class WebEnginePredicate implements Function1 {
    public final int selector;
    public final String errorMessage;

    public WebEnginePredicate(String errorMessage, int selector) {
        this.selector = selector;
        this.errorMessage = errorMessage;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.selector;
        String str = this.errorMessage;
        String str2 = (String) obj;
        switch (i) {
            case 0:
                // The captured string goes first and the call argument second.
                return Boolean.valueOf(WebEngine.Companion.matchesFirst(str, str2));
            default:
                return Boolean.valueOf(WebEngine.Companion.matchesSecond(str, str2));
        }
    }
}
