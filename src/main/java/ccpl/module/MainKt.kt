/*
 * Sets up the app's Compose root. PresentationRootView reads the system night-mode flag and passes
 * a dark or light color scheme to PresentationRoot. Inside that root it first syncs the system
 * bars and then composes ContentView. Because SyncSystemBarsWithTheme runs under the chosen theme,
 * it reads that theme's background color.
 */
package ccpl.module

import android.content.res.Configuration
import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import skip.foundation.SkipLogger
import skip.ui.ColorScheme
import skip.ui.ComposeContext
import skip.ui.PresentationRoot

public val logger: SkipLogger = SkipLogger(subsystem = "ccpl.module", category = "CCPL")

@Composable internal fun PresentationRootView(context: ComposeContext) {
    // uiMode packs several flags, and masking with UI_MODE_NIGHT_MASK keeps only the night bits.
    // Only UI_MODE_NIGHT_YES selects the dark scheme, so an undefined night mode falls back to
    // light.
    val isSystemInDarkTheme = (LocalConfiguration.current.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
    PresentationRoot(if (isSystemInDarkTheme) ColorScheme.dark else ColorScheme.light, context = context) {
        SyncSystemBarsWithTheme()
        ContentView().Compose(it)
    }
}

@Composable internal fun SyncSystemBarsWithTheme() {
    // Choose the system bar style from the luminance of the theme background
    val backgroundBrightness = MaterialTheme.colorScheme.background.luminance()
    // Luminance runs from 0 to 1. A white background (1.0) gives dark icons through the light
    // style, and a black one (0.0) gives light icons.
    val useDarkIcons = backgroundBrightness >= 0.5f
    val systemBarStyle = if (useDarkIcons) SystemBarStyle.light(android.graphics.Color.TRANSPARENT, android.graphics.Color.TRANSPARENT) else SystemBarStyle.dark(android.graphics.Color.TRANSPARENT)
    // Outside a ComponentActivity the cast yields null, and the bar update is skipped.
    val activity = LocalContext.current as? ComponentActivity
    // The effect is keyed on the style, so enableEdgeToEdge runs again only when the style
    // changes, not on every recomposition.
    DisposableEffect(systemBarStyle) {
        activity?.enableEdgeToEdge(statusBarStyle = systemBarStyle, navigationBarStyle = systemBarStyle)
        onDispose { }
    }
}
