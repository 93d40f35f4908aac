/*
 * Serves as any of five MachineGroupScoringView callbacks behind one Function0 type. The
 * constructor stores the view and an id. invoke calls the static closure helper chosen by that id
 * with the stored view and returns its value unchanged.
 */
package ccpl.module;

import kotlin.jvm.functions.Function0;

public final class MachineGroupScoringViewLambda implements Function0 {
    public final int lambdaId;
    /**
     * Shared target for every closure call made by this instance.
     */
    public final MachineGroupScoringView view;

    public MachineGroupScoringViewLambda(MachineGroupScoringView machineGroupScoringView, int i) {
        this.lambdaId = i;
        this.view = machineGroupScoringView;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.lambdaId;
        MachineGroupScoringView machineGroupScoringView = this.view;
        // Ids 0 to 3 each call the matching closure. Id 4 and any unmatched value, for example 9,
        // end in closure4.
        switch (i) {
            case 0:
                return MachineGroupScoringView.closure0(machineGroupScoringView);
            case 1:
                return MachineGroupScoringView.closure1(machineGroupScoringView);
            case 2:
                return MachineGroupScoringView.closure2(machineGroupScoringView);
            case 3:
                return MachineGroupScoringView.closure3(machineGroupScoringView);
            default:
                return MachineGroupScoringView.closure4(machineGroupScoringView);
        }
    }
}
