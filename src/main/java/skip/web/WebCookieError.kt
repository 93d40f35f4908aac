/*
 * Defines the errors cookie serialization can raise, as a sealed exception hierarchy with one
 * subclass per case. Each companion getter builds a new instance. Each case class equals any other
 * instance of the same class and returns a fixed hash, so fresh instances still compare equal.
 * asAndroidSetCookieString throws invalidCookieName and missingCookieDomain, and Swift_projection
 * forwards to a native external implementation.
 */
package skip.web

import skip.lib.SwiftProjecting

sealed class WebCookieError: Exception(), skip.lib.Error, SwiftProjecting {
    private external fun Swift_projectionImpl(options: Int): () -> Any

    override fun Swift_projection(options: Int): () -> Any = Swift_projectionImpl(options)

    class InvalidCookieCase: WebCookieError() {

        override fun hashCode(): Int {
            return -161387285
        }

        override fun equals(other: Any?): Boolean {
            if (other !is InvalidCookieCase) return false
            return true
        }
    }
    class InvalidCookieNameCase: WebCookieError() {

        override fun hashCode(): Int {
            return 1229637782
        }

        override fun equals(other: Any?): Boolean {
            if (other !is InvalidCookieNameCase) return false
            return true
        }
    }
    class MissingCookieDomainCase: WebCookieError() {

        override fun hashCode(): Int {
            return 739446014
        }

        override fun equals(other: Any?): Boolean {
            if (other !is MissingCookieDomainCase) return false
            return true
        }
    }

    companion object {
        val invalidCookie: WebCookieError
            get() = InvalidCookieCase()
        val invalidCookieName: WebCookieError
            get() = InvalidCookieNameCase()
        val missingCookieDomain: WebCookieError
            get() = MissingCookieDomainCase()
    }
}
