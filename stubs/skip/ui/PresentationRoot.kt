// Stand-in for skip.ui (SkipUI): the root that every presentation composes in.
package skip.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsTopHeight
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.fillMaxSize

/** A Material 3 theme of the given scheme, on its background, around the content. */
@Composable fun PresentationRoot(defaultColorScheme: ColorScheme, context: ComposeContext, content: @Composable (ComposeContext) -> Unit) {
    MaterialTheme(colorScheme = if (defaultColorScheme == ColorScheme.dark) darkColorScheme() else lightColorScheme()) {
        Surface(context.modifier.fillMaxSize(), color = MaterialTheme.colorScheme.background) {
            content(context.content())
        }
    }
}

/** The spacer over the content that keeps it below the status bar. */
@Composable fun b(changed: Int): ComposeResult {
    Spacer(Modifier.windowInsetsTopHeight(WindowInsets.statusBars))
    return ComposeResult.ok
}
