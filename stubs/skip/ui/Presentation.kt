// Stand-in for skip.ui (SkipUI): the presentation root, the color scheme, the application and
// the Material 3 top bar that the app draws.
package skip.ui

import android.app.Activity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarColors
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll

enum class ColorScheme { light, dark }

/** The app's launch call; nothing here reads the activity afterwards, so it keeps none. */
object UIApplication {
    /**
     * This stub's launch has an empty body, whereas SkipUI's launch records the activity on the
     * shared application for later use.
     */
    fun launch(activity: Activity) {}
}

data class Material3TopAppBarOptions(val colors: TopAppBarColors, val preferCenterAlignedStyle: Boolean = false)

internal val LocalTopAppBarOptions = compositionLocalOf<(@Composable (Material3TopAppBarOptions) -> Material3TopAppBarOptions)?> { null }


/** A titled screen: the top bar, in the material3TopAppBar options, above the root view. */
class NavigationStack(val title: String, val root: View) : View {
    /**
     * This stub shows only the root under a titled bar and has no way to push destinations,
     * whereas SkipUI's NavigationStack navigates between destinations pushed onto it.
     */
    @Composable override fun Compose(context: ComposeContext): ComposeResult {
        val defaults = Material3TopAppBarOptions(TopAppBarDefaults.topAppBarColors())
        val options = LocalTopAppBarOptions.current?.invoke(defaults) ?: defaults
        val scrollBehavior = TopAppBarDefaults.pinnedScrollBehavior()
        Scaffold(modifier = context.modifier.nestedScroll(scrollBehavior.nestedScrollConnection), topBar = {
            if (options.preferCenterAlignedStyle) {
                CenterAlignedTopAppBar(title = { Text(title) }, colors = options.colors, scrollBehavior = scrollBehavior)
            } else {
                TopAppBar(title = { Text(title) }, colors = options.colors, scrollBehavior = scrollBehavior)
            }
        }) { padding ->
            Box(Modifier.padding(padding).fillMaxSize()) { root.Compose(context.content()) }
        }
        return ComposeResult.ok
    }
}

/** The spacer under the content that keeps it above the navigation bar. */
@Composable fun I(changed: Int): ComposeResult {
    Spacer(Modifier.windowInsetsBottomHeight(WindowInsets.navigationBars))
    return ComposeResult.ok
}
