/*
 * Provides seven no-argument PlayerPinEntryView callbacks through one class. The constructor
 * captures the view and an id. invoke calls the numbered static closure helper with the view and
 * returns whatever it produces.
 */
package ccpl.module;

import kotlin.jvm.functions.Function0;

public final class PlayerPinEntryViewLambda implements Function0 {
    public final int lambdaId;
    /**
     * Passed unchanged to each closure helper.
     */
    public final PlayerPinEntryView view;

    public PlayerPinEntryViewLambda(PlayerPinEntryView playerPinEntryView, int i) {
        this.lambdaId = i;
        this.view = playerPinEntryView;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.lambdaId;
        PlayerPinEntryView playerPinEntryView = this.view;
        // Ids 0 to 5 map directly onto closure0 to closure5. The default branch handles 6 and
        // every other id, so a typo such as 7 still runs closure6 without error.
        switch (i) {
            case 0:
                return PlayerPinEntryView.closure0(playerPinEntryView);
            case 1:
                return PlayerPinEntryView.closure1(playerPinEntryView);
            case 2:
                return PlayerPinEntryView.closure2(playerPinEntryView);
            case 3:
                return PlayerPinEntryView.closure3(playerPinEntryView);
            case 4:
                return PlayerPinEntryView.closure4(playerPinEntryView);
            case 5:
                return PlayerPinEntryView.closure5(playerPinEntryView);
            default:
                return PlayerPinEntryView.closure6(playerPinEntryView);
        }
    }
}
