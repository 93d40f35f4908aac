// Stand-in for skip.lib.Array and Dictionary (SkipLib): Swift's copy-on-assign collections.
package skip.lib

class Array<Element>(elements: Iterable<Element> = emptyList()) : MutableStruct, Iterable<Element> {
    private val storage = ArrayList<Element>()

    init {
        for (element in elements) storage.add(element.sref())
    }

    override var supdate: ((Any) -> Unit)? = null
    override var smutatingcount: Int = 0
    override fun scopy(): MutableStruct = Array(storage)

    val count: Int get() = storage.size
    val first: Element? get() = storage.firstOrNull().sref()
    val last: Element? get() = storage.lastOrNull().sref()

    operator fun get(index: Int): Element = storage[index].sref()

    operator fun set(index: Int, newValue: Element) = mutate { storage[index] = newValue.sref() }

    fun append(element: Element) = mutate { storage.add(element.sref()) }

    fun removeAll() = mutate { storage.clear() }

    fun reserveCapacity(minimumCapacity: Int) = storage.ensureCapacity(minimumCapacity)

    fun enumerated(): Array<Tuple2<Int, Element>> = Array(storage.mapIndexed { index, element -> Tuple2(index, element) })

    override fun iterator(): Iterator<Element> = storage.map { it.sref() }.iterator()

    private fun mutate(change: () -> Unit) {
        willmutate()
        change()
        didmutate()
    }

    override fun equals(other: Any?): Boolean = other is Array<*> && storage == other.storage
    override fun hashCode(): Int = storage.hashCode()
    override fun toString(): String = storage.toString()
}

fun <Element> arrayOf(vararg elements: Element): Array<Element> = Array(elements.asList())

fun Array<String>.joined(separator: String = ""): String = joinToString(separator)

class Dictionary<Key, Value>(entries: Map<Key, Value> = emptyMap()) : MutableStruct {
    private val storage = LinkedHashMap(entries)

    override var supdate: ((Any) -> Unit)? = null
    override var smutatingcount: Int = 0
    override fun scopy(): MutableStruct = Dictionary(storage)

    // Read-only here: there is no subscript setter, unlike Swift's Dictionary.
    operator fun get(key: Key): Value? = storage[key].sref()

    override fun equals(other: Any?): Boolean = other is Dictionary<*, *> && storage == other.storage
    override fun hashCode(): Int = storage.hashCode()
}
