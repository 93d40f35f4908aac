/*
 * Exposes ten stateless companion-object functions through one Function1 type; only the selector
 * is captured, so the argument alone feeds the chosen function.
 */
package skip.web;

import kotlin.jvm.functions.Function1;

import skip.lib.Dictionary;
import skip.lib.Tuple2;

public final class CompanionFunctionDispatcher implements Function1 {
    public final int selector;

    public CompanionFunctionDispatcher(int selector) {
        this.selector = selector;
    }

    @Override
    public final Object invoke(Object obj) {
        // Argument types by selector: 0, 1, 2, 3, 6 and 7 take a String, 4 and 5 take a Tuple2, 8
        // takes a Character, and 9 or any other value takes a Dictionary. A mismatched argument
        // throws ClassCastException at the cast.
        switch (this.selector) {
            case 0:
                return AndroidCosmeticRule.Companion.fromString((String) obj);
            case 1:
                return WebContentBlockerConfiguration.Companion.fromString((String) obj);
            case 2:
                return WebEngine.Companion.mapStringFirst((String) obj);
            case 3:
                return WebEngine.Companion.mapStringSecond((String) obj);
            case 4:
                return WebEngine.Companion.mapPairFirst((Tuple2) obj);
            case 5:
                return WebEngine.Companion.mapPairSecond((Tuple2) obj);
            case 6:
                return WebEngine.Companion.mapStringThird((String) obj);
            case 7:
                return WebEngine.Companion.mapStringFourth((String) obj);
            case 8:
                return WebEngine.Companion.mapCharacter((Character) obj);
            default:
                return WebView.Companion.fromDictionary((Dictionary) obj);
        }
    }
}
