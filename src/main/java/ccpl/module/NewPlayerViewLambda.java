/*
 * Lets one Function0 class stand for five NewPlayerView callbacks. The captured view goes to the
 * static closure helper that the stored id names, and that helper's return value is returned.
 */
package ccpl.module;

import kotlin.jvm.functions.Function0;

public final class NewPlayerViewLambda implements Function0 {
    public final int lambdaId;
    /**
     * The view passed to every helper this instance calls.
     */
    public final NewPlayerView view;

    public NewPlayerViewLambda(NewPlayerView newPlayerView, int i) {
        this.lambdaId = i;
        this.view = newPlayerView;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.lambdaId;
        NewPlayerView newPlayerView = this.view;
        // 0 through 3 are matched exactly. Any other id, 4 included, invokes closure4.
        switch (i) {
            case 0:
                return NewPlayerView.closure0(newPlayerView);
            case 1:
                return NewPlayerView.closure1(newPlayerView);
            case 2:
                return NewPlayerView.closure2(newPlayerView);
            case 3:
                return NewPlayerView.closure3(newPlayerView);
            default:
                return NewPlayerView.closure4(newPlayerView);
        }
    }
}
