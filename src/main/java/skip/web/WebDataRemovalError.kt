/*
 * Sealed exception type whose only case, unsupportedModifiedSinceOnAndroid, is built fresh by its
 * companion getter. Instances of that case compare equal and share a constant hash, and
 * Swift_projection forwards to an external native implementation.
 */
package skip.web

import skip.lib.SwiftProjecting

sealed class WebDataRemovalError: Exception(), skip.lib.Error, SwiftProjecting {
    private external fun Swift_projectionImpl(options: Int): () -> Any

    override fun Swift_projection(options: Int): () -> Any = Swift_projectionImpl(options)

    class UnsupportedModifiedSinceOnAndroidCase: WebDataRemovalError() {

        override fun hashCode(): Int {
            return 371519076
        }

        override fun equals(other: Any?): Boolean {
            if (other !is UnsupportedModifiedSinceOnAndroidCase) return false
            return true
        }
    }

    companion object {
        val unsupportedModifiedSinceOnAndroid: WebDataRemovalError
            get() = UnsupportedModifiedSinceOnAndroidCase()
    }
}
