/*
 * Models one HTTP cookie as a mutable value type and converts it between header text and
 * URL-matching rules. Every property setter brackets its write with willmutate and didmutate, and
 * scopy uses the private copy constructor to duplicate all seven fields. Companion parsers turn a
 * request Cookie header or Set-Cookie response headers into instances. asAndroidSetCookieString
 * and androidTargetURL produce the string and URL used to store a cookie, and matches decides
 * whether a stored cookie applies to a URL. Serialization and matching both rely on
 * normalizedDomain and normalizedCookiePath, so changing how those normalize changes both
 * behaviors at once.
 */
package skip.web

import skip.lib.*
import skip.lib.Array
import skip.foundation.*

class WebCookie: MutableStruct, SwiftProjecting {
    // An empty name makes asAndroidSetCookieString throw invalidCookieName; both parsers skip
    // empty names, so they never produce one.
    var name: String = ""
        get() = field
        set(newValue) {
            // Every property setter brackets its write with willmutate and didmutate in the same
            // way, so the MutableStruct hooks see each change.
            willmutate()
            field = newValue
            didmutate()
        }
    var value: String = ""
        get() = field
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    // A leading dot marks a domain cookie that also matches subdomains, and without one
    // isHostOnlyDomain reports host-only. Null means no domain, so serialization falls back to the
    // request host.
    var domain: String? = null
        get() = field
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    var path: String? = null
        get() = field
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    // Null means no expiry, so no Max-Age is written. Reads and writes go through sref, and the
    // getter passes it a callback that assigns back to expires.
    var expires: Date? = null
        get() = field.sref({ this.expires = it })
        set(newValue) {
            willmutate()
            field = newValue.sref()
            didmutate()
        }
    var isSecure: Bool = false
        get() = field
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    var isHTTPOnly: Bool = false
        get() = field
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    // Assigns through the property setters, so even construction passes each field through
    // willmutate and didmutate.
    constructor(name: String, value: String, domain: String? = null, path: String? = null, expires: Date? = null, isSecure: Bool = false, isHTTPOnly: Bool = false) {
        this.name = name
        this.value = value
        this.domain = domain
        this.path = path
        this.expires = expires
        this.isSecure = isSecure
        this.isHTTPOnly = isHTTPOnly
    }
    // Declared external, so its body is supplied by native code through JNI; Swift_projection only
    // forwards to it.
    private external fun Swift_projectionImpl(options: Int): () -> Any

    override fun Swift_projection(options: Int): () -> Any = Swift_projectionImpl(options)

    // Trims whitespace, lowercases and strips one leading dot, returning null when nothing is
    // left. For example, " .Example.COM " becomes "example.com" and "." becomes null.
    internal val normalizedDomain: String?
        get() {
            val source = domain ?: return null
            val trimmed = source.trimmingCharacters(CharacterSet.whitespacesAndNewlines).lowercased()
            if (trimmed.isEmpty) {
                return null
            }
            if (trimmed.hasPrefix(".")) {
                // Drop the leading dot
                return String(trimmed[trimmed.index(after = trimmed.startIndex)..Int.max])
                    .let { if (it.isEmpty) null else it }
            }
            return trimmed
        }
    // Decided on the trimmed raw domain before lowercasing or dot stripping: "example.com" is
    // host-only and ".example.com" is not. A null or blank domain reports false.
    internal fun isHostOnlyDomain(): Bool {
        val trimmedDomain = domain?.trimmingCharacters(CharacterSet.whitespacesAndNewlines) ?: return false
        if (trimmedDomain.isEmpty) {
            return false
        }
        return !trimmedDomain.hasPrefix(".")
    }
    // A missing or blank path becomes "/", and a relative one gets a leading slash, so " docs "
    // becomes "/docs".
    internal val normalizedCookiePath: String
        get() {
            val normalized = path?.trimmingCharacters(CharacterSet.whitespacesAndNewlines)
            if (normalized == null || normalized.isEmpty) {
                return "/"
            }
            if (normalized.hasPrefix("/")) {
                return normalized
            }
            return "/${normalized}"
        }
    internal fun androidTargetURL(requestURL: URL?): URL? {
        if (requestURL != null) {
            return requestURL.sref()
        }
        val host = normalizedDomain
        if (host == null || host.isEmpty) {
            return null
        }
        val path = normalizedCookiePath
        return try {
            URL(string = "https://${host}${path}")
        } catch (e: NullReturnException) {
            null
        }
    }
    // Emits name=value and then the Domain, Path, Max-Age, Secure and HttpOnly attributes, joined
    // by "; ". Throws missingCookieDomain when neither the cookie nor requestURL supplies a
    // non-empty host.
    @Throws(WebCookieError::class)
    internal fun asAndroidSetCookieString(requestURL: URL?): String {
        if (name.isEmpty) {
            throw WebCookieError.invalidCookieName
        }
        // Attributes are appended in a fixed order, so the output always starts with name=value,
        // Domain and Path.
        val parts = arrayOf("${name}=${value}")
        val domain = normalizedDomain
        if (domain != null) {
            if (domain.isEmpty) {
                val host = requestURL?.host?.lowercased()
                if (host == null) {
                    throw WebCookieError.missingCookieDomain
                }
                if (host.isEmpty) {
                    throw WebCookieError.missingCookieDomain
                }
                parts.append("Domain=${host}")
            } else {
                parts.append("Domain=${domain}")
            }
        } else {
            // With no cookie domain, the lowercased request host becomes the Domain attribute.
            val host = requestURL?.host?.lowercased()
            if (host == null) {
                throw WebCookieError.missingCookieDomain
            }
            if (host.isEmpty) {
                throw WebCookieError.missingCookieDomain
            }
            parts.append("Domain=${host}")
        }
        parts.append("Path=${normalizedCookiePath}")
        // Max-Age is the number of seconds until expires, rounded and clamped at zero. An expiry
        // 90.6 s ahead gives Max-Age=91, and a past expiry gives Max-Age=0.
        expires.sref()?.let { expires ->
            val maxAgeSeconds = Int(expires.timeIntervalSinceNow.rounded())
            parts.append("Max-Age=${max(0, maxAgeSeconds)}")
        }
        if (isSecure) {
            parts.append("Secure")
        }
        if (isHTTPOnly) {
            parts.append("HttpOnly")
        }
        return parts.joined(separator = "; ")
    }
    // Checks run in this order: the host must be present, Secure requires an https scheme, the
    // cookie must not be expired at now, the domain must match, then the path must match. The
    // first failing check returns false. A cookie without a domain skips the domain check.
    internal fun matches(url: URL, now: Date = Date()): Bool {
        val host = url.host?.lowercased()
        if (host == null || host.isEmpty) {
            return false
        }
        if (isSecure) {
            val scheme = url.scheme?.lowercased()
            if (scheme != "https") {
                return false
            }
        }
        // An expiry equal to now already counts as expired.
        expires.sref()?.let { expires ->
            if (expires <= now) {
                return false
            }
        }
        val normalizedDomain = this.normalizedDomain
        if (normalizedDomain != null && !normalizedDomain.isEmpty) {
            // Host-only cookies need an exact host match. Domain cookies also accept subdomains at
            // a label boundary, so ".example.com" matches "a.example.com" but not
            // "badexample.com".
            if (isHostOnlyDomain()) {
                if (host != normalizedDomain) {
                    return false
                }
            } else if (host != normalizedDomain && !host.hasSuffix(".${normalizedDomain}")) {
                return false
            }
        }
        val requestPath = normalizedRequestPath(url.path)
        val cookiePath = normalizedCookiePath
        return requestPathMatchesCookiePath(requestPath, cookiePath)
    }
    // Unlike normalizedCookiePath, this does not trim: an empty path becomes "/" and "a/b" becomes
    // "/a/b".
    internal fun normalizedRequestPath(requestPath: String): String {
        if (requestPath.isEmpty) {
            return "/"
        }
        if (requestPath.hasPrefix("/")) {
            return requestPath
        }
        return "/${requestPath}"
    }
    // Matches an equal path or a prefix that ends at a segment boundary. Cookie "/docs/" matches
    // "/docs/x" through its trailing slash.
    internal fun requestPathMatchesCookiePath(requestPath: String, cookiePath: String): Bool {
        if (requestPath == cookiePath) {
            return true
        }
        if (!requestPath.hasPrefix(cookiePath)) {
            return false
        }
        if (cookiePath.hasSuffix("/")) {
            return true
        }
        // The cookie path must end at a path segment boundary
        var boundary = requestPath.index(requestPath.startIndex, offsetBy = cookiePath.count)
        if (boundary >= requestPath.endIndex) {
            return false
        }
        return requestPath[boundary] == '/'
    }
    // Used by scopy to duplicate every field through the setters; the cast requires that a
    // WebCookie is passed.
    private constructor(copy: MutableStruct) {
        @Suppress("NAME_SHADOWING", "UNCHECKED_CAST") val copy = copy as WebCookie
        this.name = copy.name
        this.value = copy.value
        this.domain = copy.domain
        this.path = copy.path
        this.expires = copy.expires
        this.isSecure = copy.isSecure
        this.isHTTPOnly = copy.isHTTPOnly
    }
    // Required by MutableStruct; nothing in this class reads or writes supdate or smutatingcount
    // directly.
    override var supdate: ((Any) -> Unit)? = null
    override var smutatingcount: Int = 0
    override fun scopy(): MutableStruct = WebCookie(this)
    // Compares all seven stored fields, and hashCode combines the same fields, so equal cookies
    // hash equally.
    override fun equals(other: Any?): Boolean {
        if (other !is WebCookie) return false
        return this.name == other.name && this.value == other.value && this.domain == other.domain && this.path == other.path && this.expires == other.expires && this.isSecure == other.isSecure && this.isHTTPOnly == other.isHTTPOnly
    }
    override fun hashCode(): Int {
        var result = 1
        result = Hasher.combine(result, name)
        result = Hasher.combine(result, value)
        result = Hasher.combine(result, domain)
        result = Hasher.combine(result, path)
        result = Hasher.combine(result, expires)
        result = Hasher.combine(result, isSecure)
        result = Hasher.combine(result, isHTTPOnly)
        return result
    }
    companion object {
        /**
         * Static entry point that assigns expires through its setter; the returned Any is the Unit
         * produced by the run block.
         */
        @JvmStatic fun applyDate(cookie: WebCookie, value: Date?): Any = run { cookie.expires = value }

        /**
         * Builds attribute-free cookies from a Cookie header, splitting each part at its first
         * '='. For example, "a=1; =x; b ; c= 3; d=x=y" yields a=1, c=3 and d=x=y, because an empty
         * name or a part without '=' is skipped.
         */
        internal fun parseRequestCookieHeader(header: String): Array<WebCookie> {
            val parts = header.split(";")
            val cookies = arrayOf<WebCookie>()
            for (part in parts.sref()) {
                val trimmedPart = part.trimmingCharacters(CharacterSet.whitespacesAndNewlines)
                if (trimmedPart.isEmpty) {
                    continue
                }
                val equals = trimmedPart.firstIndex(of = '=') ?: continue
                val name = String(trimmedPart[Int.min until equals]).trimmingCharacters(CharacterSet.whitespacesAndNewlines)
                val value = String(trimmedPart[trimmedPart.index(after = equals)..Int.max]).trimmingCharacters(CharacterSet.whitespacesAndNewlines)
                if (name.isEmpty) {
                    continue
                }
                cookies.append(WebCookie(name = name, value = value))
            }
            return cookies.sref()
        }
        /**
         * Parses each header on its own and drops the ones parseSingleSetCookieHeader rejects, so
         * one bad header does not discard the rest.
         */
        internal fun parseSetCookieHeaders(headers: Array<String>, responseURL: URL): Array<WebCookie> {
            val cookies = arrayOf<WebCookie>()
            for (header in headers.sref()) {
                parseSingleSetCookieHeader(header, responseURL = responseURL)?.let { cookie ->
                    cookies.append(cookie)
                }
            }
            return cookies.sref()
        }
        /**
         * The first segment is name=value and later segments are attributes. Returns null for a
         * missing '=', an empty name, or a Domain attribute that does not domain-match the
         * response host.
         */
        internal fun parseSingleSetCookieHeader(header: String, responseURL: URL): WebCookie? {
            val parts = header.split(";")
            val nameValuePart = parts.first ?: return null
            val nameValuePair = nameValuePart.trimmingCharacters(CharacterSet.whitespacesAndNewlines)
            val equals = nameValuePair.firstIndex(of = '=') ?: return null

            val name = String(nameValuePair[Int.min until equals]).trimmingCharacters(CharacterSet.whitespacesAndNewlines)
            val value = String(nameValuePair[nameValuePair.index(after = equals)..Int.max]).trimmingCharacters(CharacterSet.whitespacesAndNewlines)
            if (name.isEmpty) {
                return null
            }

            // Without a Domain attribute, the cookie keeps the response host with no leading dot,
            // which isHostOnlyDomain treats as host-only. The path defaults to "/".
            var domain = responseURL.host
            var path: String? = "/"
            var expires: Date? = null
            var isSecure = false
            var isHTTPOnly = false

            if (parts.count > 1) {
                for (i in 1 until parts.count) {
                    val attribute = String(parts[i]).trimmingCharacters(CharacterSet.whitespacesAndNewlines)
                    if (attribute.isEmpty) {
                        continue
                    }

                    val attributeLowercased = attribute.lowercased()
                    // Flags match case-insensitively only as bare words, so "Secure=1" falls
                    // through to key/value handling and is ignored.
                    if (attributeLowercased == "secure") {
                        isSecure = true
                        continue
                    }
                    if (attributeLowercased == "httponly") {
                        isHTTPOnly = true
                        continue
                    }

                    val attrEquals = attribute.firstIndex(of = '=') ?: continue
                    val attrKey = String(attribute[Int.min until attrEquals]).trimmingCharacters(CharacterSet.whitespacesAndNewlines).lowercased()
                    val attrValue = String(attribute[attribute.index(after = attrEquals)..Int.max]).trimmingCharacters(CharacterSet.whitespacesAndNewlines)
                    // Attributes with empty values are skipped, so "Path=" keeps the default "/".
                    // When an attribute repeats, the later one overrides.
                    if (attrValue.isEmpty) {
                        continue
                    }

                    if (attrKey == "domain") {
                        // The domain attribute must domain-match the host of the response
                        val responseHost = responseURL.host?.lowercased()
                        val lowercasedValue = attrValue.lowercased()
                        // For response host "a.example.com", Domain=.Example.com gives
                        // cookieDomain "example.com", which passes the suffix check. The domain is
                        // then stored as ".Example.com" with its original case, and
                        // normalizedDomain lowercases it later.
                        val cookieDomain = if (lowercasedValue.hasPrefix(".")) String(lowercasedValue[lowercasedValue.index(after = lowercasedValue.startIndex)..Int.max]) else lowercasedValue
                        if (responseHost == null || responseHost.isEmpty || cookieDomain.isEmpty) {
                            return null
                        }
                        if (responseHost != cookieDomain && !responseHost.hasSuffix(".${cookieDomain}")) {
                            return null
                        }
                        // An explicit domain attribute makes the cookie apply to subdomains
                        domain = if (attrValue.hasPrefix(".")) attrValue else ".${attrValue}"
                    } else if (attrKey == "path") {
                        // The path is stored as given, and normalizedCookiePath adds a missing
                        // leading slash when it is used. Keys other than domain, path and max-age,
                        // such as expires, are ignored.
                        path = attrValue
                    } else if (attrKey == "max-age") {
                        // Max-Age becomes an absolute expiry counted from now, and a non-integer
                        // value is ignored. A zero or negative value gives an expiry that matches
                        // treats as expired.
                        Int(attrValue)?.let { seconds ->
                            expires = Date(timeIntervalSinceNow = TimeInterval(seconds))
                        }
                    }
                }
            }

            return WebCookie(name = name, value = value, domain = domain, path = path, expires = expires, isSecure = isSecure, isHTTPOnly = isHTTPOnly)
        }
    }
}
