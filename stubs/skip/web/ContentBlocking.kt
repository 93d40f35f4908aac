// Stand-in for SkipWeb's Android content-blocking types (skip.web), which no registry serves:
// the configuration, the provider a caller hands in, and the values that
// AndroidContentBlockerController works with.
package skip.web

import androidx.webkit.ScriptHandler
import skip.foundation.CharacterSet
import skip.foundation.URL
import skip.foundation.trimmingCharacters
import skip.lib.*
import skip.lib.Array

/** What the app hands in: the rules to hide and the decision for each request. */
interface AndroidContentBlockingProvider {
    val persistentCosmeticRules: Array<AndroidCosmeticRule>
    fun navigationCosmeticRules(page: AndroidPageContext): Array<AndroidCosmeticRule>
    fun requestDecision(request: AndroidBlockableRequest): AndroidRequestBlockDecision
}

enum class AndroidRequestBlockDecision { allow, block }

enum class AndroidCosmeticFrameScope { mainFrameOnly, allFrames }

class WebContentBlockerConfiguration(whitelistedDomains: Array<String> = arrayOf(), blockedHosts: Array<String> = arrayOf(), hiddenSelectors: Array<String> = arrayOf(), val androidProvider: AndroidContentBlockingProvider? = null) {
    var whitelistedDomains: Array<String> = whitelistedDomains
        get() = field.sref({ this.whitelistedDomains = it })
        set(newValue) { field = newValue.sref() }
    var blockedHosts: Array<String> = blockedHosts
        get() = field.sref({ this.blockedHosts = it })
        set(newValue) { field = newValue.sref() }
    var hiddenSelectors: Array<String> = hiddenSelectors
        get() = field.sref({ this.hiddenSelectors = it })
        set(newValue) { field = newValue.sref() }

    /** The provider handed in, else one that blocks the blocked hosts and hides the selectors everywhere. */
    val effectiveAndroidProvider: AndroidContentBlockingProvider?
        get() = androidProvider ?: if (blockedHosts.count == 0 && hiddenSelectors.count == 0) null else object : AndroidContentBlockingProvider {
            override val persistentCosmeticRules = if (hiddenSelectors.count == 0) arrayOf() else arrayOf(AndroidCosmeticRule(hiddenSelectors))
            override fun navigationCosmeticRules(page: AndroidPageContext) = arrayOf<AndroidCosmeticRule>()
            override fun requestDecision(request: AndroidBlockableRequest) =
                if (matchesWhitelistedURL(request.url, Array(blockedHosts.map { Companion.fromString(it) }))) AndroidRequestBlockDecision.block else AndroidRequestBlockDecision.allow
        }

    /** Trimmed, lowercased, without a leading dot; blank entries dropped. */
    val normalizedWhitelistedDomains: Array<String>
        get() = Array(whitelistedDomains.map { Companion.fromString(it) }.filter { !it.isEmpty })

    companion object {
        fun fromString(domain: String): String = domain.trimmingCharacters(CharacterSet.whitespacesAndNewlines).lowercased().removePrefix(".")

        /** A domain matches its own host and the host's subdomains. */
        fun matchesWhitelistedURL(url: URL, domains: Array<String>): Boolean {
            val host = url.host?.lowercased() ?: return false
            return domains.any { host == it || host.hasSuffix(".$it") }
        }

        @JvmStatic fun applyArrayFirst(configuration: WebContentBlockerConfiguration, value: Array<String>): Any = run { configuration.whitelistedDomains = value }
        @JvmStatic fun applyArraySecond(configuration: WebContentBlockerConfiguration, value: Array<String>): Any = run { configuration.blockedHosts = value }
        @JvmStatic fun applyArrayThird(configuration: WebContentBlockerConfiguration, value: Array<String>): Any = run { configuration.hiddenSelectors = value }
    }
}

class AndroidPageContext(url: URL) {
    var url: URL = url
        get() = field.sref({ this.url = it })
        set(newValue) { field = newValue.sref() }

    companion object {
        @JvmStatic fun applyUrl(page: AndroidPageContext, value: URL): Any = run { page.url = value }
    }
}

class AndroidBlockableRequest(url: URL, mainDocumentURL: URL?, val method: String, headers: Dictionary<String, String>, val isForMainFrame: Boolean, val hasGesture: Boolean, val isRedirect: Boolean, val resourceTypeHint: String?) {
    var url: URL = url
        get() = field.sref({ this.url = it })
        set(newValue) { field = newValue.sref() }
    var mainDocumentURL: URL? = mainDocumentURL
        get() = field.sref({ this.mainDocumentURL = it })
        set(newValue) { field = newValue.sref() }
    var headers: Dictionary<String, String> = headers
        get() = field.sref({ this.headers = it })
        set(newValue) { field = newValue.sref() }

    companion object {
        @JvmStatic fun handleDictionary(request: AndroidBlockableRequest, value: Dictionary<String, String>): Any = run { request.headers = value }
        @JvmStatic fun handleUrl(request: AndroidBlockableRequest, value: URL): Any = run { request.url = value }
        @JvmStatic fun handleFallbackUrl(request: AndroidBlockableRequest, value: URL?): Any = run { request.mainDocumentURL = value }
    }
}

class AndroidCosmeticRule(hiddenSelectors: Array<String>, val urlFilterPattern: String? = null, ifDomainList: Array<String> = arrayOf(), unlessDomainList: Array<String> = arrayOf(), allowedOriginRules: Array<String> = arrayOf("*")) {
    var hiddenSelectors: Array<String> = hiddenSelectors
        get() = field.sref({ this.hiddenSelectors = it })
        set(newValue) { field = newValue.sref() }
    var ifDomainList: Array<String> = ifDomainList
        get() = field.sref({ this.ifDomainList = it })
        set(newValue) { field = newValue.sref() }
    var unlessDomainList: Array<String> = unlessDomainList
        get() = field.sref({ this.unlessDomainList = it })
        set(newValue) { field = newValue.sref() }
    var allowedOriginRules: Array<String> = allowedOriginRules
        get() = field.sref({ this.allowedOriginRules = it })
        set(newValue) { field = newValue.sref() }

    override fun equals(other: Any?): Boolean = other is AndroidCosmeticRule && hiddenSelectors == other.hiddenSelectors && urlFilterPattern == other.urlFilterPattern &&
        ifDomainList == other.ifDomainList && unlessDomainList == other.unlessDomainList && allowedOriginRules == other.allowedOriginRules
    override fun hashCode(): Int = Hasher.combine(Hasher.combine(Hasher.combine(hiddenSelectors.hashCode(), urlFilterPattern), ifDomainList), unlessDomainList)

    companion object {
        /** The CSS that hides one selector. */
        fun fromString(selector: String): String = "$selector { display: none !important; }"

        @JvmStatic fun applyArrayFirst(rule: AndroidCosmeticRule, value: Array<String>): Any = run { rule.hiddenSelectors = value }
        @JvmStatic fun applyArraySecond(rule: AndroidCosmeticRule, value: Array<String>): Any = run { rule.ifDomainList = value }
        @JvmStatic fun applyArrayThird(rule: AndroidCosmeticRule, value: Array<String>): Any = run { rule.unlessDomainList = value }
        @JvmStatic fun applyArrayFourth(rule: AndroidCosmeticRule, value: Array<String>): Any = run { rule.allowedOriginRules = value }
    }
}

class AndroidCosmeticInjectionPlan {
    var documentStartRules: Array<AndroidCosmeticRule> = arrayOf()
        get() = field.sref({ this.documentStartRules = it })
        set(newValue) { field = newValue.sref() }
    var lifecycleCSS: Array<String> = arrayOf()
        get() = field.sref({ this.lifecycleCSS = it })
        set(newValue) { field = newValue.sref() }

    companion object {
        @JvmStatic fun applyArrayFirst(plan: AndroidCosmeticInjectionPlan, value: Array<AndroidCosmeticRule>): Any = run { plan.documentStartRules = value }
        @JvmStatic fun applyArraySecond(plan: AndroidCosmeticInjectionPlan, value: Array<String>): Any = run { plan.lifecycleCSS = value }
    }
}

class AndroidDocumentStartRuleBatch(val allowedOriginRules: Array<String>, rules: Array<AndroidCosmeticRule>, var approximateCharacterCount: Int) : MutableStruct {
    var rules: Array<AndroidCosmeticRule> = rules
        get() = field.sref({ this.rules = it })
        set(newValue) {
            willmutate()
            field = newValue.sref()
            didmutate()
        }

    override var supdate: ((Any) -> Unit)? = null
    override var smutatingcount: Int = 0
    override fun scopy(): MutableStruct = AndroidDocumentStartRuleBatch(allowedOriginRules, rules, approximateCharacterCount)

    companion object {
        @JvmStatic fun applyArray(batch: AndroidDocumentStartRuleBatch, value: Array<AndroidCosmeticRule>): Any = run { batch.rules = value }
    }
}

class AndroidDocumentStartPlanRegistration(val handlers: Array<ScriptHandler>, val styleIDs: Array<String>)

class AndroidDocumentStartRuleRegistration(val handler: ScriptHandler, val styleID: String)
