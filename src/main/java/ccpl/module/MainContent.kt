/*
 * Holds the root composable lambda. It syncs the system bars with the theme, derives a content
 * context, and composes CCPLRootView centered in a full-size box. The top app bar is centered, and
 * its scrolled color matches the surface color.
 */
package ccpl.module

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import skip.ui.ComposeContext

object MainContent {

    val rootViewContent: @Composable (ComposeContext) -> Unit = { context ->
        SyncSystemBarsWithTheme()
        val contentContext = context.content()
        Box(modifier = context.modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            // The top bar options are copied rather than replaced, so only colors and alignment
            // change. The view composes with contentContext, not the outer context.
            CCPLRootView().material3TopAppBar { options ->
                options.copy(
                    colors = TopAppBarDefaults.topAppBarColors(scrolledContainerColor = MaterialTheme.colorScheme.surface),
                    preferCenterAlignedStyle = true
                )
            }.Compose(contentContext)
        }
    }
}
