/*
 * Robolectric tests that drive the app through its visible texts and check the outcome on screen,
 * in League's data or in printed output. They cover the order of launch callbacks, status-bar
 * icons in day and night mode, tab switching, persistence across a restart, player and guest
 * check-in with PINs, group forming, the photo pick, a full league night and the history web page.
 */
package ccpl.module

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.core.view.WindowCompat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/**
 * True when the status-bar icons are set dark for a light background; day mode expects true, night
 * mode false.
 */
private fun lightBars(ui: Ui) = WindowCompat.getInsetsController(ui.activity.window, ui.activity.window.decorView).isAppearanceLightStatusBars
/**
 * Fills and saves the new-player form from the Players tab; a refused entry leaves the form open
 * with its error.
 */
private fun addPlayer(ui: Ui, name: String, pin: String) {
    ui.click("New player")
    ui.type("Name", name)
    ui.type("PIN", pin)
    ui.click("Save")
}

@RunWith(RobolectricTestRunner::class)
class LaunchReachesTheSwiftHalfInOrderTest {
    @Test
    fun launchReachesTheSwiftHalfInOrder() {
        val ui = Ui { RuntimeEnvironment.getApplication().onCreate() }
        ui.stop()
        // Only lines with the delegate prefix are kept, so other output cannot disturb the order
        // check.
        val calls = ui.printed.toString().lines().filter { it.startsWith("CCPLAppDelegate.") }
        // List equality requires each of the six callbacks exactly once, in this order.
        assertEquals(listOf("onInit", "onLaunch", "onResume", "onPause", "onStop", "onDestroy").map { "CCPLAppDelegate.$it" }, calls)
    }
}

@RunWith(RobolectricTestRunner::class)
class DayModeGivesTheLightSchemeAndDarkIconsTest {
    @Test
    fun dayModeGivesTheLightSchemeAndDarkIcons() = assertTrue(lightBars(Ui()))
}

@RunWith(RobolectricTestRunner::class)
class NightModeGivesTheDarkSchemeAndLightIconsTest {
    /**
     * The night qualifier switches the configuration to night mode, so light icons, meaning false,
     * are expected.
     */
    @Test
    @Config(qualifiers = "night")
    fun nightModeGivesTheDarkSchemeAndLightIcons() = assertFalse(lightBars(Ui()))
}

@RunWith(RobolectricTestRunner::class)
class TabsSwitchTheContentTest {
    @Test
    fun tabsSwitchTheContent() {
        val ui = Ui()
        assertTrue(ui.texts.containsAll(listOf("League Night", "Players", "Seasons", "Settings", "Start league night")))
        ui.click("Players")
        assertTrue("New player" in ui.texts)
        ui.click("Seasons")
        assertTrue("Add season" in ui.texts)
        ui.click("Settings")
        assertTrue("League site address" in ui.texts)
        ui.click("League Night")
        assertTrue("Start league night" in ui.texts)
    }
}

@RunWith(RobolectricTestRunner::class)
class DataSavedInOneRunIsThereAfterARestartTest {
    @Test
    fun dataSavedInOneRunIsThereAfterARestart() {
        val ui = Ui()
        ui.click("Players")
        addPlayer(ui, "Ann Lee", "1234")
        ui.stop()
        // Loading again after the stop must bring back the PIN saved in the first run.
        League.load()
        assertEquals("1234", League.player("Ann Lee")?.pin)
    }
}

@RunWith(RobolectricTestRunner::class)
class PlayersAreAddedAndCheckedInWithTheirPinTest {
    @Test
    fun playersAreAddedAndCheckedInWithTheirPin() {
        val ui = Ui()
        ui.click("Start league night")
        ui.click("Players")
        ui.click("New player")
        // Saving with no name is refused before any other check.
        ui.click("Save")
        assertTrue("Enter a name." in ui.texts)
        ui.click("Cancel")
        // A two-digit PIN is refused, and the form stays open for the next entry.
        addPlayer(ui, "Ann Lee", "12")
        assertTrue("A PIN has at least four digits" in ui.texts)
        // Ten digits are cut to eight by the PIN field, so Ann Lee's PIN is stored as 12345678.
        ui.type("PIN", "1234567890")
        ui.click("Save")
        ui.click("New player")
        ui.type("Name", "Ann Lee")
        // Ann Lee already exists, so Save and check in is refused and nobody is checked in.
        ui.click("Save and check in")
        assertTrue("Ann Lee is already a player." in ui.texts)
        ui.click("Cancel")
        ui.click("Guest")
        ui.type("Guest name", "Ann Lee")
        // A registered name is refused on the guest form, so checkedIn stays empty.
        ui.click("Check in guest")
        ui.click("Cancel")
        assertTrue(League.currentNight!!.checkedIn.isEmpty())
        // The first toggle on the list is the checked-in-only filter; the second is Ann Lee's row
        // toggle, which sends her to PIN entry.
        ui.toggle(1)
        ui.type("PIN", "9999")
        ui.click("Check in")
        assertTrue("Wrong PIN" in ui.texts)
        // The PIN field cuts these ten digits to 12345678 as well, so they match the stored PIN.
        ui.type("PIN", "1234567890")
        ui.click("Check in")
        assertEquals(listOf("Ann Lee"), League.currentNight!!.checkedIn)
        // The name opens details and Back returns to the list; Details goes through the picker,
        // whose Cancel also returns to the list.
        ui.click("Ann Lee")
        ui.click("Back")
        ui.click("Details")
        ui.click("Cancel")
        assertTrue("New player" in ui.texts)
    }
}

@RunWith(RobolectricTestRunner::class)
class GroupsAreFormedFromTheCheckedInPlayersTest {
    @Test
    fun groupsAreFormedFromTheCheckedInPlayers() {
        val ui = Ui()
        ui.click("Start league night")
        // Five names are checked in directly; the expected groups alternate them, A, C, E and then
        // B, D.
        League.update { currentNight!!.checkedIn.addAll(listOf("A", "B", "C", "D", "E")) }
        ui.click("Players")
        ui.click("Groups")
        ui.click("Form groups")
        assertTrue(ui.texts.containsAll(listOf("Group 1: A, C, E", "Group 2: B, D")))
    }
}

@RunWith(RobolectricTestRunner::class)
class APickedPhotoReachesTheSwiftHalfAsACachedCopyTest {
    @Test
    fun aPickedPhotoReachesTheSwiftHalfAsACachedCopy() {
        val ui = Ui()
        League.update { players.add(Player("Ann Lee", "1234")) }
        ui.click("Players")
        ui.click("Ann Lee")
        ui.click("Photo")
        val picked = File.createTempFile("photo", ".png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        val shadow = shadowOf(ui.activity)
        // A cancelled pick must report nothing.
        shadow.receiveResult(shadow.nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        ui.idle()
        assertFalse("photoPicked" in ui.printed.toString())
        ui.click("Photo")
        // An accepted pick hands over a file URI; the reported path must lie in the app's cache
        // directory and hold the same bytes.
        shadow.receiveResult(shadow.nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        ui.idle()
        val path = ui.printed.toString().lines().single { it.startsWith("InsiderPhotoPicker.photoPicked ") }.substringAfter(' ')
        assertTrue(path.startsWith(ui.activity.cacheDir.absolutePath))
        assertEquals(listOf<Byte>(1, 2, 3), File(path).readBytes().toList())
    }
}

@RunWith(RobolectricTestRunner::class)
class ALeagueNightRunsFromMachinesToScoresTest {
    @Test
    fun aLeagueNightRunsFromMachinesToScores() {
        val ui = Ui()
        ui.click("Start league night")
        ui.click("Machines")
        ui.click("New machine")
        ui.click("Add machine")
        assertTrue("Enter a machine name." in ui.texts)
        for (name in listOf("Medieval Madness", "Twilight Zone", "Eight Ball")) {
            ui.type("Machine name", name)
            ui.click("Add machine")
            ui.click("New machine")
        }
        ui.click("Cancel")
        ui.toggle(0)
        ui.toggle(1)
        ui.click("Done")
        League.update { currentNight!!.checkedIn.addAll(listOf("Ann", "Xi", "Bob", "Yu", "Zo")) }
        ui.click("Form groups")
        ui.click("1.")
        ui.click("Scoring")
        // A number with a thousands separator, such as 12,000, is accepted.
        ui.type("Score of Ann", "12,000")
        ui.click("Save")
        // A non-number is refused with "Not a number"; moving to the next entry and back clears
        // that message.
        ui.type("Score of Bob", "lots")
        ui.click("Save", 1)
        assertTrue("Not a number" in ui.texts)
        ui.click("›")
        assertFalse("Not a number" in ui.texts)
        ui.click("‹")
        ui.type("Score of Bob", "45000")
        ui.click("Save", 1)
        ui.type("Score of Ann", "50000")
        ui.click("Save")
        ui.click("Scores")
        // Only the ranked lines are compared: highest score first, shown with thousands
        // separators.
        assertEquals(listOf("1. Ann: 50,000", "2. Bob: 45,000"), ui.texts.filter { it.matches(Regex("\\d+\\. .*")) })
        ui.click("Replace machine")
        ui.toggle(0)
        ui.click("Replace")
        // The machine list expected after the replacement.
        assertEquals(listOf("Eight Ball", "Twilight Zone"), League.currentNight!!.machines)
    }
}

@RunWith(RobolectricTestRunner::class)
class TheHistoryPageUsesTheSettingsAddressAndBackStepsThroughItTest {
    @Test
    fun theHistoryPageUsesTheSettingsAddressAndBackStepsThroughIt() {
        val ui = Ui()
        League.update { players.add(Player("Ann Lee")) }
        ui.click("Settings")
        // The trailing slash here must not double up in the page URL.
        ui.type("League site address", "https://pins.example.net/")
        ui.click("Players")
        ui.click("Ann Lee")
        ui.click("History")
        // Walks the view tree level by level until a level is empty, and returns the first WebView
        // found.
        fun shownWebView() = generateSequence(listOf(ui.activity.window.decorView)) { views -> views.flatMap { (it as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).map(g::getChildAt) } ?: emptyList() }.ifEmpty { null } }
            .flatten().filterIsInstance<android.webkit.WebView>().first()
        val webView = shownWebView()
        assertEquals("https://pins.example.net/players/Ann%20Lee", shadowOf(webView).lastLoadedUrl)
        val page = "https://pins.example.net/players/Ann%20Lee"
        // Two history entries plus the load callbacks give the page back history.
        shadowOf(webView).pushEntryToHistory(page)
        shadowOf(webView).pushEntryToHistory("$page/night/1")
        shadowOf(webView).performSuccessfulPageLoadClientCallbacks()
        webView.loadUrl("$page/night/1")
        ui.idle()
        ui.activity.onBackPressedDispatcher.onBackPressed()
        // Back with history steps back in the page once without closing it.
        assertEquals(1, shadowOf(webView).goBackInvocations)
        webView.loadUrl(page)
        ui.idle()
        ui.activity.onBackPressedDispatcher.onBackPressed()
        ui.idle()
        // Back on the first page closes the history screen instead, so goBack is not called again
        // and the details screen with History is shown.
        assertEquals(1, shadowOf(webView).goBackInvocations)
        assertTrue("History" in ui.texts)
        ui.click("History")
        val failedView = shownWebView()
        val failed = object : android.webkit.WebResourceRequest {
            override fun getUrl() = Uri.parse(page)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        val client = shadowOf(failedView).webViewClient
        // A host-lookup error for the main frame must show the failure text.
        client.onReceivedError(failedView, failed, object : android.webkit.WebResourceError() {
            override fun getErrorCode() = android.webkit.WebViewClient.ERROR_HOST_LOOKUP
            override fun getDescription() = "offline"
        })
        ui.idle()
        assertTrue("The page could not be loaded." in ui.texts)
        ui.click("Reload")
        // Reload starts a new page load, which clears the failure text.
        client.onPageStarted(failedView, page, null)
        ui.idle()
        assertFalse("The page could not be loaded." in ui.texts)
    }
}
