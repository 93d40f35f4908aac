/*
 * Represents any one of four LeagueNightMachineDetailsScreen callbacks as a no-argument Kotlin
 * function. The constructor captures the screen and an id. invoke later forwards the screen to the
 * static closure helper that matches the id and returns that helper's result.
 */
package ccpl.module;

import kotlin.jvm.functions.Function0;

public final class LeagueNightMachineDetailsScreenLambda implements Function0 {
    public final int lambdaId;
    /**
     * Passed unchanged to every helper; the class reads it but never replaces it.
     */
    public final LeagueNightMachineDetailsScreen screen;

    public LeagueNightMachineDetailsScreenLambda(LeagueNightMachineDetailsScreen leagueNightMachineDetailsScreen, int i) {
        this.lambdaId = i;
        this.screen = leagueNightMachineDetailsScreen;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.lambdaId;
        LeagueNightMachineDetailsScreen leagueNightMachineDetailsScreen = this.screen;
        // Three ids have their own case (0, 1, 2). Any other id lands in the default and calls
        // closure3, so id 3 and an out-of-range id behave alike.
        switch (i) {
            case 0:
                return LeagueNightMachineDetailsScreen.closure0(leagueNightMachineDetailsScreen);
            case 1:
                return LeagueNightMachineDetailsScreen.closure1(leagueNightMachineDetailsScreen);
            case 2:
                return LeagueNightMachineDetailsScreen.closure2(leagueNightMachineDetailsScreen);
            default:
                return LeagueNightMachineDetailsScreen.closure3(leagueNightMachineDetailsScreen);
        }
    }
}
