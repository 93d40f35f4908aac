/*
 * Turns a PlayerDetailsView and an id into a no-argument function. The id decides which of two
 * static closure helpers receives the view when invoke runs.
 */
package ccpl.module;

import kotlin.jvm.functions.Function0;

public final class PlayerDetailsViewLambda implements Function0 {
    public final int lambdaId;
    /**
     * Handed unchanged to the chosen helper.
     */
    public final PlayerDetailsView view;

    public PlayerDetailsViewLambda(PlayerDetailsView playerDetailsView, int i) {
        this.lambdaId = i;
        this.view = playerDetailsView;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.lambdaId;
        PlayerDetailsView playerDetailsView = this.view;
        // Only 0 selects closure0. Any other value, 1 or otherwise, runs closure1.
        switch (i) {
            case 0:
                return PlayerDetailsView.closure0(playerDetailsView);
            default:
                return PlayerDetailsView.closure1(playerDetailsView);
        }
    }
}
