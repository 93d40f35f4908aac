/*
 * Composes the presentation root view and, in a SideEffect that runs after every successful
 * composition, removes the saved state held under the key true; a separate entry point re-runs
 * SyncSystemBarsWithTheme.
 */
package ccpl.module

import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.saveable.SaveableStateHolder
import skip.ui.ComposeContext

/** The restart of SyncSystemBarsWithTheme. */
@Composable fun recompose(changed: Int): Any = SyncSystemBarsWithTheme()

/** MainActivity's saved-state content: the root view, whose saved state is dropped once composed. */
@Composable fun presentRootOnDispose(saveableStateHolder: SaveableStateHolder): Any {
    PresentationRootView(ComposeContext())
    SideEffect { saveableStateHolder.removeState(true) }
    return Unit
}
