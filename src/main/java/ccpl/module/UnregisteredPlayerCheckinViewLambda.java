/*
 * Wraps an UnregisteredPlayerCheckinView and an id as a no-argument Kotlin function. On invoke the
 * view goes to one of two static closure helpers, chosen by the id.
 */
package ccpl.module;

import kotlin.jvm.functions.Function0;

public final class UnregisteredPlayerCheckinViewLambda implements Function0 {
    public final int lambdaId;
    /**
     * The view handed to the chosen helper on each call.
     */
    public final UnregisteredPlayerCheckinView view;

    public UnregisteredPlayerCheckinViewLambda(UnregisteredPlayerCheckinView unregisteredPlayerCheckinView, int i) {
        this.lambdaId = i;
        this.view = unregisteredPlayerCheckinView;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.lambdaId;
        UnregisteredPlayerCheckinView unregisteredPlayerCheckinView = this.view;
        // Id 0 selects closure0. Any other id, whether 1, negative or large, selects closure1.
        switch (i) {
            case 0:
                return UnregisteredPlayerCheckinView.closure0(unregisteredPlayerCheckinView);
            default:
                return UnregisteredPlayerCheckinView.closure1(unregisteredPlayerCheckinView);
        }
    }
}
