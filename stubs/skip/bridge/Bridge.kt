// Stand-in for skip.bridge (SkipBridge), which no registry serves: the peer types of the
// Kotlin handles of Swift objects.
package skip.bridge

typealias SwiftObjectPointer = Long

const val SwiftObjectNil: SwiftObjectPointer = 0L

interface SwiftPeerBridged {
    fun Swift_peer(): SwiftObjectPointer
}

class SwiftPeerMarker
