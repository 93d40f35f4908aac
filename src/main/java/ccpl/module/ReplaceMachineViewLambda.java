/*
 * Bundles a ReplaceMachineView with an id so one Function0 class can act as three callbacks.
 * invoke forwards the view to the selected static closure helper.
 */
package ccpl.module;

import kotlin.jvm.functions.Function0;

public final class ReplaceMachineViewLambda implements Function0 {
    public final int lambdaId;
    /**
     * The view given to every helper call.
     */
    public final ReplaceMachineView view;

    public ReplaceMachineViewLambda(ReplaceMachineView replaceMachineView, int i) {
        this.lambdaId = i;
        this.view = replaceMachineView;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.lambdaId;
        ReplaceMachineView replaceMachineView = this.view;
        // 0 and 1 have their own cases. Id 2 and anything outside 0 to 1 use closure2.
        switch (i) {
            case 0:
                return ReplaceMachineView.closure0(replaceMachineView);
            case 1:
                return ReplaceMachineView.closure1(replaceMachineView);
            default:
                return ReplaceMachineView.closure2(replaceMachineView);
        }
    }
}
