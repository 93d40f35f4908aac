package skip.ui;

import androidx.compose.material3.SwitchColors;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

/**
 * Composable body for a Toggle. Selector 0 renders composeContent and any other value renders
 * composeAlternateContent, both with the same captured toggle and colors.
 */
public final class ToggleContentLambda implements Function3 {
    public final int selector;
    public final Toggle toggle;
    public final SwitchColors colors;

    public ToggleContentLambda(Toggle toggle, SwitchColors colors, int selector) {
        this.selector = selector;
        this.toggle = toggle;
        this.colors = colors;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        ComposeContext context = (ComposeContext) obj;
        Composer composer = (Composer) obj2;
        // The third argument must be a non-null Number, or unboxing throws.
        int changed = ((Number) obj3).intValue();
        switch (this.selector) {
            case 0:
                return Toggle.composeContent(toggle, colors, context, composer, changed);
            default:
                return Toggle.composeAlternateContent(toggle, colors, context, composer, changed);
        }
    }
}
