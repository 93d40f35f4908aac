package ccpl.module;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.saveable.SaveableStateHolder;

/**
 * The compiled content lambda of MainActivity's SaveableStateProvider.
 */
public final class ComposableSingletons$MainKt {
    public static Object presentRootOnDispose(SaveableStateHolder holder, Composer composer, Integer changed) {
        return MainKt.presentRootOnDispose(holder, composer, changed);
    }
}
