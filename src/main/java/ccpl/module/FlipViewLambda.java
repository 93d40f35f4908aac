/*
 * Lets one Function0 class carry several FlipView callbacks. The id chosen at construction decides
 * which static closure helper gets the captured view.
 */
package ccpl.module;

import kotlin.jvm.functions.Function0;

public final class FlipViewLambda implements Function0 {
    public final int lambdaId;
    public final FlipView view;

    public FlipViewLambda(FlipView flipView, int i) {
        this.lambdaId = i;
        this.view = flipView;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.lambdaId;
        FlipView flipView = this.view;
        // Ids 0 and 1 are matched directly. Any other value, in range or not, goes to closure2.
        switch (i) {
            case 0:
                return FlipView.closure0(flipView);
            case 1:
                return FlipView.closure1(flipView);
            default:
                return FlipView.closure2(flipView);
        }
    }
}
