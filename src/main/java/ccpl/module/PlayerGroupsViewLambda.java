/*
 * Wraps a PlayerGroupsView so it can supply two different no-argument callbacks through one class.
 * invoke uses the stored id to pick the static closure helper that receives the view.
 */
package ccpl.module;

import kotlin.jvm.functions.Function0;

public final class PlayerGroupsViewLambda implements Function0 {
    public final int lambdaId;
    /**
     * The view passed to both possible helpers.
     */
    public final PlayerGroupsView view;

    public PlayerGroupsViewLambda(PlayerGroupsView playerGroupsView, int i) {
        this.lambdaId = i;
        this.view = playerGroupsView;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.lambdaId;
        PlayerGroupsView playerGroupsView = this.view;
        // Id 0 runs closure0. All other ids, including out-of-range ones, run closure1.
        switch (i) {
            case 0:
                return PlayerGroupsView.closure0(playerGroupsView);
            default:
                return PlayerGroupsView.closure1(playerGroupsView);
        }
    }
}
