/*
 * Bridged handle to a native Swift photo picker. It follows the same pattern as the other bridged
 * classes: a peer value, release on finalize, and equality by peer. Its one action, photoPicked,
 * passes a file path to native code. InsiderPhotoPickerSupport calls it through shared after
 * copying a picked image into a cache file.
 */
package ccpl.module

import skip.bridge.SwiftObjectNil
import skip.bridge.SwiftPeerBridged
import skip.bridge.SwiftPeerMarker
import skip.lib.SwiftProjecting

class InsiderPhotoPicker: SwiftPeerBridged, SwiftProjecting {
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
     * The caller shown here passes the absolute path of a temporary file in the activity's cache
     * directory.
     */
    fun photoPicked(path: String) {
        Swift_photoPicked_0(Swift_peer, path)
    }
    private external fun Swift_photoPicked_0(Swift_peer: Long, path: String)

    companion object {
        val shared: InsiderPhotoPicker
            get() = Swift_Companion_shared()
        private external fun Swift_Companion_shared(): InsiderPhotoPicker
    }
}
