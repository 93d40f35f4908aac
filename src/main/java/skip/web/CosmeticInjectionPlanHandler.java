/*
 * Binds an AndroidCosmeticInjectionPlan to a Function1 over Array; selector 0 forwards to
 * applyArrayFirst and any other value to applyArraySecond.
 */
package skip.web;

import kotlin.jvm.functions.Function1;

import skip.lib.Array;

public final class CosmeticInjectionPlanHandler implements Function1 {
    public final int selector;
    /**
     * Passed unchanged as the first argument of whichever method runs.
     */
    public final AndroidCosmeticInjectionPlan plan;

    public CosmeticInjectionPlanHandler(AndroidCosmeticInjectionPlan androidCosmeticInjectionPlan, int selector) {
        this.selector = selector;
        this.plan = androidCosmeticInjectionPlan;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.selector;
        AndroidCosmeticInjectionPlan androidCosmeticInjectionPlan = this.plan;
        // The cast comes before the switch, so a non-Array argument fails with ClassCastException
        // for both selectors.
        Array array = (Array) obj;
        switch (i) {
            case 0:
                return AndroidCosmeticInjectionPlan.applyArrayFirst(androidCosmeticInjectionPlan, array);
            default:
                return AndroidCosmeticInjectionPlan.applyArraySecond(androidCosmeticInjectionPlan, array);
        }
    }
}
