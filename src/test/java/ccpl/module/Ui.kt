/*
 * Runs MainActivity under Robolectric as a user would. The constructor copies everything printed
 * into printed, reloads League and runs the beforeLaunch hook, and only then sets up the activity.
 * Reads walk the unmerged Compose semantics tree of the decor view. click, type and toggle each
 * fire a semantics action and then idle the looper, so the next read sees the recomposed screen.
 * Call stop last.
 */
package ccpl.module

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.ByteArrayOutputStream
import java.io.OutputStream
import java.io.PrintStream
import java.time.Duration

/** Runs the app as a user does, and reads and drives its first screen through Compose semantics. */
class Ui(beforeLaunch: () -> Unit = {}) {
    val printed = ByteArrayOutputStream()
    val controller: ActivityController<MainActivity>
    val activity: MainActivity get() = controller.get()

    init {
        val original = System.out
        // Each byte goes both to printed and to the old stream, so output stays visible while a
        // test can still inspect it.
        System.setOut(PrintStream(object : OutputStream() {
            override fun write(b: Int) { printed.write(b); original.write(b) }
        }, true))
        League.load() // a new process: the league as this test's files folder holds it
        beforeLaunch()
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle()
    }

    // Advances the paused main looper three times by 100 ms, which runs posted and delayed work.
    fun idle() = repeat(3) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }

    private fun composeView(view: View): ViewRootForTest? =
        view as? ViewRootForTest ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { composeView(group.getChildAt(it)) } }

    private fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }

    private fun SemanticsNode.ownTexts(): List<String> = config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()

    // Uses the unmerged tree, so a text stays on its own node instead of being merged into its
    // clickable parent; throws if no Compose view is found.
    val nodes: List<SemanticsNode> get() = composeView(activity.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode.all()

    val texts: List<String> get() = nodes.flatMap { it.ownTexts() }

    /** Clicks the control that shows this text. */
    fun click(text: String, index: Int = 0) {
        var node: SemanticsNode? = nodes.filter { text in it.ownTexts() }.getOrNull(index) ?: error("No $text in $texts")
        // Climbs from the text node to the nearest ancestor that has an OnClick action.
        while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        node!!.config[SemanticsActions.OnClick].action!!()
        idle()
    }

    /** Types into the field with this label. */
    fun type(label: String, value: String) {
        val field = nodes.firstOrNull { it.config.getOrNull(SemanticsActions.SetText) != null && it.all().any { node -> label in node.ownTexts() } } ?: error("No field $label in $texts")
        field.config[SemanticsActions.SetText].action!!(AnnotatedString(value))
        idle()
    }

    /** Clicks the nth switch, check box or radio button on the screen. */
    fun toggle(index: Int) {
        // Counts nodes with a toggleable state or a selected flag, in tree order; an index past
        // the end throws.
        nodes.filter { it.config.getOrNull(SemanticsProperties.ToggleableState) != null || it.config.getOrNull(SemanticsProperties.Selected) != null }[index]
            .config[SemanticsActions.OnClick].action!!()
        idle()
    }

    fun stop() = controller.pause().stop().destroy()
}
