/*
 * Wraps a MachineSelectionView with an id so one Function0 class can act as four different
 * callbacks. invoke forwards the view to the chosen static closure helper.
 */
package ccpl.module;

import kotlin.jvm.functions.Function0;

public final class MachineSelectionViewLambda implements Function0 {
    public final int lambdaId;
    /**
     * The same view instance is given to whichever helper the id selects.
     */
    public final MachineSelectionView view;

    public MachineSelectionViewLambda(MachineSelectionView machineSelectionView, int i) {
        this.lambdaId = i;
        this.view = machineSelectionView;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.lambdaId;
        MachineSelectionView machineSelectionView = this.view;
        // Cases cover 0, 1 and 2 explicitly. Id 3 and all other values reach closure3 through the
        // default.
        switch (i) {
            case 0:
                return MachineSelectionView.closure0(machineSelectionView);
            case 1:
                return MachineSelectionView.closure1(machineSelectionView);
            case 2:
                return MachineSelectionView.closure2(machineSelectionView);
            default:
                return MachineSelectionView.closure3(machineSelectionView);
        }
    }
}
