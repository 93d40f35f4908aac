/*
 * Packs a PlayerCheckinView and an id into a no-argument Kotlin function. invoke routes the view
 * to one of four static closure helpers and returns the result.
 */
package ccpl.module;

import kotlin.jvm.functions.Function0;

public final class PlayerCheckinViewLambda implements Function0 {
    public final int lambdaId;
    /**
     * Passed to the selected helper on each invocation.
     */
    public final PlayerCheckinView view;

    public PlayerCheckinViewLambda(PlayerCheckinView playerCheckinView, int i) {
        this.lambdaId = i;
        this.view = playerCheckinView;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.lambdaId;
        PlayerCheckinView playerCheckinView = this.view;
        // Explicit cases exist for 0, 1 and 2. The default sends 3 and every unexpected id to
        // closure3.
        switch (i) {
            case 0:
                return PlayerCheckinView.closure0(playerCheckinView);
            case 1:
                return PlayerCheckinView.closure1(playerCheckinView);
            case 2:
                return PlayerCheckinView.closure2(playerCheckinView);
            default:
                return PlayerCheckinView.closure3(playerCheckinView);
        }
    }
}
