/*
 * Represents any of six PlayerScreen callbacks as a no-argument Kotlin function. The captured
 * screen goes to the static closure helper chosen by the id, and that helper's result is returned.
 */
package ccpl.module;

import kotlin.jvm.functions.Function0;

public final class PlayerScreenLambda implements Function0 {
    public final int lambdaId;
    /**
     * The screen object forwarded on every invocation.
     */
    public final PlayerScreen screen;

    public PlayerScreenLambda(PlayerScreen playerScreen, int i) {
        this.lambdaId = i;
        this.screen = playerScreen;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.lambdaId;
        PlayerScreen playerScreen = this.screen;
        // 0 to 4 reach closure0 to closure4. Id 5 and any unmatched value end in closure5.
        switch (i) {
            case 0:
                return PlayerScreen.closure0(playerScreen);
            case 1:
                return PlayerScreen.closure1(playerScreen);
            case 2:
                return PlayerScreen.closure2(playerScreen);
            case 3:
                return PlayerScreen.closure3(playerScreen);
            case 4:
                return PlayerScreen.closure4(playerScreen);
            default:
                return PlayerScreen.closure5(playerScreen);
        }
    }
}
