/*
 * Wraps a CCPLContentView and an id in a no-argument Kotlin function, so one class can stand for
 * several of the view's callbacks. invoke uses the id to choose which static closure helper
 * receives the view.
 */
package ccpl.module;

import kotlin.jvm.functions.Function0;

public final class CCPLContentViewLambda implements Function0 {
    /**
     * Fixed at construction; invoke reads it to pick the closure.
     */
    public final int lambdaId;
    public final CCPLContentView view;

    public CCPLContentViewLambda(CCPLContentView view, int i) {
        this.lambdaId = i;
        this.view = view;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.lambdaId;
        CCPLContentView view = this.view;
        // Ids 0 to 2 call closure0 to closure2. Any other id, negative ones included, falls
        // through to closure3.
        switch (i) {
            case 0:
                return CCPLContentView.closure0(view);
            case 1:
                return CCPLContentView.closure1(view);
            case 2:
                return CCPLContentView.closure2(view);
            default:
                return CCPLContentView.closure3(view);
        }
    }
}
