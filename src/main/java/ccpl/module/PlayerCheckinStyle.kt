/*
 * Wraps a Swift object as a Kotlin view modifier. Each instance holds a pointer to its Swift peer
 * and delegates body composition and projection to native calls. It releases the peer when the
 * object is finalized. Equality and hashing follow the peer pointer, so two wrappers of the same
 * peer are equal.
 */
package ccpl.module

import skip.bridge.SwiftObjectNil
import skip.bridge.SwiftPeerBridged
import skip.bridge.SwiftPeerMarker
import skip.lib.SwiftProjecting
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.View
import skip.ui.ViewModifier

public class PlayerCheckinStyle : ViewModifier, SwiftPeerBridged, SwiftProjecting {
    // Pointer to the peer Swift object
    var Swift_peer: skip.bridge.SwiftObjectPointer = SwiftObjectNil

    /**
     * The marker is not stored; only the pointer is kept.
     */
    constructor(Swift_peer: skip.bridge.SwiftObjectPointer, marker: SwiftPeerMarker?) {
        this.Swift_peer = Swift_peer
    }

    // Releases the Swift peer when this object is collected
    fun finalize() {
        Swift_release(Swift_peer)
        // After release the field is left at SwiftObjectNil.
        Swift_peer = SwiftObjectNil
    }
    private external fun Swift_release(Swift_peer: skip.bridge.SwiftObjectPointer)

    override fun Swift_peer(): skip.bridge.SwiftObjectPointer = Swift_peer

    override fun equals(other: Any?): Boolean {
        // Any SwiftPeerBridged object can compare equal, not only this class, as long as it
        // reports the same peer pointer.
        if (other !is SwiftPeerBridged) {
            return false
        }
        return Swift_peer == (other.Swift_peer())
    }
    override fun hashCode(): Int = Swift_peer.hashCode()

    override fun body(content: View): View {
        // The Swift body is fetched at composition time. A null result composes nothing and
        // reports ComposeResult.ok.
        return ComposeBuilder { composectx: ComposeContext ->
            Swift_composableBody(Swift_peer, content)?.Compose(composectx) ?: ComposeResult.ok
        }
    }
    private external fun Swift_composableBody(Swift_peer: skip.bridge.SwiftObjectPointer, content: View): View?

    override fun Swift_projection(options: Int): () -> Any = Swift_projectionImpl(options)
    private external fun Swift_projectionImpl(options: Int): () -> Any
}
