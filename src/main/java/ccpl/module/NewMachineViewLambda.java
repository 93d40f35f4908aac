/*
 * Gives NewMachineView six no-argument callbacks from one class. An instance captures the view and
 * an id, and invoke forwards the view to the matching static closure helper and returns its
 * result.
 */
package ccpl.module;

import kotlin.jvm.functions.Function0;

public final class NewMachineViewLambda implements Function0 {
    public final int lambdaId;
    /**
     * Handed to each helper call unchanged.
     */
    public final NewMachineView view;

    public NewMachineViewLambda(NewMachineView newMachineView, int i) {
        this.lambdaId = i;
        this.view = newMachineView;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.lambdaId;
        NewMachineView newMachineView = this.view;
        // Ids 0 to 4 call closure0 to closure4. The default runs closure5 for id 5 and for
        // anything outside 0 to 4, such as 6 or a negative id.
        switch (i) {
            case 0:
                return NewMachineView.closure0(newMachineView);
            case 1:
                return NewMachineView.closure1(newMachineView);
            case 2:
                return NewMachineView.closure2(newMachineView);
            case 3:
                return NewMachineView.closure3(newMachineView);
            case 4:
                return NewMachineView.closure4(newMachineView);
            default:
                return NewMachineView.closure5(newMachineView);
        }
    }
}
