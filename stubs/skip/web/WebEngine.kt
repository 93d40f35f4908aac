// Stand-in for SkipWeb's WebEngine and its configuration (skip.web), which no registry serves:
// the engine owns an android.webkit.WebView, loads pages, goes back, keeps cookies and stored
// data, and gives AndroidContentBlockerController its request and CSS helpers.
package skip.web

import android.content.Context
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebStorage
import android.webkit.WebViewClient
import androidx.webkit.Profile
import androidx.webkit.WebViewFeature
import org.json.JSONArray
import org.json.JSONObject
import skip.foundation.Date
import skip.foundation.SkipLogger
import skip.foundation.URL
import skip.foundation.UUID
import skip.lib.*
import skip.lib.Array
import kotlin.coroutines.suspendCoroutine

internal val logger: SkipLogger = SkipLogger(subsystem = "skip.web", category = "WebView")

interface SkipWebNavigationDelegate

class WebEngineConfiguration(contentBlockers: WebContentBlockerConfiguration? = null) {
    var contentBlockers: WebContentBlockerConfiguration? = contentBlockers
    var navigationDelegate: SkipWebNavigationDelegate? = null
    var context: Context? = null
    var customHeaders: Dictionary<String, String> = Dictionary()
        get() = field.sref({ this.customHeaders = it })
        set(newValue) { field = newValue.sref() }
    var cookiesByHost: Dictionary<String, String> = Dictionary()
        get() = field.sref({ this.cookiesByHost = it })
        set(newValue) { field = newValue.sref() }
    var messageHandlers: Dictionary<String, String> = Dictionary()
        get() = field.sref({ this.messageHandlers = it })
        set(newValue) { field = newValue.sref() }
    var userScripts: Array<String> = arrayOf()
        get() = field.sref({ this.userScripts = it })
        set(newValue) { field = newValue.sref() }
    var allowedSchemes: Array<String> = arrayOf("https", "http")
        get() = field.sref({ this.allowedSchemes = it })
        set(newValue) { field = newValue.sref() }
    var dataDetectorTypes: Array<String> = arrayOf()
        get() = field.sref({ this.dataDetectorTypes = it })
        set(newValue) { field = newValue.sref() }

    companion object {
        @JvmStatic fun withContentBlockers(configuration: WebEngineConfiguration, value: WebContentBlockerConfiguration?): Any = run { configuration.contentBlockers = value }
        @JvmStatic fun withDictionaryFirst(configuration: WebEngineConfiguration, value: Dictionary<String, String>): Any = run { configuration.customHeaders = value }
        @JvmStatic fun withDictionarySecond(configuration: WebEngineConfiguration, value: Dictionary<String, String>): Any = run { configuration.cookiesByHost = value }
        @JvmStatic fun withDictionaryThird(configuration: WebEngineConfiguration, value: Dictionary<String, String>): Any = run { configuration.messageHandlers = value }
        @JvmStatic fun withArrayFirst(configuration: WebEngineConfiguration, value: Array<String>): Any = run { configuration.userScripts = value }
        @JvmStatic fun withArraySecond(configuration: WebEngineConfiguration, value: Array<String>): Any = run { configuration.allowedSchemes = value }
        @JvmStatic fun withArrayThird(configuration: WebEngineConfiguration, value: Array<String>): Any = run { configuration.dataDetectorTypes = value }
        @JvmStatic fun withNavigationDelegate(configuration: WebEngineConfiguration, value: SkipWebNavigationDelegate?): Any = run { configuration.navigationDelegate = value }
        @JvmStatic fun withContext(configuration: WebEngineConfiguration, value: Context?): Any = run { configuration.context = value }
    }
}

class WebEngine(val configuration: WebEngineConfiguration = WebEngineConfiguration(), val webView: android.webkit.WebView, val state: WebViewState = WebViewState()) {
    internal val contentBlockerController: AndroidContentBlockerController? =
        if (configuration.contentBlockers != null) AndroidContentBlockerController(configuration) else null
    val client = AndroidEngineWebViewClient(this)
    var cookieManager: CookieManager = CookieManager.getInstance()
    val pageLoadObservers = LinkedHashMap<String, Function1<Any?, Any?>>()
    var headers: Dictionary<String, String> = configuration.customHeaders
        get() = field.sref({ this.headers = it })
        set(newValue) { field = newValue.sref() }
    var userScripts: Array<String> = configuration.userScripts
        get() = field.sref({ this.userScripts = it })
        set(newValue) { field = newValue.sref() }
    var visitedURLs: Array<String> = arrayOf()
        get() = field.sref({ this.visitedURLs = it })
        set(newValue) { field = newValue.sref() }

    init {
        webView.settings.javaScriptEnabled = true
        WebEngineHandler(this, 1)(client)
    }

    fun load(url: URL) {
        contentBlockerController?.prepare(url, webView)
        DeferredPairHandler(1, this, url.absoluteString)()
    }

    fun goBack() = webView.goBack()

    /** Suspends until the next page has finished loading. */
    suspend fun awaitPageLoaded() = suspendCoroutine<Any?> { continuation ->
        val id = UUID()
        pageLoadObservers[id.uuidString] = AsyncCallbackDispatcher(CheckedContinuation<Any?, Error>(continuation), 1)
    }

    internal fun pageLoaded(url: String?) {
        for ((id, observer) in pageLoadObservers.entries.toList()) {
            DeferredPairHandler(0, this, UUID(id))()
            observer(Result.success(url))
        }
    }

    /** Stores a cookie for its target URL; throws what the set-cookie string throws, or invalidCookie. */
    fun setCookie(cookie: WebCookie, requestURL: URL? = null) {
        val value = cookie.asAndroidSetCookieString(requestURL)
        val target = cookie.androidTargetURL(requestURL) ?: throw WebCookieError.invalidCookie
        if (!cookieManager.acceptCookie()) throw WebCookieError.invalidCookie
        cookieManager.setCookie(target.absoluteString, value)
    }

    fun cookies(for_: URL): Array<WebCookie> = WebCookie.parseRequestCookieHeader(cookieManager.getCookie(for_.absoluteString) ?: "")

    /** Takes a response's Set-Cookie headers into the store, but no secure cookie from a page that isn't https. */
    fun storeSetCookieHeaders(headers: Array<String>, responseURL: URL) {
        for (cookie in WebCookie.parseSetCookieHeaders(headers, responseURL)) {
            if (!cookie.isSecure || responseURL.scheme?.lowercased() == "https") setCookie(cookie, responseURL)
        }
    }

    fun removeData(ofTypes: Set<WebDataRemovalBucket>, modifiedSince: Date? = null) {
        if (modifiedSince != null) throw WebDataRemovalError.unsupportedModifiedSinceOnAndroid
        if (WebDataRemovalBucket.cookies in ofTypes) cookieManager.let(WebEngineHandler(this, 3))
        if (WebDataRemovalBucket.cache in ofTypes) webView.clearCache(true)
        if (WebDataRemovalBucket.storage in ofTypes) WebStorage.getInstance().let(WebEngineHandler(this, 0))
    }

    companion object {
        @JvmStatic fun withWebStorage(engine: WebEngine, storage: WebStorage): Any = storage.deleteAllData()
        @JvmStatic fun withWebViewClient(engine: WebEngine, client: WebViewClient): Any = run { engine.webView.webViewClient = client }
        @JvmStatic fun withWebkitObject(engine: WebEngine, profile: Profile): Any = run { engine.cookieManager = profile.cookieManager }
        @JvmStatic fun withCookieManager(engine: WebEngine, cookieManager: CookieManager): Any = cookieManager.removeAllCookies(null)
        @JvmStatic fun withDictionary(engine: WebEngine, value: Dictionary<String, String>): Any = run { engine.headers = value }
        @JvmStatic fun withArrayFirst(engine: WebEngine, value: Array<String>): Any = run { engine.userScripts = value }
        @JvmStatic fun withArraySecond(engine: WebEngine, value: Array<String>): Any = run { engine.visitedURLs = value }

        fun mapStringFirst(name: String): String = name.lowercased()
        fun mapStringSecond(domain: String): String = domain.lowercased().removePrefix(".")
        fun mapStringThird(extension: String): String? = mapOf("js" to "script", "css" to "stylesheet", "png" to "image", "jpg" to "image", "jpeg" to "image", "gif" to "image", "webp" to "image", "svg" to "image", "woff" to "font", "woff2" to "font", "ttf" to "font")[extension.lowercased()]
        fun mapStringFourth(accept: String): String? = when { accept.contains("text/html") -> "document"; accept.contains("text/css") -> "stylesheet"; accept.contains("image/") -> "image"; accept.contains("javascript") -> "script"; else -> null }
        fun mapPairFirst(header: Tuple2<String, String>): String = mapStringFirst(header.element0)
        fun mapPairSecond(header: Tuple2<String, String>): String = header.element1
        fun mapCharacter(character: Char): Boolean = character == '/' || character == '.'
        fun matchesFirst(domain: String, host: String): Boolean = host == domain || host.hasSuffix(".$domain")
        fun matchesSecond(domain: String, host: String): Boolean = !matchesFirst(domain, host)
        fun applyUrl(url: URL, message: String): Any = logger.warning(message + " for " + url.absoluteString)
        fun fromRequest(request: WebResourceRequest): Dictionary<String, String> =
            Dictionary((request.requestHeaders ?: emptyMap()).entries.associate { Tuple2(it.key, it.value).let { pair -> mapPairFirst(pair) to mapPairSecond(pair) } })

        internal fun androidRequestHeaders(request: WebResourceRequest): Dictionary<String, String> = DeferredCallHandler(request, 1)() as Dictionary<String, String>

        /** The request's own URL for the main frame, else its Referer or Origin. */
        internal fun androidMainDocumentURL(request: WebResourceRequest, url: URL, headers: Dictionary<String, String>): URL? {
            if (request.isForMainFrame) return url
            val source = headers["referer"] ?: headers["origin"] ?: return null
            return try { URL(string = source) } catch (_: NullReturnException) { null }
        }

        internal fun androidRequestIsRedirect(request: WebResourceRequest): Boolean = request.isRedirect

        internal fun androidResourceTypeHint(request: WebResourceRequest, url: URL, headers: Dictionary<String, String>): String? {
            if (request.isForMainFrame) return "document"
            headers["accept"]?.let { accept -> mapStringFourth(accept)?.let { return it } }
            val name = url.path.substringAfterLast('/')
            return if (name.any(::mapCharacter)) mapStringThird(name.substringAfterLast('.')) else null
        }

        internal fun blockedAndroidResponse(): WebResourceResponse? = WebResourceResponse("text/plain", "utf-8", 403, "Blocked", emptyMap(), java.io.ByteArrayInputStream(ByteArray(0)))

        internal fun isAndroidDocumentStartScriptSupported(): Boolean = WebViewFeature.isFeatureSupported(WebViewFeature.DOCUMENT_START_SCRIPT)

        /** With document start, the rules without a URL pattern: their domains are checked in the page. */
        internal fun androidDocumentStartCosmeticRules(rules: Array<AndroidCosmeticRule>, documentStartSupported: Boolean): Array<AndroidCosmeticRule> =
            if (documentStartSupported) Array(rules.filter { it.urlFilterPattern == null }) else arrayOf()

        /** The CSS of the rules for this page that document start doesn't cover. */
        internal fun androidLifecycleCosmeticCSS(rules: Array<AndroidCosmeticRule>, url: URL, documentStartSupported: Boolean, warn: (String) -> Unit): Array<String> =
            Array(rules.filter { (!documentStartSupported || it.urlFilterPattern != null) && ruleApplies(it, url, warn) }.flatMap { rule -> rule.hiddenSelectors.map(AndroidCosmeticRule.Companion::fromString) })

        internal fun androidRedirectFallbackCosmeticPlan(rules: Array<AndroidCosmeticRule>, url: URL, warn: (String) -> Unit): AndroidCosmeticInjectionPlan =
            AndroidCosmeticInjectionPlan().also { it.lifecycleCSS = androidLifecycleCosmeticCSS(rules, url, false, warn) }

        private fun ruleApplies(rule: AndroidCosmeticRule, url: URL, warn: (String) -> Unit): Boolean {
            val host = url.host?.lowercased() ?: return false
            if (rule.ifDomainList.count > 0 && rule.ifDomainList.none { matchesFirst(mapStringSecond(it), host) }) return false
            if (rule.unlessDomainList.any { matchesFirst(mapStringSecond(it), host) }) return false
            val pattern = rule.urlFilterPattern ?: return true
            return try { Regex(pattern).containsMatchIn(url.absoluteString) } catch (_: IllegalArgumentException) { warn("Invalid cosmetic URL filter pattern " + pattern); false }
        }

        /** One script for a batch: each rule's domains and pattern are checked against the page; an invalid pattern skips its rule only. */
        internal fun androidContentBlockerBatchedStyleInjectionScript(rules: Array<AndroidCosmeticRule>, styleID: String): String? {
            val entries = JSONArray()
            for (rule in rules) {
                if (rule.hiddenSelectors.count == 0) continue
                entries.put(JSONObject().put("css", rule.hiddenSelectors.map(AndroidCosmeticRule.Companion::fromString).joinToString("\n"))
                    .put("if", JSONArray(rule.ifDomainList.map(::mapStringSecond))).put("unless", JSONArray(rule.unlessDomainList.map(::mapStringSecond)))
                    .put("pattern", rule.urlFilterPattern ?: ""))
            }
            if (entries.length() == 0) return null
            return "(function(){var h=location.hostname.toLowerCase();function m(d){return h===d||h.endsWith('.'+d);}" +
                "var css=[];" + entries + ".forEach(function(r){if(r.if.length&&!r.if.some(m))return;if(r.unless.some(m))return;" +
                "if(r.pattern){try{if(!new RegExp(r.pattern).test(location.href))return;}catch(e){return;}}css.push(r.css);});" +
                "if(!css.length)return;" + insertStyle(styleID, "css.join('\\n')") + "})();"
        }

        internal fun androidContentBlockerStyleInjectionScript(cssRules: Array<String>, styleID: String, scope: AndroidCosmeticFrameScope): String? {
            if (cssRules.count == 0) return null
            val frameCheck = if (scope == AndroidCosmeticFrameScope.mainFrameOnly) "if(window.top!==window)return;" else ""
            return "(function(){" + frameCheck + insertStyle(styleID, JSONObject.quote(cssRules.joined("\n"))) + "})();"
        }

        internal fun androidContentBlockerStyleRemovalScript(styleID: String): String =
            "(function(){var s=document.getElementById(" + JSONObject.quote(styleID) + ");if(s)s.remove();})();"

        private fun insertStyle(styleID: String, cssExpression: String): String =
            "var s=document.getElementById(" + JSONObject.quote(styleID) + ")||document.createElement('style');s.id=" + JSONObject.quote(styleID) +
                ";s.textContent=" + cssExpression + ";(document.head||document.documentElement).appendChild(s);"
    }
}
