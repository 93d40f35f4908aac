/*
 * Adapts one of two skip.ui.List static renderers to the Function3 interface, so a list row can be
 * passed where a three-argument composable body is expected. The selector set at construction
 * picks the branch for every later call. The items, renderable, position, context and styling
 * values are passed unchanged to either branch. Only the captured object and the meaning of the
 * first argument differ between the branches.
 */
package skip.ui;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.material3.SwipeToDismissBoxState;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ListRowContent implements Function3 {
    /**
     * Fixed per instance: 0 selects lazyItemContent, and every other value, negative ones
     * included, selects rowContent.
     */
    public final int selector;
    public final Object captured;

    public final List items;
    public final Renderable renderable;
    public final int position;
    public final ComposeContext context;
    public final ListStyling styling;

    public ListRowContent(Object captured, List list, Renderable renderable, int position, ComposeContext composeContext, ListStyling listStyling, int selector) {
        this.selector = selector;
        this.captured = captured;
        this.items = list;
        this.renderable = renderable;
        this.position = position;
        this.context = composeContext;
        this.styling = listStyling;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // Selector 0 needs captured to be a Function2 and any other value needs it to be a SwipeToDismissBoxState. A
        // mismatch throws ClassCastException.
        switch (this.selector) {
            case 0:
                Function2 separator = (Function2) this.captured;
                LazyItemScope scope = (LazyItemScope) obj;
                // The third argument is unboxed through Number, so a null there throws
                // NullPointerException before the call.
                return List.lazyItemContent(separator, items, renderable, position, context, styling, scope, (Composer) obj2, ((Number) obj3).intValue());
            default:
                SwipeToDismissBoxState state = (SwipeToDismissBoxState) this.captured;
                Modifier modifier = (Modifier) obj;
                return List.rowContent(state, items, renderable, position, context, styling, modifier, (Composer) obj2, ((Number) obj3).intValue());
        }
    }
}
