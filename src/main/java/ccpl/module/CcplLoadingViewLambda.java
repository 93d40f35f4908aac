/*
 * Lets one Function0 class serve as several CcplLoadingView callbacks. The view and an id are
 * captured at construction, and invoke passes the view to the closure helper that the id selects.
 */
package ccpl.module;

import kotlin.jvm.functions.Function0;

public final class CcplLoadingViewLambda implements Function0 {
    public final int lambdaId;
    public final CcplLoadingView view;

    public CcplLoadingViewLambda(CcplLoadingView ccplLoadingView, int i) {
        this.lambdaId = i;
        this.view = ccplLoadingView;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.lambdaId;
        CcplLoadingView ccplLoadingView = this.view;
        // 0 and 1 are matched exactly. Every other value, 2 or not, runs closure2.
        switch (i) {
            case 0:
                return CcplLoadingView.closure0(ccplLoadingView);
            case 1:
                return CcplLoadingView.closure1(ccplLoadingView);
            default:
                return CcplLoadingView.closure2(ccplLoadingView);
        }
    }
}
