/*
 * Adapts the bodyContent function of about thirty screen and view types to a single Kotlin
 * Function3 with the shape (ComposeContext, Composer, Integer). A caller builds one instance per
 * view, giving the view object and an id. invoke then casts the captured object to the type that
 * id names and forwards all three arguments unchanged. Each case calls the static bodyContent of
 * its type, so the id and the object's type must be paired correctly when the instance is created.
 */
package ccpl.module;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class ComposeContentLambda implements Function3 {
    /**
     * Chooses the target bodyContent. Values 0 to 28 name specific types, and anything else
     * selects SettingsScreen.
     */
    public final int lambdaId;
    /**
     * The view whose body is rendered. Its runtime type must match the one the id selects, or the
     * cast in invoke throws ClassCastException.
     */
    public final Object captured;

    /**
     * Stores both values as given with no checking; a wrong pairing only fails later, when invoke
     * runs.
     */
    public ComposeContentLambda(Object obj, int i) {
        this.lambdaId = i;
        this.captured = obj;
    }

    /**
     * Arguments arrive as Object and are cast to ComposeContext, Composer and Integer in that
     * order. A call with them in a different order fails at the cast. The Integer is passed
     * through boxed, exactly as received.
     */
    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int i = this.lambdaId;
        // Worked example: an instance built with a LeagueNightScreen and id 4, invoked with (ctx,
        // composer, 0), calls LeagueNightScreen.bodyContent(screen, ctx, composer, 0) and returns
        // whatever that call returns.
        switch (i) {
            case 0:
                return LeagueNightHeader.bodyContent((LeagueNightHeader) this.captured, (ComposeContext) obj, (androidx.compose.runtime.Composer) obj2, (Integer) obj3);
            case 1:
                return LeagueNightMachineDetailsScreen.bodyContent((LeagueNightMachineDetailsScreen) this.captured, (ComposeContext) obj, (androidx.compose.runtime.Composer) obj2, (Integer) obj3);
            case 2:
                return LeagueNightMachineList.bodyContent((LeagueNightMachineList) this.captured, (ComposeContext) obj, (androidx.compose.runtime.Composer) obj2, (Integer) obj3);
            case 3:
                return LeagueNightOverlayView.bodyContent((LeagueNightOverlayView) this.captured, (ComposeContext) obj, (androidx.compose.runtime.Composer) obj2, (Integer) obj3);
            case 4:
                return LeagueNightScreen.bodyContent((LeagueNightScreen) this.captured, (ComposeContext) obj, (androidx.compose.runtime.Composer) obj2, (Integer) obj3);
            case 5:
                return MachineCardGroupBox.bodyContent((MachineCardGroupBox) this.captured, (ComposeContext) obj, (androidx.compose.runtime.Composer) obj2, (Integer) obj3);
            case 6:
                return MachineGroupOrderView.bodyContent((MachineGroupOrderView) this.captured, (ComposeContext) obj, (androidx.compose.runtime.Composer) obj2, (Integer) obj3);
            case 7:
                return MachineGroupScoringView.bodyContent((MachineGroupScoringView) this.captured, (ComposeContext) obj, (androidx.compose.runtime.Composer) obj2, (Integer) obj3);
            case 8:
                return MachineScoreListView.bodyContent((MachineScoreListView) this.captured, (ComposeContext) obj, (androidx.compose.runtime.Composer) obj2, (Integer) obj3);
            case 9:
                return MachineScoresView.bodyContent((MachineScoresView) this.captured, (ComposeContext) obj, (androidx.compose.runtime.Composer) obj2, (Integer) obj3);
            case 10:
                return MachineSelectionView.bodyContent((MachineSelectionView) this.captured, (ComposeContext) obj, (androidx.compose.runtime.Composer) obj2, (Integer) obj3);
            // This id targets a type nested inside MachineSelectionView, so captured must be a
            // MachineEraSelectionSection, not the outer view.
            case 11:
                return MachineSelectionView.MachineEraSelectionSection.bodyContent((MachineSelectionView.MachineEraSelectionSection) this.captured, (ComposeContext) obj, (androidx.compose.runtime.Composer) obj2, (Integer) obj3);
            case 12:
                return NewMachineView.bodyContent((NewMachineView) this.captured, (ComposeContext) obj, (androidx.compose.runtime.Composer) obj2, (Integer) obj3);
            case 13:
                return NewPlayerView.bodyContent((NewPlayerView) this.captured, (ComposeContext) obj, (androidx.compose.runtime.Composer) obj2, (Integer) obj3);
            case 14:
                return PinEntrySection.bodyContent((PinEntrySection) this.captured, (ComposeContext) obj, (androidx.compose.runtime.Composer) obj2, (Integer) obj3);
            case 15:
                return PlayerCheckinView.bodyContent((PlayerCheckinView) this.captured, (ComposeContext) obj, (androidx.compose.runtime.Composer) obj2, (Integer) obj3);
            case 16:
                return PlayerDetailsView.bodyContent((PlayerDetailsView) this.captured, (ComposeContext) obj, (androidx.compose.runtime.Composer) obj2, (Integer) obj3);
            case 17:
                return PlayerGroupView.bodyContent((PlayerGroupView) this.captured, (ComposeContext) obj, (androidx.compose.runtime.Composer) obj2, (Integer) obj3);
            case 18:
                return PlayerGroupsView.bodyContent((PlayerGroupsView) this.captured, (ComposeContext) obj, (androidx.compose.runtime.Composer) obj2, (Integer) obj3);
            case 19:
                return PlayerHistoryWebView.bodyContent((PlayerHistoryWebView) this.captured, (ComposeContext) obj, (androidx.compose.runtime.Composer) obj2, (Integer) obj3);
            case 20:
                return PlayerInitialsCircle.bodyContent((PlayerInitialsCircle) this.captured, (ComposeContext) obj, (androidx.compose.runtime.Composer) obj2, (Integer) obj3);
            case 21:
                return PlayerPickerView.bodyContent((PlayerPickerView) this.captured, (ComposeContext) obj, (androidx.compose.runtime.Composer) obj2, (Integer) obj3);
            case 22:
                return PlayerPinEntryView.bodyContent((PlayerPinEntryView) this.captured, (ComposeContext) obj, (androidx.compose.runtime.Composer) obj2, (Integer) obj3);
            case 23:
                return PlayerScreen.bodyContent((PlayerScreen) this.captured, (ComposeContext) obj, (androidx.compose.runtime.Composer) obj2, (Integer) obj3);
            case 24:
                return RegisteredPlayerListView.bodyContent((RegisteredPlayerListView) this.captured, (ComposeContext) obj, (androidx.compose.runtime.Composer) obj2, (Integer) obj3);
            case 25:
                return ReplaceMachineView.bodyContent((ReplaceMachineView) this.captured, (ComposeContext) obj, (androidx.compose.runtime.Composer) obj2, (Integer) obj3);
            case 26:
                return RequestPinSection.bodyContent((RequestPinSection) this.captured, (ComposeContext) obj, (androidx.compose.runtime.Composer) obj2, (Integer) obj3);
            case 27:
                return ScoreEntryForm.bodyContent((ScoreEntryForm) this.captured, (ComposeContext) obj, (androidx.compose.runtime.Composer) obj2, (Integer) obj3);
            case 28:
                return SeasonListScreen.bodyContent((SeasonListScreen) this.captured, (ComposeContext) obj, (androidx.compose.runtime.Composer) obj2, (Integer) obj3);
            // Covers id 29 as well as any unmatched value, negative ones included. An id set by
            // mistake therefore casts to SettingsScreen and fails unless captured really is one.
            default:
                return SettingsScreen.bodyContent((SettingsScreen) this.captured, (ComposeContext) obj, (androidx.compose.runtime.Composer) obj2, (Integer) obj3);
        }
    }
}
