@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package coil3.compose.internal

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Forwards all elements and operations to a [delegate] CoroutineContext.
 */
internal class ForwardingCoroutineContext(
    val delegate: CoroutineContext,
) : CoroutineContext {

    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R {
        return delegate.fold(initial, operation)
    }

    override fun plus(context: CoroutineContext): CoroutineContext {
        val newContext = delegate + context

        // Reset the old element when the new context holds a different one
        val oldDispatcher = get(CoroutineDispatcher) as? DeferredDispatchCoroutineDispatcher
        val newDispatcher = newContext[CoroutineDispatcher]
        // This is an identity check, so adding back the same element leaves unconfined unchanged. If the
        // element is not a DeferredDispatchCoroutineDispatcher, nothing is reset.
        if (oldDispatcher !== newDispatcher) oldDispatcher?.unconfined = false

        // The result is wrapped again so that later plus and minusKey calls keep the reset check.
        return ForwardingCoroutineContext(newContext)
    }

    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
        val newContext = delegate.minusKey(key)

        // Reset the old element when the new context holds a different one
        val oldDispatcher = get(CoroutineDispatcher) as? DeferredDispatchCoroutineDispatcher
        val newDispatcher = newContext[CoroutineDispatcher]
        // Removing any key other than CoroutineDispatcher keeps the same element, so no reset happens.
        if (oldDispatcher !== newDispatcher) oldDispatcher?.unconfined = false

        return ForwardingCoroutineContext(newContext)
    }

    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>) = delegate[key]

    /**
     * Equality and hashing follow the delegate, not the wrapper.
     */
    override fun equals(other: Any?) = delegate == other

    override fun hashCode() = delegate.hashCode()

    override fun toString() = "ForwardingCoroutineContext(delegate=$delegate)"
}
