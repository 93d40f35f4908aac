// Stand-in for skip.lib (SkipLib), which no registry serves: the Swift value semantics and
// standard library calls that the project's code uses.
package skip.lib

typealias Bool = Boolean

interface SwiftProjecting {
    fun Swift_projection(options: Int): () -> Any
}

interface Error

class NullReturnException : Exception()

/** A Swift struct: copied by sref, and reporting each finished mutation to supdate. */
interface MutableStruct {
    var supdate: ((Any) -> Unit)?
    var smutatingcount: Int
    fun scopy(): MutableStruct
}

fun MutableStruct.willmutate() {
    smutatingcount += 1
}

fun MutableStruct.didmutate() {
    smutatingcount -= 1
    if (smutatingcount == 0) supdate?.invoke(this)
}

/** A struct gives a copy whose changes reach onupdate; any other value is itself. */
@Suppress("UNCHECKED_CAST")
fun <T> T.sref(onupdate: ((T) -> Unit)? = null): T {
    if (this !is MutableStruct) return this
    val copy = scopy()
    if (onupdate != null) copy.supdate = { onupdate(it as T) }
    return copy as T
}

class InOut<T>(private val get: () -> T, private val set: (T) -> Unit) {
    var value: T
        get() = get()
        set(newValue) = set(newValue)
}

object Hasher {
    fun combine(result: Int, value: Any?): Int = 31 * result + (value?.hashCode() ?: 0)
}

data class Tuple2<out E0, out E1>(val element0: E0, val element1: E1)

data class CGPoint(val x: Double = 0.0, val y: Double = 0.0)

sealed class Result<out Success, out Failure> {
    class success<Success>(val value: Success) : Result<Success, Nothing>()
    class failure<Failure>(val error: Failure) : Result<Nothing, Failure>()
}

class CheckedContinuation<T, E>(private val continuation: kotlin.coroutines.Continuation<T>) {
    fun resume(with: Result<T, E>) {
        when (with) {
            is Result.success -> continuation.resumeWith(kotlin.Result.success(with.value))
            is Result.failure -> continuation.resumeWith(kotlin.Result.failure(with.error as? Throwable ?: IllegalStateException("$with.error")))
        }
    }
}

/**
 * Kotlin's toInt clamps out-of-range values and maps NaN to 0, where Swift's Int(_:) traps.
 */
fun Int(value: Double): Int = value.toInt()
fun Int(value: String): Int? = value.toIntOrNull()
fun String(value: Any): String = value.toString()
val Int.Companion.max: Int get() = Int.MAX_VALUE
val Int.Companion.min: Int get() = Int.MIN_VALUE
fun <T : Comparable<T>> max(a: T, b: T): T = if (a >= b) a else b

/** Rounds half away from zero, as Swift does. */
fun Double.rounded(): Double = if (this < 0) -Math.floor(-this + 0.5) else Math.floor(this + 0.5)

// Swift String API; an index is an Int offset
val String.isEmpty: Boolean get() = length == 0
/**
 * Counts UTF-16 code units, while Swift counts characters, so emoji and combined letters count
 * higher here.
 */
val String.count: Int get() = length
val String.startIndex: Int get() = 0
val String.endIndex: Int get() = length
fun String.hasPrefix(prefix: String): Boolean = startsWith(prefix)
fun String.hasSuffix(suffix: String): Boolean = endsWith(suffix)
fun String.lowercased(): String = lowercase()
fun String.index(after: Int): Int = after + 1
fun String.index(i: Int, offsetBy: Int): Int = i + offsetBy
fun String.firstIndex(of: Char): Int? = indexOf(of).takeIf { it >= 0 }
/**
 * Keeps empty pieces, while Swift's split omits them by default.
 */
fun String.split(separator: String): Array<String> = Array(split(separator, ignoreCase = false))

/** Open range ends (Int.min, Int.max) stand for the string's start and end. */
operator fun String.get(range: IntRange): String =
    substring(maxOf(range.first, 0), minOf(range.last.toLong() + 1, length.toLong()).toInt())
