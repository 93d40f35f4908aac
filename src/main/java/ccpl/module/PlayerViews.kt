/*
 * Builds the players tab. PlayerScreen keeps a route string and a selected player name, and by
 * that route shows either the registered list or one full-screen form in its place. Each form gets
 * a close callback that returns to the list. Rows reach the forms through open, which sets the
 * player before the route. The forms read League.data and change it through League.update. Each
 * view re-binds its field states with kept on every composition, so the input survives the view
 * objects being rebuilt.
 */
package ccpl.module

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import skip.bridge.SwiftObjectNil
import skip.foundation.URL
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.List
import skip.ui.Toggle
import skip.ui.View
import skip.ui.modifier
import skip.web.WebView
import skip.web.WebViewNavigator
import skip.web.WebViewState

/** The players tab: the registered players, check-in, and adding a player. */
class PlayerScreen : View {
    /**
     * Which screen bodyContent shows; "list", or any value without a branch below, shows the
     * registered list.
     */
    internal var route = mutableStateOf("list")
    /**
     * The player name that the details, PIN and history screens work on; open sets it before the
     * route changes.
     */
    internal var selected = mutableStateOf("")

    override fun body(): View = ComposeBuilder(ComposeContentLambda(this, 23))

    /** Opens a screen about one player. */
    internal fun open(route: String, player: String) {
        // The player is set first, so the screen composed for the new route already reads the
        // right name.
        selected.value = player
        this.route.value = route
    }

    companion object {
        @Composable @JvmStatic fun bodyContent(view: PlayerScreen, context: ComposeContext): ComposeResult {
            // A new PlayerScreen is built on each composition of the tab bar, so its fields are
            // swapped for the states remembered on the first composition; without this the route
            // would fall back to "list" after every recomposition.
            view.route = kept(view.route)
            view.selected = kept(view.selected)
            // Shared close callback handed to the forms; it returns the route to the list.
            val close = PlayerScreenLambda(view, 3)
            // Each known route yields a form that is composed instead of the list, followed by an
            // early return; an unknown route yields null and falls through to the list below.
            when (view.route.value) {
                "new" -> NewPlayerView(close)
                "guest" -> UnregisteredPlayerCheckinView(close)
                "groups" -> PlayerGroupsView(close)
                "pick" -> PlayerPickerView(close) { view.open("details", it) }
                "pin" -> PlayerPinEntryView(view.selected.value, close)
                "details" -> PlayerDetailsView(view.selected.value, PlayerScreenLambda(view, 5), close)
                "history" -> PlayerHistoryWebView(view.selected.value, PlayerScreenLambda(view, 4))
                else -> null
            }?.let { return it.Compose(context) }
            Column(context.modifier.fillMaxSize()) {
                Row {
                    TextButton(onClick = { PlayerScreenLambda(view, 0)() }) { Text("New player") }
                    TextButton(onClick = { PlayerScreenLambda(view, 1)() }) { Text("Guest") }
                    TextButton(onClick = { PlayerScreenLambda(view, 2)() }) { Text("Groups") }
                    // Details first goes through the picker, whose choice is passed to open, which
                    // sets the player and moves to "details".
                    TextButton(onClick = { view.route.value = "pick" }) { Text("Details") }
                }
                // The list receives this screen so that its rows can call open.
                RegisteredPlayerListView(view).Compose(context.content())
            }
            return ComposeResult.ok
        }

        /**
         * Each closure sets one route; they back the buttons above and the callbacks given to the
         * forms.
         */
        @JvmStatic fun closure0(view: PlayerScreen): Any = run { view.route.value = "new" }
        @JvmStatic fun closure1(view: PlayerScreen): Any = run { view.route.value = "guest" }
        @JvmStatic fun closure2(view: PlayerScreen): Any = run { view.route.value = "groups" }
        @JvmStatic fun closure3(view: PlayerScreen): Any = run { view.route.value = "list" }
        @JvmStatic fun closure4(view: PlayerScreen): Any = run { view.route.value = "details" }
        @JvmStatic fun closure5(view: PlayerScreen): Any = run { view.route.value = "history" }
    }
}

/** The registered players, in the Swift half's list style. */
class RegisteredPlayerListView(val screen: PlayerScreen) : View {
    /**
     * When true, only registered players checked in to the current night are listed.
     */
    internal var checkedInOnly = mutableStateOf(false)

    override fun body(): View = ComposeBuilder(ComposeContentLambda(this, 24))

    companion object {
        @Composable @JvmStatic fun bodyContent(view: RegisteredPlayerListView, context: ComposeContext): ComposeResult {
            // Re-bound like PlayerScreen's fields, so the filter choice survives the list being
            // rebuilt.
            view.checkedInOnly = kept(view.checkedInOnly)
            val night = League.data.currentNight
            // Guests are always left out. With the filter on and no current night,
            // night?.checkedIn?.contains gives null rather than true, so the list is empty.
            val players = League.data.players.filter { it.registered && (!view.checkedInOnly.value || night?.checkedIn?.contains(it.name) == true) }
            Column(context.modifier) {
                // The toggle's new value selects closure index 0 for true or 1 for false, instead
                // of writing the state here.
                Toggle("Checked in only", view.checkedInOnly.value) { RegisteredPlayerListViewLambda(view, if (it) 0 else 1)() }.Compose(ComposeContext(Modifier.padding(horizontal = 16.dp)))
                // One PlayerCheckinView per remaining player, in League's player order.
                List(players.map { PlayerCheckinView(it.name, view.screen) }).modifier(CCPLListStyle(SwiftObjectNil, null)).Compose(context.content())
            }
            return ComposeResult.ok
        }

        @JvmStatic fun closure0(view: RegisteredPlayerListView): Any = run { view.checkedInOnly.value = true }
        @JvmStatic fun closure1(view: RegisteredPlayerListView): Any = run { view.checkedInOnly.value = false }
    }
}

/** A registered player's row: checked in for the current night after the PIN is entered. */
class PlayerCheckinView(val player: String, val screen: PlayerScreen) : View {
    override fun body(): View = ComposeBuilder(ComposeContentLambda(this, 15)).modifier(PlayerCheckinStyle(SwiftObjectNil, null))

    companion object {
        @Composable @JvmStatic fun bodyContent(view: PlayerCheckinView, context: ComposeContext): ComposeResult {
            // Read on each composition; without a current night the row shows no check-in toggle.
            val night = League.data.currentNight
            Row(context.modifier, verticalAlignment = Alignment.CenterVertically) {
                PlayerInitialsCircle(view.player).Compose(ComposeContext())
                // Tapping the name opens the details screen for this player.
                Text(view.player, Modifier.weight(1f).padding(horizontal = 8.dp).clickable { PlayerCheckinViewLambda(view, 2)() })
                // The toggle shows whether the name is in the night's checkedIn list; every change
                // goes through closure3.
                if (night != null) Toggle("Checked in", night.checkedIn.contains(view.player), labelsHidden = true) { PlayerCheckinViewLambda(view, 3)() }.Compose(ComposeContext())
            }
            return ComposeResult.ok
        }

        // Checking in asks for the PIN first, by opening the "pin" route for this player.
        @JvmStatic fun closure0(view: PlayerCheckinView): Any = view.screen.open("pin", view.player)
        // Checking out needs no PIN: the name is simply removed from the current night.
        @JvmStatic fun closure1(view: PlayerCheckinView): Any = League.update { currentNight?.checkedIn?.remove(view.player) }
        @JvmStatic fun closure2(view: PlayerCheckinView): Any = view.screen.open("details", view.player)
        // The current state decides: a checked-in player is removed (index 1), and anyone else is
        // sent to PIN entry (index 0).
        @JvmStatic fun closure3(view: PlayerCheckinView): Any = PlayerCheckinViewLambda(view, if (League.currentNight?.checkedIn?.contains(view.player) == true) 1 else 0)()!!
    }
}

/** Checks in a guest by name. */
class UnregisteredPlayerCheckinView(val close: Function0<Any?>) : View {
    /**
     * The typed guest name; body re-binds it with kept.
     */
    internal var name = mutableStateOf("")
    /**
     * The message shown when check-in is refused; an empty string hides the error line.
     */
    internal var error = mutableStateOf("")

    /**
     * Built inline, with the fields re-bound at the start of each composition so that a rebuilt
     * view keeps its input.
     */
    override fun body(): View = ComposeBuilder { context ->
        name = kept(name)
        error = kept(error)
        Column(context.modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            OutlinedTextField(name.value, { name.value = it }, label = { Text("Guest name") })
            if (error.value.isNotEmpty()) Text(error.value, color = MaterialTheme.colorScheme.error)
            Row {
                ActionButton("Check in guest", UnregisteredPlayerCheckinViewLambda(this@UnregisteredPlayerCheckinView, 0))
                TextButton(onClick = { UnregisteredPlayerCheckinViewLambda(this@UnregisteredPlayerCheckinView, 1)() }) { Text("Cancel") }
            }
        }
        ComposeResult.ok
    }

    companion object {
        @JvmStatic fun closure0(view: UnregisteredPlayerCheckinView): Any {
            // The name is trimmed, so "  Bo " checks in as "Bo".
            val name = view.name.value.trim()
            val night = League.currentNight
            // A missing night is reported before an empty name: empty input with no night gives
            // "Start a league night first."
            if (name.isEmpty() || night == null) return run { view.error.value = if (night == null) "Start a league night first." else "Enter a name." }
            // A registered player's name is refused, so this form does not check in a registered
            // player.
            if (League.player(name)?.registered == true) return run { view.error.value = "$name is a registered player: check in with the PIN." }
            League.update {
                // A guest is added as an unregistered player once; a returning guest reuses the
                // existing entry.
                if (player(name) == null) players.add(Player(name, registered = false))
                // The name is added once, so repeating the check-in leaves no duplicate; night is
                // the value read before update, not a fresh read.
                if (name !in night.checkedIn) night.checkedIn.add(name)
            }
            // The form closes after a successful check-in; refusals keep it open with their
            // message.
            return view.close()!!
        }

        @JvmStatic fun closure1(view: UnregisteredPlayerCheckinView): Any = view.close()!!
    }
}

/** A registered player's PIN, checked before check-in; a player without one sets it. */
class PlayerPinEntryView(val player: String, val close: Function0<Any?>) : View {
    /**
     * The typed PIN, shared by both sections through PinField.
     */
    internal var pin = mutableStateOf("")
    internal var message = mutableStateOf("")
    internal var showDigits = mutableStateOf(false)

    override fun body(): View = ComposeBuilder(ComposeContentLambda(this, 22))

    companion object {
        @Composable @JvmStatic fun bodyContent(view: PlayerPinEntryView, context: ComposeContext): ComposeResult {
            view.pin = kept(view.pin)
            view.message = kept(view.message)
            view.showDigits = kept(view.showDigits)
            Column(context.modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // Below the title, a player without a PIN, or one not found, gets the section for
                // choosing a PIN; others enter their existing one.
                Text(view.player, style = MaterialTheme.typography.titleLarge)
                (if (League.data.player(view.player)?.pin == null) RequestPinSection(view) else PinEntrySection(view)).Compose(context.content())
                // Tapping the message clears it.
                if (view.message.value.isNotEmpty()) Text(view.message.value, color = MaterialTheme.colorScheme.error, modifier = Modifier.clickable { PlayerPinEntryViewLambda(view, 6)() })
                TextButton(onClick = { PlayerPinEntryViewLambda(view, 1)() }) { Text("Cancel") }
            }
            return ComposeResult.ok
        }

        /** Check in with the entered PIN; a wrong one is refused. */
        @JvmStatic fun closure0(view: PlayerPinEntryView): Any {
            // A missing player or a null PIN never equals the typed string, so both give "Wrong
            // PIN".
            if (League.player(view.player)?.pin != view.pin.value) return run { view.message.value = "Wrong PIN" }
            // Without a current night nothing is added, yet the form still closes below; an
            // already checked-in player is not added twice.
            League.update { currentNight?.checkedIn?.let { if (view.player !in it) it.add(view.player) } }
            return view.close()!!
        }

        @JvmStatic fun closure1(view: PlayerPinEntryView): Any = view.close()!!

        /** Sets the new PIN, then checks in with it. */
        @JvmStatic fun closure2(view: PlayerPinEntryView): Any {
            // Four to eight digits are accepted, because closure4 has already cut the input to at
            // most eight digits; "123" is refused.
            if (view.pin.value.length < 4) return run { view.message.value = "A PIN has at least four digits" }
            League.update { player(view.player)?.pin = view.pin.value }
            // Reuses closure0, which now compares the PIN just stored with the same input, so the
            // player is checked in.
            return closure0(view)
        }

        @JvmStatic fun closure3(view: PlayerPinEntryView): Any = run { view.pin.value = "" }
        // Keeps only digits, and only the first eight of them: "12a34567890" becomes "12345678".
        @JvmStatic fun closure4(view: PlayerPinEntryView): Any = run { view.pin.value = view.pin.value.filter { it.isDigit() }.take(8) }
        // Flips PinField between masked and plain digits.
        @JvmStatic fun closure5(view: PlayerPinEntryView): Any = run { view.showDigits.value = !view.showDigits.value }
        @JvmStatic fun closure6(view: PlayerPinEntryView): Any = run { view.message.value = "" }
    }
}

/**
 * Shared PIN input of both sections: each keystroke is stored raw and then cleaned by closure4, so
 * after every change the field holds at most eight digits.
 */
@Composable private fun PinField(view: PlayerPinEntryView, label: String) {
    // Masked with PasswordVisualTransformation unless showDigits is on.
    OutlinedTextField(view.pin.value, { view.pin.value = it; PlayerPinEntryViewLambda(view, 4)() }, label = { Text(label) },
        visualTransformation = if (view.showDigits.value) androidx.compose.ui.text.input.VisualTransformation.None else androidx.compose.ui.text.input.PasswordVisualTransformation())
    Row {
        TextButton(onClick = { PlayerPinEntryViewLambda(view, 5)() }) { Text(if (view.showDigits.value) "Hide" else "Show") }
        TextButton(onClick = { PlayerPinEntryViewLambda(view, 3)() }) { Text("Clear") }
    }
}

/**
 * Section for a player who already has a PIN: the field, plus a button that checks in through
 * closure0.
 */
class PinEntrySection(val entry: PlayerPinEntryView) : View {
    override fun body(): View = ComposeBuilder(ComposeContentLambda(this, 14))

    companion object {
        @Composable @JvmStatic fun bodyContent(view: PinEntrySection, context: ComposeContext): ComposeResult {
            Column(context.modifier) {
                PinField(view.entry, "PIN")
                ActionButton("Check in", PlayerPinEntryViewLambda(view.entry, 0))
            }
            return ComposeResult.ok
        }
    }
}

/**
 * Section for a player without a PIN: the chosen PIN is stored and then used to check in through
 * closure2.
 */
class RequestPinSection(val entry: PlayerPinEntryView) : View {
    override fun body(): View = ComposeBuilder(ComposeContentLambda(this, 26))

    companion object {
        @Composable @JvmStatic fun bodyContent(view: RequestPinSection, context: ComposeContext): ComposeResult {
            Column(context.modifier) {
                Text("No PIN yet: choose one.")
                PinField(view.entry, "New PIN")
                ActionButton("Set PIN and check in", PlayerPinEntryViewLambda(view.entry, 2))
            }
            return ComposeResult.ok
        }
    }
}

/** A new registered player: a name and a PIN. */
class NewPlayerView(val close: Function0<Any?>) : View {
    /**
     * Name, PIN and error of the form; the PIN field only ever receives digits, at most eight.
     */
    internal var name = mutableStateOf("")
    internal var pin = mutableStateOf("")
    internal var error = mutableStateOf("")

    override fun body(): View = ComposeBuilder(ComposeContentLambda(this, 13))

    companion object {
        @Composable @JvmStatic fun bodyContent(view: NewPlayerView, context: ComposeContext): ComposeResult {
            view.name = kept(view.name)
            view.pin = kept(view.pin)
            view.error = kept(view.error)
            Column(context.modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // Editing the name clears the previous error.
                OutlinedTextField(view.name.value, { view.name.value = it; NewPlayerViewLambda(view, 3)() }, label = { Text("Name") })
                // Non-digits are dropped and the rest is cut to eight, so typing "1234567890"
                // stores "12345678".
                OutlinedTextField(view.pin.value, { view.pin.value = it.filter(Char::isDigit).take(8) }, label = { Text("PIN") })
                if (view.error.value.isNotEmpty()) Text(view.error.value, color = MaterialTheme.colorScheme.error)
                Row {
                    ActionButton("Save", NewPlayerViewLambda(view, 0))
                    TextButton(onClick = { NewPlayerViewLambda(view, 4)() }) { Text("Save and check in") }
                    TextButton(onClick = { NewPlayerViewLambda(view, 1)() }) { Text("Cancel") }
                    TextButton(onClick = { NewPlayerViewLambda(view, 2)() }) { Text("Clear") }
                }
            }
            return ComposeResult.ok
        }

        /** Adds the player; an empty or taken name, or a PIN under four digits, is refused. */
        @JvmStatic fun closure0(view: NewPlayerView): Any {
            // The trimmed name is what is both checked and stored.
            val name = view.name.value.trim()
            if (name.isEmpty()) return run { view.error.value = "Enter a name." }
            if (League.player(name) != null) return run { view.error.value = "$name is already a player." }
            // An empty PIN is allowed; one to three digits are refused.
            if (view.pin.value.length in 1..3) return run { view.error.value = "A PIN has at least four digits" }
            // An empty PIN is passed as null, so the player later gets the choose-a-PIN section at
            // first check-in.
            League.update { players.add(Player(name, view.pin.value.ifEmpty { null })) }
            return view.close()!!
        }

        @JvmStatic fun closure1(view: NewPlayerView): Any = view.close()!!
        // Clear empties the inputs but leaves any error shown.
        @JvmStatic fun closure2(view: NewPlayerView): Any = run { view.name.value = ""; view.pin.value = "" }
        @JvmStatic fun closure3(view: NewPlayerView): Any = run { view.error.value = "" }
        @JvmStatic fun closure4(view: NewPlayerView): Any {
            // Whether the name was free is read before closure0 runs, because closure0 adds the
            // player and a later check could not tell a new player from an existing one.
            val name = view.name.value.trim()
            val isNew = League.player(name) == null
            closure0(view)
            // Checks in only when the name was free and closure0 actually added it; a refused name
            // is not checked in, and a name already in checkedIn is not repeated.
            return League.update { if (isNew && player(name) != null) currentNight?.checkedIn?.let { if (name !in it) it.add(name) } }
        }
    }
}

/** A player's details, with the history page and a photo. */
class PlayerDetailsView(val player: String, val openHistory: Function0<Any?>, val back: Function0<Any?>) : View {
    override fun body(): View = ComposeBuilder(ComposeContentLambda(this, 16))

    companion object {
        @Composable @JvmStatic fun bodyContent(view: PlayerDetailsView, context: ComposeContext): ComposeResult {
            // Null when no player has this name; the status line then reads "No PIN set".
            val player = League.data.player(view.player)
            // Counts scores under this name across every night of every season.
            val scores = League.data.seasons.flatMap { it.nights }.flatMap { it.scores }.filter { it.player == view.player }
            Column(context.modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                PlayerInitialsCircle(view.player).Compose(ComposeContext())
                Text(view.player, style = MaterialTheme.typography.titleLarge)
                // Guests are tested first, so a guest never shows a PIN status.
                Text(if (player?.registered == false) "Guest" else if (player?.pin == null) "No PIN set" else "PIN set")
                Text("${scores.size} scores")
                ActionButton("History", PlayerDetailsViewLambda(view, 0))
                // The photo button ends in InsiderPhotoPickerSupport.launch through closure1.
                ActionButton("Photo", PlayerDetailsViewLambda(view, 1))
                TextButton(onClick = { view.back() }) { Text("Back") }
            }
            return ComposeResult.ok
        }

        @JvmStatic fun closure0(view: PlayerDetailsView): Any = view.openHistory()!!
        @JvmStatic fun closure1(view: PlayerDetailsView): Any = InsiderPhotoPickerSupport.launch()
    }
}

/** The night's groups, formed from the checked-in players. */
class PlayerGroupsView(val close: Function0<Any?>) : View {
    override fun body(): View = ComposeBuilder(ComposeContentLambda(this, 18))

    companion object {
        @Composable @JvmStatic fun bodyContent(view: PlayerGroupsView, context: ComposeContext): ComposeResult {
            val night = League.data.currentNight
            Column(context.modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // Without a current night only this note and the buttons are shown.
                if (night == null) Text("No league night")
                // One line per group, numbered from its index.
                night?.groups?.forEachIndexed { index, group -> PlayerGroupView(index, group).Compose(ComposeContext()) }
                Row {
                    ActionButton("Form groups", PlayerGroupsViewLambda(view, 0))
                    TextButton(onClick = { PlayerGroupsViewLambda(view, 1)() }) { Text("Done") }
                }
            }
            return ComposeResult.ok
        }

        // Forms groups for the current night; without one it does nothing and returns Unit.
        @JvmStatic fun closure0(view: PlayerGroupsView): Any = League.currentNight?.let { League.formGroups(it) } ?: Unit
        @JvmStatic fun closure1(view: PlayerGroupsView): Any = view.close()!!
    }
}

class PlayerGroupView(val index: Int, val players: kotlin.collections.List<String>) : View {
    override fun body(): View = ComposeBuilder(ComposeContentLambda(this, 17))

    companion object {
        @Composable @JvmStatic fun bodyContent(view: PlayerGroupView, context: ComposeContext): ComposeResult {
            // The index is zero-based, so the first group reads "Group 1: …".
            Text("Group ${view.index + 1}: ${view.players.joinToString(", ")}", context.modifier)
            return ComposeResult.ok
        }
    }
}

class PlayerPickerView(val close: Function0<Any?>, val pick: (String) -> Unit) : View {
    override fun body(): View = ComposeBuilder(ComposeContentLambda(this, 21))

    companion object {
        @Composable @JvmStatic fun bodyContent(view: PlayerPickerView, context: ComposeContext): ComposeResult {
            Column(context.modifier.padding(16.dp)) {
                Text("Pick a player")
                // Every player is listed, guests included, in League's order; choosing one hands
                // its name to pick.
                for (player in League.data.players) TextButton(onClick = { view.pick(player.name) }) { Text(player.name) }
                TextButton(onClick = { view.close() }) { Text("Cancel") }
            }
            return ComposeResult.ok
        }
    }
}

class PlayerInitialsCircle(val player: String) : View {
    override fun body(): View = ComposeBuilder(ComposeContentLambda(this, 20))

    companion object {
        @Composable @JvmStatic fun bodyContent(view: PlayerInitialsCircle, context: ComposeContext): ComposeResult {
            Box(context.modifier.size(40.dp).background(MaterialTheme.colorScheme.primary, CircleShape), contentAlignment = Alignment.Center) {
                // A throwaway Player is built from the name only to compute its initials.
                Text(Player(view.player).initials, color = MaterialTheme.colorScheme.onPrimary)
            }
            return ComposeResult.ok
        }
    }
}

/** The player's history page on the league site; back steps back in the page, then leaves it. */
class PlayerHistoryWebView(val player: String, val close: Function0<Any?>) : View {
    /**
     * Replaced in bodyContent by a remembered navigator that starts at url.
     */
    internal var navigator = WebViewNavigator()
    internal var state = WebViewState()

    val url: URL get() = URL(string = League.siteAddress.trimEnd('/') + "/players/" + java.net.URLEncoder.encode(player, "UTF-8").replace("+", "%20"))

    override fun body(): View = ComposeBuilder(ComposeContentLambda(this, 19))

    companion object {
        @Composable @JvmStatic fun bodyContent(view: PlayerHistoryWebView, context: ComposeContext): ComposeResult {
            // Remembered so the page and its back history survive recomposition; the navigator is
            // created once, with the url of the first composition.
            view.navigator = remember { WebViewNavigator(view.url) }
            // Keeps the first state object across recompositions, the same way kept does for
            // MutableState.
            view.state = remember { view.state }
            // System back closes the screen through close whenever the web handler below does not
            // take it.
            BackHandler { PlayerHistoryWebViewLambda(view, 1)() }
            // Enabled only while the page has back history, so back first steps through the page
            // and closes the screen only from its first page.
            WebBackHandlerComposer(enabled = view.state.canGoBack) { PlayerHistoryWebViewLambda(view, 0)() }.Compose(context)
            Column(context.modifier.fillMaxSize()) {
                Row {
                    TextButton(onClick = { PlayerHistoryWebViewLambda(view, 1)() }) { Text("Close") }
                    TextButton(onClick = { PlayerHistoryWebViewLambda(view, 2)() }) { Text("Reload") }
                }
                WebView(view.navigator, view.state).Compose(context.content())
            }
            return ComposeResult.ok
        }

        @JvmStatic fun closure0(view: PlayerHistoryWebView): Any = view.navigator.goBack()
        @JvmStatic fun closure1(view: PlayerHistoryWebView): Any = view.close()!!
        // Reload loads a freshly computed url, not the page last shown.
        @JvmStatic fun closure2(view: PlayerHistoryWebView): Any = view.navigator.load(view.url)
    }
}
