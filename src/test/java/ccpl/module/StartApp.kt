/*
 * Starts the app through Ui and prints the texts of its first screen. It then draws the window's
 * decor view into a bitmap, writes it as target/first-screen.png and ends the activity's
 * lifecycle.
 */
package ccpl.module

import android.graphics.Bitmap
import android.graphics.Canvas
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog
import java.io.File

/** The README's start: the app in its host, through its lifecycle, with a PNG of the first screen. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        // Sends Android log calls to the console while the test runs.
        ShadowLog.stream = System.out
        val ui = Ui()
        println("First screen: " + ui.texts.joinToString(" | "))
        val view = ui.activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        File("target/first-screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Wrote target/first-screen.png")
        ui.stop()
    }
}
