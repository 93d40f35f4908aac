/*
 * Robolectric tests of WebEngine's cookie handling through Android's CookieManager and of its
 * content blocker. The blocker refuses requests to blocked hosts and injects CSS that hides
 * selectors once a page finishes. RecordingWebView keeps scripts instead of running them, so a
 * test reads what the page would have got. request builds a minimal request for the engine's
 * client. The last test reaches the private batching method by reflection.
 */
package skip.web

import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebResourceRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import skip.foundation.Date
import skip.foundation.URL
import skip.lib.Array
import skip.lib.arrayOf

/** A web view that keeps every script evaluated in it. */
private class RecordingWebView : android.webkit.WebView(RuntimeEnvironment.getApplication()) {
    val scripts = mutableListOf<String>()
    /**
     * Never calls super, so nothing runs and the callback is never invoked.
     */
    override fun evaluateJavascript(script: String, resultCallback: ValueCallback<String>?) { scripts.add(script) }
}

private fun request(url: String, mainFrame: Boolean = false) = object : WebResourceRequest {
    override fun getUrl(): Uri = Uri.parse(url)
    override fun isForMainFrame() = mainFrame
    override fun isRedirect() = false
    override fun hasGesture() = false
    override fun getMethod() = "GET"
    override fun getRequestHeaders() = mapOf("Referer" to "https://news.example.com/")
}

/**
 * Element id of the persistent blocker style; the tests search scripts for it.
 */
private const val persistentID = "__skipweb_content_blockers_persistent"

@RunWith(RobolectricTestRunner::class)
class WebEngineTest {
    private val page = URL(string = "https://news.example.com/")

    private fun engine(blockers: WebContentBlockerConfiguration) = WebEngine(WebEngineConfiguration(blockers), RecordingWebView())

    private fun scripts(engine: WebEngine) = (engine.webView as RecordingWebView).scripts

    @Test
    fun cookiesAreSetReadAndRemovedThroughTheEngine() {
        val engine = WebEngine(webView = android.webkit.WebView(RuntimeEnvironment.getApplication()))
        engine.cookieManager.setAcceptCookie(false)
        // While the manager refuses cookies, setCookie throws InvalidCookieCase.
        assertThrows(WebCookieError.InvalidCookieCase::class.java) { engine.setCookie(WebCookie("sid", "42", domain = ".example.com")) }
        engine.cookieManager.setAcceptCookie(true)
        engine.setCookie(WebCookie("sid", "42", domain = ".example.com"))
        assertEquals(listOf("sid" to "42"), engine.cookies(URL(string = "https://example.com/")).map { it.name to it.value })
        assertThrows(WebCookieError.InvalidCookieNameCase::class.java) { engine.setCookie(WebCookie("", "v")) }
        // other.com lies outside example.com and is not stored.
        engine.storeSetCookieHeaders(arrayOf("theme=dark", "other=1; Domain=other.com", "cart=7; Path=/shop"), URL(string = "https://example.com/"))
        assertEquals(listOf("cart", "sid", "theme"), engine.cookies(URL(string = "https://example.com/")).map { it.name }.sorted())
        // A since Date cannot be honoured on Android and throws; without one, all cookies are
        // removed.
        assertThrows(WebDataRemovalError.UnsupportedModifiedSinceOnAndroidCase::class.java) { engine.removeData(setOf(WebDataRemovalBucket.cookies), Date()) }
        engine.removeData(setOf(WebDataRemovalBucket.cookies))
        assertEquals(0, engine.cookies(URL(string = "https://example.com/")).count)
    }

    @Test
    fun aBlockedRequestIsRefusedAndAHiddenSelectorInjected() {
        val engine = engine(WebContentBlockerConfiguration(blockedHosts = arrayOf("ads.example.com"), hiddenSelectors = arrayOf(".ad")))
        engine.load(page)
        // A blocked host gets a 403 response, while a null result lets the WebView load the
        // resource itself.
        assertEquals(403, engine.client.shouldInterceptRequest(engine.webView, request("https://ads.example.com/x.js"))!!.statusCode)
        assertNull(engine.client.shouldInterceptRequest(engine.webView, request("https://news.example.com/app.js")))
        engine.client.onPageFinished(engine.webView, page.absoluteString)
        assertTrue(scripts(engine).any { ".ad { display: none !important; }" in it && persistentID in it })
    }

    @Test
    fun aWhitelistedPageGetsNoRules() {
        // Whitelist entries are trimmed and compared without case, so this one covers
        // news.example.com and no CSS is injected.
        val engine = engine(WebContentBlockerConfiguration(whitelistedDomains = arrayOf(" .Example.COM "), hiddenSelectors = arrayOf(".ad")))
        engine.load(page)
        engine.client.onPageFinished(engine.webView, page.absoluteString)
        assertFalse(scripts(engine).any { ".ad {" in it })
    }

    @Test
    fun anUnchangedRuleSetIsNotRegisteredAgainAndAnUnparseablePageClearsTheCSS() {
        ShadowLog.clear()
        val engine = engine(WebContentBlockerConfiguration(hiddenSelectors = arrayOf(".ad")))
        engine.load(page)
        engine.load(page)
        // Each load logs a prepare line, and only the first says persistentChanged=true, so an
        // unchanged rule set is not registered again.
        val prepared = ShadowLog.getLogsForTag("WebView").map { it.msg }.filter { it.startsWith("Android blocker prepare") }
        assertEquals(listOf(true, false), prepared.map { "persistentChanged=true" in it })
        // The space makes the URL unparseable. Recovery then drops the rules, so the next
        // injection only removes the style element.
        engine.contentBlockerController!!.recoverIfNeeded("http://exa mple.com/", engine.webView)
        // Leaves only the scripts from the coming injection.
        scripts(engine).clear()
        engine.contentBlockerController!!.injectIfNeeded(engine.webView)
        assertFalse(scripts(engine).any { ".ad {" in it })
        assertTrue(scripts(engine).any { "getElementById(\"$persistentID\")" in it && "remove()" in it })
    }

    @Test
    fun batchesSplitByOriginsAtMostRulesAndCharacters() {
        val controller = AndroidContentBlockerController(WebEngineConfiguration())
        // The method is private, so it is reached by reflection; its parameter type is
        // skip.lib.Array.
        val batching = AndroidContentBlockerController::class.java.getDeclaredMethod("batchedDocumentStartRules", Array::class.java).apply { isAccessible = true }
        fun sizes(rules: List<AndroidCosmeticRule>) = (batching.invoke(controller, Array(rules)) as Array<*>).map { (it as AndroidDocumentStartRuleBatch).rules.count }
        // A batch holds at most 128 rules, so 300 short rules give 128, 128 and 44.
        assertEquals(listOf(128, 128, 44), sizes(List(300) { AndroidCosmeticRule(arrayOf("x".repeat(100))) }))
        // Different allowed origins put these two rules in separate batches.
        assertEquals(listOf(1, 1), sizes(listOf(AndroidCosmeticRule(arrayOf(".a")), AndroidCosmeticRule(arrayOf(".b"), allowedOriginRules = arrayOf("https://example.com")))))
        // Two 12,000-character rules also split, so a character limit applies besides the rule
        // count.
        assertEquals(listOf(1, 1), sizes(List(2) { AndroidCosmeticRule(arrayOf("x".repeat(12_000))) }))
    }
}
