// Stand-in for skip.ui (SkipUI): List and Toggle, composed through their compiled lambda classes
// ListRowContent and ToggleContentLambda.
package skip.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchColors
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.SwipeToDismissBoxState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

class ListStyling(val rowPadding: Dp = 16.dp)

class List(val rows: kotlin.collections.List<View>, val styling: ListStyling = ListStyling()) : View {
    @Composable override fun Compose(context: ComposeContext): ComposeResult {
        // All rows compose at once in a plain Column in this stub, whereas SkipUI's List lays its
        // rows out in a LazyColumn that composes only the rows on screen.
        Column(context.modifier) {
            rows.forEachIndexed { index, row ->
                ListRowContent(null, this@List, row, index, context.content(), styling, 1).invoke(Modifier, currentComposer, 0)
                if (index < rows.size - 1) HorizontalDivider()
            }
        }
        return ComposeResult.ok
    }

    companion object {
        /** A row of the lazy column, with the separator below all but the last. */
        @Composable @JvmStatic fun lazyItemContent(separator: @Composable () -> Unit, list: List, renderable: Renderable, index: Int, context: ComposeContext, styling: ListStyling, scope: LazyItemScope): Any {
            rowContent(null, list, renderable, index, context, styling, Modifier)
            if (index < list.rows.size - 1) separator()
            return ComposeResult.ok
        }

        /** The row itself; the state is that of the swipe box around it, if any. */
        @Composable @JvmStatic fun rowContent(state: SwipeToDismissBoxState?, list: List, renderable: Renderable, index: Int, context: ComposeContext, styling: ListStyling, modifier: Modifier): Any {
            Box(modifier.fillMaxWidth().padding(horizontal = styling.rowPadding, vertical = 8.dp)) { renderable.Render(context) }
            return ComposeResult.ok
        }
    }
}

class Toggle(val title: String, val isOn: Boolean, val labelsHidden: Boolean = false, val onChange: (Boolean) -> Unit) : View {
    @Composable override fun Compose(context: ComposeContext): ComposeResult =
        ToggleContentLambda(this, SwitchDefaults.colors(), if (labelsHidden) 1 else 0).invoke(context, currentComposer, 0) as ComposeResult

    companion object {
        @Composable @JvmStatic fun composeContent(toggle: Toggle, colors: SwitchColors, context: ComposeContext): ComposeResult {
            Row(context.modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                Text(toggle.title, Modifier.weight(1f))
                Switch(toggle.isOn, toggle.onChange, colors = colors)
            }
            return ComposeResult.ok
        }

        @Composable @JvmStatic fun composeAlternateContent(toggle: Toggle, colors: SwitchColors, context: ComposeContext): ComposeResult {
            Switch(toggle.isOn, toggle.onChange, context.modifier, colors = colors)
            return ComposeResult.ok
        }
    }
}
