/*
 * Gives TabbedMachineDetailsScreen three no-argument callbacks from a single class. An instance
 * keeps the screen and an id, and invoke forwards the screen to the matching static closure helper
 * and returns its value.
 */
package ccpl.module;

import kotlin.jvm.functions.Function0;

public final class TabbedMachineDetailsScreenLambda implements Function0 {
    public final int lambdaId;
    /**
     * The screen passed to each helper call; it is never replaced after construction.
     */
    public final TabbedMachineDetailsScreen screen;

    public TabbedMachineDetailsScreenLambda(TabbedMachineDetailsScreen tabbedMachineDetailsScreen, int i) {
        this.lambdaId = i;
        this.screen = tabbedMachineDetailsScreen;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.lambdaId;
        TabbedMachineDetailsScreen tabbedMachineDetailsScreen = this.screen;
        // Ids 0 and 1 are matched. The default sends 2 and any other value to closure2.
        switch (i) {
            case 0:
                return TabbedMachineDetailsScreen.closure0(tabbedMachineDetailsScreen);
            case 1:
                return TabbedMachineDetailsScreen.closure1(tabbedMachineDetailsScreen);
            default:
                return TabbedMachineDetailsScreen.closure2(tabbedMachineDetailsScreen);
        }
    }
}
