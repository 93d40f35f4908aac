/*
 * Lets PlayerHistoryWebView expose three no-argument callbacks through a single Function0 class.
 * Each instance pairs the view with an id, and invoke forwards the view to the matching static
 * closure helper.
 */
package ccpl.module;

import kotlin.jvm.functions.Function0;

public final class PlayerHistoryWebViewLambda implements Function0 {
    public final int lambdaId;
    /**
     * Shared argument for every helper call made by this instance.
     */
    public final PlayerHistoryWebView view;

    public PlayerHistoryWebViewLambda(PlayerHistoryWebView playerHistoryWebView, int i) {
        this.lambdaId = i;
        this.view = playerHistoryWebView;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.lambdaId;
        PlayerHistoryWebView playerHistoryWebView = this.view;
        // Ids 0 and 1 are handled explicitly. Id 2 and any other value fall to closure2.
        switch (i) {
            case 0:
                return PlayerHistoryWebView.closure0(playerHistoryWebView);
            case 1:
                return PlayerHistoryWebView.closure1(playerHistoryWebView);
            default:
                return PlayerHistoryWebView.closure2(playerHistoryWebView);
        }
    }
}
