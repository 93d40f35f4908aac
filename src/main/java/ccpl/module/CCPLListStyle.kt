/*
 * Compose-side view modifier whose rendering comes from a native Swift peer. It uses the same
 * pattern as the other bridged classes: a peer handle, release on finalize, and equality by peer.
 * The body method wraps the incoming content in a ComposeBuilder, which asks native code for the
 * styled view at compose time.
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

class CCPLListStyle: ViewModifier, SwiftPeerBridged, SwiftProjecting {
    var Swift_peer: Long = SwiftObjectNil

    constructor(Swift_peer: Long, marker: SwiftPeerMarker?) {
        this.Swift_peer = Swift_peer
    }

    fun finalize() {
        Swift_release(Swift_peer)
        Swift_peer = SwiftObjectNil
    }
    private external fun Swift_release(Swift_peer: Long)

    override fun Swift_peer(): Long = Swift_peer

    override fun Swift_projection(options: Int): () -> Any = Swift_projectionImpl(options)
    private external fun Swift_projectionImpl(options: Int): () -> Any

    override fun equals(other: Any?): Boolean {
        if (other !is SwiftPeerBridged) {
            return false
        }
        return Swift_peer == other.Swift_peer()
    }

    override fun hashCode(): Int = Swift_peer.hashCode()

    /**
     * The native call runs inside the builder lambda, so it happens on each composition rather
     * than when body is called. If native code returns null, nothing is composed and the result is
     * ComposeResult.ok.
     */
    override fun body(content: View): View {
        return ComposeBuilder { context: ComposeContext ->
            Swift_composableBody(Swift_peer, content)?.Compose(context) ?: ComposeResult.ok
        }
    }
    private external fun Swift_composableBody(Swift_peer: Long, content: View): View?
}
