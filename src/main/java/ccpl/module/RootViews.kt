/*
 * Builds the app shell. CCPLRootView shows a loading screen until League reports it is loaded, and
 * then CCPLContentView, whose bottom bar switches between four tab screens by index. Views here
 * are created anew on each composition, so per-view state goes through kept, which hands back the
 * state remembered at that call site. The season and settings screens edit League data directly
 * through update, and ContentView logs when it enters and leaves composition.
 */
package ccpl.module

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.NavigationStack
import skip.ui.View

/** A button that runs one of a view's compiled closures. */
@Composable internal fun ActionButton(title: String, action: Function0<Any?>, modifier: Modifier = Modifier) {
    // Whatever the action returns is discarded.
    Button(onClick = { action() }, modifier = modifier) { Text(title) }
}

/** The view's state of this name, kept across compositions. */
@Composable internal fun <T> kept(state: MutableState<T>): MutableState<T> = remember { state }

class ContentView : View {
    override fun body(): View = ComposeBuilder { context ->
        DisposableEffect(Unit) {
            // Keyed on Unit, so this runs once when the view enters composition; the paired
            // onDispose runs when it leaves.
            ContentViewLambda(this@ContentView, 0)()
            onDispose { ContentViewLambda(this@ContentView, 1)() }
        }
        MainContent.rootViewContent(context)
        ComposeResult.ok
    }

    companion object {
        @JvmStatic fun closure0(view: ContentView): Any = logger.info("content view appeared")
        @JvmStatic fun closure1(view: ContentView): Any = logger.info("content view disappeared")
    }
}

class CCPLRootView : View {
    /**
     * The child is chosen from League.isLoaded when the body is built, inside one navigation stack
     * titled "CCPL League".
     */
    override fun body(): View = NavigationStack("CCPL League", if (League.isLoaded) CCPLContentView() else CcplLoadingView())
}

class CcplLoadingView : View {
    override fun body(): View = ComposeBuilder { context ->
        LaunchedEffect(Unit) { CcplLoadingViewLambda(this@CcplLoadingView, 0)() }
        // The LaunchedEffect above starts League.load once on entering composition; Retry below
        // calls it again.
        Column(context.modifier.padding(24.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            CircularProgressIndicator()
            // The status text comes from closure2 and is cast to String.
            Text(CcplLoadingViewLambda(this@CcplLoadingView, 2)() as String)
            TextButton(onClick = { CcplLoadingViewLambda(this@CcplLoadingView, 1)() }) { Text("Retry") }
        }
        ComposeResult.ok
    }

    companion object {
        @JvmStatic fun closure0(view: CcplLoadingView): Any = League.load()
        @JvmStatic fun closure1(view: CcplLoadingView): Any = League.load()
        @JvmStatic fun closure2(view: CcplLoadingView): Any = "Loading the league…"
    }
}

class CCPLContentView : View {
    /**
     * Selected tab: 0 League Night, 1 Players, 2 Seasons, any other value Settings.
     */
    internal var tab = mutableStateOf(0)

    override fun body(): View = ComposeBuilder { context ->
        tab = kept(tab)
        Column(context.modifier.fillMaxSize()) {
            // weight(1f) gives the screen all the height left over by the bar below.
            Column(Modifier.weight(1f)) {
                // A new screen object is made on each composition; its own state persists through
                // kept.
                when (tab.value) {
                    0 -> LeagueNightScreen()
                    1 -> PlayerScreen()
                    2 -> SeasonListScreen()
                    else -> SettingsScreen()
                }.Compose(context.content())
            }
            // The titles are in the same order as the branches above, so each item's index is the
            // tab it selects and the closure it runs.
            NavigationBar {
                listOf("League Night", "Players", "Seasons", "Settings").forEachIndexed { index, title ->
                    NavigationBarItem(selected = tab.value == index, onClick = { CCPLContentViewLambda(this@CCPLContentView, index)() }, icon = {}, label = { Text(title) })
                }
            }
        }
        ComposeResult.ok
    }

    companion object {
        /**
         * One closure per tab index, 0 to 3.
         */
        @JvmStatic fun closure0(view: CCPLContentView): Any = run { view.tab.value = 0 }
        @JvmStatic fun closure1(view: CCPLContentView): Any = run { view.tab.value = 1 }
        @JvmStatic fun closure2(view: CCPLContentView): Any = run { view.tab.value = 2 }
        @JvmStatic fun closure3(view: CCPLContentView): Any = run { view.tab.value = 3 }
    }
}

class SeasonListScreen : View {
    override fun body(): View = ComposeBuilder(ComposeContentLambda(this, 28))

    companion object {
        @Composable @JvmStatic fun bodyContent(view: SeasonListScreen, context: ComposeContext): ComposeResult {
            val league = League.data
            Column(context.modifier.padding(16.dp).verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // New seasons are named from the count: with two seasons, the next one is "Season
                // 3".
                Button(onClick = { league.update { seasons.add(Season("Season ${seasons.size + 1}")) } }) { Text("Add season") }
                for (season in league.seasons) {
                    Text(season.name)
                    for (night in season.nights) {
                        // Identity comparison: only the very object held as currentNight is
                        // marked, not an equal copy.
                        val marker = if (night === league.currentNight) " (current)" else ""
                        // Tapping a night makes it the current one.
                        TextButton(onClick = { league.makeCurrent(night) }) { Text("League night ${night.date}$marker") }
                    }
                }
            }
            return ComposeResult.ok
        }
    }
}

class SettingsScreen : View {
    override fun body(): View = ComposeBuilder(ComposeContentLambda(this, 29))

    companion object {
        @Composable @JvmStatic fun bodyContent(view: SettingsScreen, context: ComposeContext): ComposeResult {
            val league = League.data
            Column(context.modifier.padding(16.dp)) {
                // Every keystroke is written to League through update; the history page reads this
                // address when it builds its URL.
                OutlinedTextField(value = league.siteAddress, onValueChange = { address -> league.update { siteAddress = address } }, label = { Text("League site address") })
            }
            return ComposeResult.ok
        }
    }
}
