/*
 * Plain JVM tests of WebCookie. They cover parsing Set-Cookie headers for a request URL, parsing a
 * Cookie request header, matching a cookie to a URL, and building the Set-Cookie string for
 * Android's cookie store.
 */
package skip.web

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import skip.foundation.Date
import skip.foundation.URL
import skip.lib.arrayOf

class WebCookieTest {
    private val url = URL(string = "https://a.example.com/docs/x")

    @Test
    fun setCookieHeadersAreParsedAndBadOnesDropped() {
        // Only ID and Y survive: "no-equals" has no '=', "=empty" has no name, and other.com does
        // not cover a.example.com. Y's bad Max-Age is ignored, which leaves Y with no expiry.
        val cookies = WebCookie.parseSetCookieHeaders(arrayOf(
            "ID=1; DOMAIN=example.com; PATH=/docs; SECURE; HttpOnly; Max-Age=60",
            "no-equals", "=empty", "X=2; Domain=other.com", "Y=3; Max-Age=soon"), url)
        assertEquals(listOf("ID", "Y"), cookies.map { it.name })
        val id = cookies[0]
        // Attribute names match without case, and a Domain value is stored with a leading dot.
        assertEquals(".example.com", id.domain)
        assertEquals("/docs", id.path)
        assertTrue(id.isSecure && id.isHTTPOnly)
        assertEquals(60.0, id.expires!!.timeIntervalSinceNow, 1.0)
        assertNull(cookies[1].expires)
    }

    @Test
    fun theCookieHeaderSplitsAtTheFirstEqualsAndSkipsEmptyNames() {
        val cookies = WebCookie.parseRequestCookieHeader("a=1; t=a=b; =x; junk")
        assertEquals(listOf("a" to "1", "t" to "a=b"), cookies.map { it.name to it.value })
    }

    @Test
    fun matchingFollowsHostSchemeExpiryAndPath() {
        // Without a leading dot only that exact host matches; with one, subdomains match but
        // badexample.com does not.
        val hostOnly = WebCookie("n", "v", domain = "example.com")
        assertTrue(hostOnly.matches(URL(string = "https://example.com/")))
        assertFalse(hostOnly.matches(url))
        val domain = WebCookie("n", "v", domain = ".example.com")
        assertTrue(domain.matches(url))
        assertFalse(domain.matches(URL(string = "https://badexample.com/")))
        assertFalse(WebCookie("n", "v", isSecure = true).matches(URL(string = "http://example.com/")))
        val expiring = WebCookie("n", "v", expires = Date(timeIntervalSinceNow = 10.0))
        // A cookie no longer matches at the very instant it expires.
        assertFalse(expiring.matches(url, now = expiring.expires!!))
        val docs = WebCookie("n", "v", path = "/docs")
        assertTrue(docs.matches(url))
        // Path /docs covers /docs/x but not /docsx.
        assertFalse(docs.matches(URL(string = "https://example.com/docsx")))
    }

    @Test
    fun theAndroidSetCookieStringFallsBackRoundsAndThrows() {
        // With no domain the request host is used, lowercased, and the path defaults to /.
        assertEquals("n=v; Domain=ex.com; Path=/", WebCookie("n", "v").asAndroidSetCookieString(URL(string = "https://Ex.com/")))
        val request = URL(string = "https://ex.com/")
        // Max-Age is the remaining seconds rounded, so 90.4 gives 90; a past expiry gives 0 rather
        // than a negative number.
        assertTrue(WebCookie("n", "v", expires = Date(timeIntervalSinceNow = 90.4)).asAndroidSetCookieString(request).endsWith("Max-Age=90"))
        assertTrue(WebCookie("n", "v", expires = Date(timeIntervalSinceNow = -100.0)).asAndroidSetCookieString(request).endsWith("Max-Age=0"))
        assertThrows(WebCookieError.InvalidCookieNameCase::class.java) { WebCookie("", "v").asAndroidSetCookieString(request) }
        assertThrows(WebCookieError.MissingCookieDomainCase::class.java) { WebCookie("n", "v").asAndroidSetCookieString(null) }
    }
}
