/*
 * Lets RegisteredPlayerListView supply two no-argument callbacks using one class. invoke hands the
 * captured view to one of two static closure helpers according to the stored id.
 */
package ccpl.module;

import kotlin.jvm.functions.Function0;

public final class RegisteredPlayerListViewLambda implements Function0 {
    public final int lambdaId;
    /**
     * Passed to whichever helper the id picks.
     */
    public final RegisteredPlayerListView view;

    public RegisteredPlayerListViewLambda(RegisteredPlayerListView registeredPlayerListView, int i) {
        this.lambdaId = i;
        this.view = registeredPlayerListView;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.lambdaId;
        RegisteredPlayerListView registeredPlayerListView = this.view;
        // Only 0 is matched. Every other id runs closure1, including negative values.
        switch (i) {
            case 0:
                return RegisteredPlayerListView.closure0(registeredPlayerListView);
            default:
                return RegisteredPlayerListView.closure1(registeredPlayerListView);
        }
    }
}
