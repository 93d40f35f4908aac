/*
 * Binds an AndroidCosmeticRule to a Function1 over Array and passes both to one of four applyArray
 * methods chosen by the selector set at construction.
 */
package skip.web;

import kotlin.jvm.functions.Function1;

import skip.lib.Array;

public final class CosmeticRuleHandler implements Function1 {
    public final int selector;
    public final AndroidCosmeticRule rule;

    public CosmeticRuleHandler(AndroidCosmeticRule androidCosmeticRule, int selector) {
        this.selector = selector;
        this.rule = androidCosmeticRule;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.selector;
        AndroidCosmeticRule androidCosmeticRule = this.rule;
        // One cast serves all four branches; a non-Array argument throws ClassCastException.
        Array array = (Array) obj;
        switch (i) {
            case 0:
                return AndroidCosmeticRule.applyArrayFirst(androidCosmeticRule, array);
            case 1:
                return AndroidCosmeticRule.applyArraySecond(androidCosmeticRule, array);
            case 2:
                return AndroidCosmeticRule.applyArrayThird(androidCosmeticRule, array);
            // Selector 3 and every out-of-range value reach applyArrayFourth.
            default:
                return AndroidCosmeticRule.applyArrayFourth(androidCosmeticRule, array);
        }
    }
}
