package skip.ui;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

/**
 * Composable body for a Toggle. Selector 0 renders composeContent and any other value renders
 * composeAlternateContent, both with the same captured toggle and content.
 */
public final class ToggleContentLambda implements Function3 {
    public final int selector;
    public final Toggle toggle;
    public final androidx.compose.material3.SwitchColors content;

    public ToggleContentLambda(Toggle toggle, androidx.compose.material3.SwitchColors x8Var, int this_$iv) {
        this.selector = this_$iv;
        this.toggle = toggle;
        this.content = x8Var;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int i = this.selector;
        androidx.compose.material3.SwitchColors x8Var = this.content;
        Toggle toggle = this.toggle;
        ComposeContext context = (ComposeContext) obj;
        Composer ContentComposable = (Composer) obj2;
        // The third argument must be a non-null Number, or unboxing throws.
        int i2 = ((Number) obj3).intValue();
        switch (i) {
            case 0:
                return Toggle.composeContent(toggle, x8Var, context, ContentComposable, i2);
            default:
                return Toggle.composeAlternateContent(toggle, x8Var, context, ContentComposable, i2);
        }
    }
}
