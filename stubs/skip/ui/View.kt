// Stand-in for skip.ui (SkipUI), which no registry serves: the view protocol, its Compose
// context and the few views and modifiers that the project's code uses.
package skip.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.key
import androidx.compose.ui.Modifier

interface Renderable {
    @Composable fun Render(context: ComposeContext)
}

interface View : Renderable {
    fun body(): View = throw NotImplementedError("${this::class.simpleName} has no body")

    /** Each kind of view composes in a group of its own, so its remembered state stays its own. */
    @Composable fun Compose(context: ComposeContext): ComposeResult = key(this::class) { body().Compose(context) }

    @Composable override fun Render(context: ComposeContext) {
        Compose(context)
    }

    /** This view with the options of the top bars drawn inside it. */
    fun material3TopAppBar(options: @Composable (Material3TopAppBarOptions) -> Material3TopAppBarOptions): View = ComposeBuilder { context ->
        CompositionLocalProvider(LocalTopAppBarOptions provides options) { this.Compose(context) }
        ComposeResult.ok
    }
}

class ComposeResult {
    companion object {
        val ok = ComposeResult()
    }
}

class ComposeContext(val modifier: Modifier = Modifier) {
    /** The context for a view's content: the modifier stays with the view itself. */
    fun content(): ComposeContext = ComposeContext()
}

interface ContentComposer {
    @Composable fun Compose(context: ComposeContext)
}

interface ViewModifier {
    fun body(content: View): View
}

fun View.modifier(modifier: ViewModifier): View = modifier.body(this)

/** A view composed by a lambda, or by a compiled lambda class: a Function3(context, Composer, changed). */
class ComposeBuilder(private val content: @Composable (ComposeContext) -> ComposeResult) : View {
    @Composable override fun Compose(context: ComposeContext): ComposeResult = content(context)
}

fun ComposeBuilder(content: Function3<ComposeContext, Composer, Int, Any?>): ComposeBuilder = ComposeBuilder { context -> content(context, currentComposer, 0) as ComposeResult }
