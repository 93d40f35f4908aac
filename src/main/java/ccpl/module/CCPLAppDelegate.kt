/*
 * Kotlin handle for a native Swift delegate object. It holds an opaque peer value and forwards
 * each lifecycle call, along with that peer, to a matching external native function. Instances
 * come from native code, either through the peer constructor or the shared accessor, and they
 * release their native peer when finalized. Equality and hashing use only the peer value, so any
 * two bridged objects that wrap the same peer compare equal.
 */
package ccpl.module

import skip.bridge.SwiftObjectNil
import skip.bridge.SwiftPeerBridged
import skip.bridge.SwiftPeerMarker
import skip.lib.SwiftProjecting

class CCPLAppDelegate: SwiftPeerBridged, SwiftProjecting {
    /**
     * SwiftObjectNil means no native peer is held, as is the case after finalize.
     */
    var Swift_peer: Long = SwiftObjectNil

    constructor(Swift_peer: Long, marker: SwiftPeerMarker?) {
        this.Swift_peer = Swift_peer
    }

    /**
     * Releases the native peer and then resets the field to SwiftObjectNil.
     */
    fun finalize() {
        Swift_release(Swift_peer)
        Swift_peer = SwiftObjectNil
    }
    private external fun Swift_release(Swift_peer: Long)

    override fun Swift_peer(): Long = Swift_peer

    override fun Swift_projection(options: Int): () -> Any = Swift_projectionImpl(options)
    private external fun Swift_projectionImpl(options: Int): () -> Any

    /**
     * Accepts any SwiftPeerBridged, not just this class, and compares peer values only.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is SwiftPeerBridged) {
            return false
        }
        return Swift_peer == other.Swift_peer()
    }

    override fun hashCode(): Int = Swift_peer.hashCode()

    fun onInit() {
        Swift_onInit_0(Swift_peer)
    }
    private external fun Swift_onInit_0(Swift_peer: Long)

    fun onLaunch() {
        Swift_onLaunch_1(Swift_peer)
    }
    private external fun Swift_onLaunch_1(Swift_peer: Long)

    fun onResume() {
        Swift_onResume_2(Swift_peer)
    }
    private external fun Swift_onResume_2(Swift_peer: Long)

    fun onPause() {
        Swift_onPause_3(Swift_peer)
    }
    private external fun Swift_onPause_3(Swift_peer: Long)

    fun onStop() {
        Swift_onStop_4(Swift_peer)
    }
    private external fun Swift_onStop_4(Swift_peer: Long)

    fun onDestroy() {
        Swift_onDestroy_5(Swift_peer)
    }
    private external fun Swift_onDestroy_5(Swift_peer: Long)

    fun onLowMemory() {
        Swift_onLowMemory_6(Swift_peer)
    }
    private external fun Swift_onLowMemory_6(Swift_peer: Long)

    companion object {
        // Fetched from native code on every read, with no caching on the Kotlin side.
        val shared: CCPLAppDelegate
            get() = Swift_Companion_shared()
        private external fun Swift_Companion_shared(): CCPLAppDelegate
    }
}
