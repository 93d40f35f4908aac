// Stand-in for skip.foundation (SkipFoundation), which no registry serves: the Foundation types
// and the process start that the project's code uses.
package skip.foundation

import android.content.Context
import android.util.Log
import java.io.File
import kotlin.reflect.KClass
import skip.lib.NullReturnException

typealias TimeInterval = Double

fun TimeInterval(seconds: Int): TimeInterval = seconds.toDouble()

class Date(timeIntervalSinceNow: TimeInterval = 0.0) : Comparable<Date> {
    val timeIntervalSince1970: TimeInterval = System.currentTimeMillis() / 1000.0 + timeIntervalSinceNow

    val timeIntervalSinceNow: TimeInterval
        get() = timeIntervalSince1970 - System.currentTimeMillis() / 1000.0

    override fun compareTo(other: Date): Int = timeIntervalSince1970.compareTo(other.timeIntervalSince1970)
    override fun equals(other: Any?): Boolean = other is Date && other.timeIntervalSince1970 == timeIntervalSince1970
    override fun hashCode(): Int = timeIntervalSince1970.hashCode()
}

/** URL(string:) throws NullReturnException where Swift's initializer gives nil. */
class URL(string: String) {
    private val uri: java.net.URI = try { java.net.URI(string) } catch (_: java.net.URISyntaxException) { throw NullReturnException() }

    val absoluteString: String get() = uri.toString()
    val host: String? get() = uri.host
    val scheme: String? get() = uri.scheme
    /**
     * Gives the raw path with percent escapes kept, while Foundation's URL.path decodes them.
     */
    val path: String get() = uri.rawPath ?: ""

    override fun equals(other: Any?): Boolean = other is URL && other.uri == uri
    override fun hashCode(): Int = uri.hashCode()
    override fun toString(): String = absoluteString
}

class URLRequest(val url: URL?)

/**
 * Takes any string, while Foundation's UUID(uuidString:) gives nil for a malformed one.
 */
class UUID(val uuidString: String = java.util.UUID.randomUUID().toString())

class CharacterSet private constructor(val contains: (Char) -> Boolean) {
    companion object {
        val whitespacesAndNewlines = CharacterSet { it.isWhitespace() }
    }
}

fun String.trimmingCharacters(in_: CharacterSet): String = trim { in_.contains(it) }

class SkipLogger(val subsystem: String, val category: String) {
    fun info(message: String) { Log.i(category, message) }
    fun warning(message: String) { Log.w(category, message) }
    fun debug(message: String) { Log.d(category, message) }
}

class Bundle(locator: KClass<*>) {
    companion object
}

class ProcessInfo {
    companion object {
        var context: Context? = null
            private set

        /**
         * Keeps the application context and loads the Swift half (libccpl.so on the class path).
         * A JNI library binds to one class loader, so each loader loads its own copy.
         */
        fun launch(context: Context) {
            this.context = context
            if (nativeLoaded) return
            val copy = File.createTempFile("ccpl", ".so").apply { deleteOnExit() }
            ProcessInfo::class.java.classLoader!!.getResourceAsStream("libccpl.so")!!.use { input -> copy.outputStream().use { input.copyTo(it) } }
            System.load(copy.absolutePath)
            nativeLoaded = true
        }

        private var nativeLoaded = false
    }
}
