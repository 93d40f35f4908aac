/*
 * Composes an Android back handler that calls onBack for system back events while enabled is true.
 * Projection to Swift is delegated to a native call.
 */
package ccpl.module

import androidx.compose.runtime.Composable
import skip.lib.SwiftProjecting
import skip.ui.ComposeContext
import skip.ui.ContentComposer

internal class WebBackHandlerComposer(internal val enabled: Boolean, internal val onBack: () -> Unit): ContentComposer, SwiftProjecting {
    @Composable
    override fun Compose(context: ComposeContext) {
        // When enabled is false, back events pass through to other handlers.
        androidx.activity.compose.BackHandler(enabled) { onBack() }
    }

    override fun Swift_projection(options: Int): () -> Any = Swift_projectionImpl(options)
    private external fun Swift_projectionImpl(options: Int): () -> Any
}
