package skip.ui;

import androidx.compose.material3.SwipeToDismissBoxState;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * Serves two row renderers from one class. The selector chosen at construction picks the path, and
 * the other captured values go unchanged to either path.
 */
public final class ListRowContent implements Function3 {
    public final int selector;
    public final Object some;

    public final List items;
    public final Renderable renderable;
    public final int position;
    public final ComposeContext context;
    public final ListStyling styling;

    public ListRowContent(Object view_id, List list, Renderable rVar, int i, ComposeContext composeContext, ListStyling listStyling, int this_$iv) {
        this.selector = this_$iv;
        this.some = view_id;
        this.items = list;
        this.renderable = rVar;
        this.position = i;
        this.context = composeContext;
        this.styling = listStyling;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int i = this.selector;
        Object obj4 = this.some;
        // Selector 0 needs some to be a Function2 and any other value needs it to be a SwipeToDismissBoxState. A
        // mismatch throws ClassCastException.
        switch (i) {
            case 0:
                Function2 function2 = (Function2) obj4;
                androidx.compose.foundation.lazy.LazyItemScope dVar = (androidx.compose.foundation.lazy.LazyItemScope) obj;
                return List.lazyItemContent(function2, items, renderable, position, context, styling, dVar, (Composer) obj2, ((Number) obj3).intValue());
            default:
                SwipeToDismissBoxState v8Var = (SwipeToDismissBoxState) obj4;
                Modifier rVar = (Modifier) obj;
                return List.rowContent(v8Var, items, renderable, position, context, styling, rVar, (Composer) obj2, ((Number) obj3).intValue());
        }
    }
}
