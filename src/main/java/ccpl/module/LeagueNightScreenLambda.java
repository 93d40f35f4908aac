/*
 * Lets LeagueNightScreen hand out up to nine distinct no-argument callbacks while using a single
 * class. Each instance keeps the screen and an id. invoke dispatches to the numbered static
 * closure helper and returns its result, which may be a Unit-like value or data, depending on that
 * helper.
 */
package ccpl.module;

import kotlin.jvm.functions.Function0;

public final class LeagueNightScreenLambda implements Function0 {
    /**
     * Fixed for the life of the instance, so one object always runs the same helper.
     */
    public final int lambdaId;
    public final LeagueNightScreen screen;

    public LeagueNightScreenLambda(LeagueNightScreen leagueNightScreen, int i) {
        this.lambdaId = i;
        this.screen = leagueNightScreen;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.lambdaId;
        LeagueNightScreen leagueNightScreen = this.screen;
        // Ids 0 to 7 map one-to-one onto closure0 to closure7. The default branch takes 8 and
        // every other value, so an id such as 12 or -1 quietly runs closure8 instead of failing.
        switch (i) {
            case 0:
                return LeagueNightScreen.closure0(leagueNightScreen);
            case 1:
                return LeagueNightScreen.closure1(leagueNightScreen);
            case 2:
                return LeagueNightScreen.closure2(leagueNightScreen);
            case 3:
                return LeagueNightScreen.closure3(leagueNightScreen);
            case 4:
                return LeagueNightScreen.closure4(leagueNightScreen);
            case 5:
                return LeagueNightScreen.closure5(leagueNightScreen);
            case 6:
                return LeagueNightScreen.closure6(leagueNightScreen);
            case 7:
                return LeagueNightScreen.closure7(leagueNightScreen);
            default:
                return LeagueNightScreen.closure8(leagueNightScreen);
        }
    }
}
