/*
 * Decides whether Android WebView requests are blocked, and manages element-hiding CSS for each
 * page using rules from the configured Android provider. Two rule sets are tracked side by side:
 * persistent rules that do not depend on the page, and navigation rules computed from the page
 * URL. Each set keeps its installed rules, document-start script handlers, inserted style IDs and
 * lifecycle CSS. prepare rebuilds only the set whose rules changed and records the URL it handled;
 * recoverIfNeeded rebuilds only when it is given a different URL, first clearing styles already in
 * the page. injectIfNeeded evaluates the stored lifecycle CSS, and intercept works alone, asking
 * the provider for a per-request decision.
 */
package skip.web

import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import androidx.webkit.ScriptHandler
import androidx.webkit.WebViewCompat
import skip.foundation.Date
import skip.foundation.URL
import skip.lib.*
import skip.lib.Array
import skip.lib.Dictionary
import skip.lib.InOut
import skip.lib.NullReturnException
import skip.lib.arrayOf

// Android blocking uses document-start CSS registrations and late page-lifecycle
// CSS injection as an approximation of content blockers.
internal class AndroidContentBlockerController(
    internal val config: WebEngineConfiguration
) {
    /**
     * Handlers returned by addDocumentStartJavaScript for the persistent set. They are removed
     * through removeDocumentStartRegistrations before being replaced, so at most one registration
     * per batch stays active.
     */
    private var persistentCosmeticScriptHandlers: Array<ScriptHandler> = arrayOf()
        get() = field.sref({ this.persistentCosmeticScriptHandlers = it })
        set(newValue) {
            field = newValue.sref()
        }
    /**
     * Style IDs of the registered persistent batches. They are appended together with the
     * handlers, so both arrays share length and order. recoverIfNeeded uses them to remove style
     * elements already inserted into the current document.
     */
    private var persistentDocumentStartStyleIDs: Array<String> = arrayOf()
        get() = field.sref({ this.persistentDocumentStartStyleIDs = it })
        set(newValue) {
            field = newValue.sref()
        }
    /**
     * CSS that injectIfNeeded applies under persistentLifecycleStyleID. It is reassigned on every
     * prepare and recoverIfNeeded, even when the rules are unchanged.
     */
    private var persistentLifecycleCosmeticCSS: Array<String> = arrayOf()
        get() = field.sref({ this.persistentLifecycleCosmeticCSS = it })
        set(newValue) {
            field = newValue.sref()
        }
    /**
     * Rules last installed for the persistent set, compared with == against freshly computed rules
     * to skip re-registration. They are updated even when document start is unsupported, so a
     * later call with equal rules skips the remove step.
     */
    private var installedPersistentRules: Array<AndroidCosmeticRule> = arrayOf()
        get() = field.sref({ this.installedPersistentRules = it })
        set(newValue) {
            field = newValue.sref()
        }
    /**
     * Holds the same four kinds of state as the persistent fields above, for the rules returned by
     * navigationCosmeticRules. Keeping them apart lets a page change that alters only the
     * navigation rules leave the persistent scripts registered.
     */
    private var navigationCosmeticScriptHandlers: Array<ScriptHandler> = arrayOf()
        get() = field.sref({ this.navigationCosmeticScriptHandlers = it })
        set(newValue) {
            field = newValue.sref()
        }
    private var navigationDocumentStartStyleIDs: Array<String> = arrayOf()
        get() = field.sref({ this.navigationDocumentStartStyleIDs = it })
        set(newValue) {
            field = newValue.sref()
        }
    private var navigationLifecycleCosmeticCSS: Array<String> = arrayOf()
        get() = field.sref({ this.navigationLifecycleCosmeticCSS = it })
        set(newValue) {
            field = newValue.sref()
        }
    private var installedNavigationRules: Array<AndroidCosmeticRule> = arrayOf()
        get() = field.sref({ this.installedNavigationRules = it })
        set(newValue) {
            field = newValue.sref()
        }
    /**
     * Absolute string of the URL last handled by prepare or recoverIfNeeded. recoverIfNeeded
     * returns early on an exact string match. It is set to null when a reported URL cannot be
     * parsed.
     */
    private var androidPreparedCosmeticPageURL: String? = null
    /**
     * Batch style IDs are built as prefix + "_" + batch index, for example
     * "__skipweb_content_blockers_persistent_0". The lifecycle IDs equal the bare prefixes, so
     * they never collide with a batch ID.
     */
    private val persistentDocumentStartStyleIDPrefix = "__skipweb_content_blockers_persistent"
    private val navigationDocumentStartStyleIDPrefix = "__skipweb_content_blockers_navigation"
    private val persistentLifecycleStyleID = "__skipweb_content_blockers_persistent"
    private val navigationLifecycleStyleID = "__skipweb_content_blockers_navigation"

    /**
     * Read from config on every access, so a changed contentBlockers configuration takes effect on
     * the next call. It is null when there are no content blockers or no Android provider.
     */
    private val provider: AndroidContentBlockingProvider?
        get() = config.contentBlockers?.effectiveAndroidProvider

    private fun isWhitelisted(pageURL: URL): Boolean {
        // Falls back to an empty domain list when contentBlockers is null.
        return WebContentBlockerConfiguration.matchesWhitelistedURL(pageURL, config.contentBlockers?.normalizedWhitelistedDomains ?: arrayOf())
    }

    /**
     * A whitelisted page gets an empty rule list. Unless the installed rules were already empty,
     * prepare then sees a change and unregisters the existing document-start scripts.
     */
    private fun desiredPersistentRules(for_: URL, isWhitelisted: Boolean): Array<AndroidCosmeticRule> {
        if (isWhitelisted) {
            return arrayOf()
        }
        // With no provider the result is also empty, which likewise tears down any earlier
        // registrations on the next prepare.
        val provider = this.provider.sref() ?: return arrayOf()
        return provider.persistentCosmeticRules.sref()
    }

    private fun desiredNavigationRules(for_: URL, isWhitelisted: Boolean): Array<AndroidCosmeticRule> {
        if (isWhitelisted) {
            return arrayOf()
        }
        val provider = this.provider.sref() ?: return arrayOf()
        // Unlike the persistent rules, these are recomputed per page through AndroidPageContext,
        // so they can differ from one URL to the next.
        return provider.navigationCosmeticRules(AndroidPageContext(for_))
    }

    /**
     * Wall-clock milliseconds, used only for the timing fields in log lines.
     */
    private fun currentMilliseconds(): Double {
        return Date().timeIntervalSince1970 * 1000.0
    }

    /**
     * A null result means no replacement response. That happens when no provider exists, when the
     * URL cannot be parsed, or when the decision is anything other than block.
     */
    internal fun intercept(request: WebResourceRequest): WebResourceResponse? {
        val provider = this.provider.sref() ?: return null
        // URL(string:) reports failure by throwing NullReturnException. Catching it means an
        // unparseable URL is never blocked.
        val url = (try { URL(string = request.url.toString()) } catch (_: NullReturnException) { null }) ?: return null
        val headers = WebEngine.androidRequestHeaders(request)
        val mainDocumentURL = WebEngine.androidMainDocumentURL(request, url, headers)
        // Gathers everything the provider's decision may use: URLs, method, headers, frame,
        // gesture, redirect flag and a resource-type hint derived from the request, URL and
        // headers.
        val blockableRequest = AndroidBlockableRequest(
            url,
            mainDocumentURL,
            request.method,
            headers,
            request.isForMainFrame,
            request.hasGesture(),
            WebEngine.androidRequestIsRedirect(request),
            WebEngine.androidResourceTypeHint(request, url, headers))
        // Only an explicit block decision produces the blocked response.
        if (provider.requestDecision(blockableRequest) == AndroidRequestBlockDecision.block) {
            return WebEngine.blockedAndroidResponse()
        } else {
            return null
        }
    }

    /**
     * Applies both stored CSS sets to the loaded page. When the style builder returns no script
     * for a set, injectLifecycleCSS runs a removal script instead, so a page whose CSS became
     * empty loses the old style element.
     */
    internal fun injectIfNeeded(into: android.webkit.WebView) {
        injectLifecycleCSS(persistentLifecycleCosmeticCSS, persistentLifecycleStyleID, into)
        injectLifecycleCSS(navigationLifecycleCosmeticCSS, navigationLifecycleStyleID, into)
    }

    /**
     * Rebuilds cosmetic state for the given URL. Steps for each set are skipped when the newly
     * computed rules equal the installed ones. Elapsed times for the query, planning and
     * registration phases are measured and logged together at the end.
     */
    internal fun prepare(for_: URL, in_: android.webkit.WebView) {
        val totalStartTime = currentMilliseconds()
        val documentStartSupported = WebEngine.isAndroidDocumentStartScriptSupported()
        val isWhitelisted = isWhitelisted(for_)
        val persistentRules = desiredPersistentRules(for_, isWhitelisted)
        val cosmeticQueryStartTime = currentMilliseconds()
        val navigationRules = desiredNavigationRules(for_, isWhitelisted)
        val cosmeticQueryMilliseconds = currentMilliseconds() - cosmeticQueryStartTime
        // These two flags decide all document-start work below. Lifecycle CSS is rebuilt
        // regardless.
        val persistentRulesUnchanged = persistentRules == installedPersistentRules
        val navigationRulesUnchanged = navigationRules == installedNavigationRules

        val persistentPlanStartTime = currentMilliseconds()
        val persistentPlan = AndroidCosmeticInjectionPlan()
        // When the rules are unchanged, documentStartRules keeps the plan's initial value. It is
        // never read, because registration below is also skipped.
        if (!persistentRulesUnchanged) {
            persistentPlan.documentStartRules = WebEngine.androidDocumentStartCosmeticRules(persistentRules, documentStartSupported)
        }
        // Computed on every call from the rules, the page URL and the support flag. Warnings
        // raised while building it are logged with the page URL appended.
        persistentPlan.lifecycleCSS = WebEngine.androidLifecycleCosmeticCSS(persistentRules, for_, documentStartSupported) { message ->
            logger.warning(message + " for " + for_.absoluteString)
        }
        val persistentPlanMilliseconds = currentMilliseconds() - persistentPlanStartTime

        val navigationPlanStartTime = currentMilliseconds()
        val navigationPlan = AndroidCosmeticInjectionPlan()
        if (!navigationRulesUnchanged) {
            navigationPlan.documentStartRules = WebEngine.androidDocumentStartCosmeticRules(navigationRules, documentStartSupported)
        }
        navigationPlan.lifecycleCSS = WebEngine.androidLifecycleCosmeticCSS(navigationRules, for_, documentStartSupported) { message ->
            logger.warning(message + " for " + for_.absoluteString)
        }
        val navigationPlanMilliseconds = currentMilliseconds() - navigationPlanStartTime
        // Stored before registration, so a later injectIfNeeded uses CSS for this URL even when
        // registration does nothing.
        persistentLifecycleCosmeticCSS = persistentPlan.lifecycleCSS
        navigationLifecycleCosmeticCSS = navigationPlan.lifecycleCSS

        val persistentRegisterStartTime = currentMilliseconds()
        var removedPersistentHandlerCount = 0
        var registeredPersistentHandlerCount = 0
        // Only script registrations are dropped here. Removing style elements from a loaded
        // document happens in recoverIfNeeded.
        if (!persistentRulesUnchanged) {
            // Counted before removal empties the array, so the log shows how many handlers were
            // unregistered.
            removedPersistentHandlerCount = persistentCosmeticScriptHandlers.count
            removeDocumentStartRegistrations(
                InOut({ persistentCosmeticScriptHandlers }, { persistentCosmeticScriptHandlers = it }),
                InOut({ persistentDocumentStartStyleIDs }, { persistentDocumentStartStyleIDs = it }))
            // Without document-start support the arrays stay empty after removal, while the
            // installed rules are still updated below.
            if (documentStartSupported) {
                val registration = registerDocumentStartPlan(persistentPlan, persistentDocumentStartStyleIDPrefix, for_, in_)
                persistentCosmeticScriptHandlers = registration.handlers
                persistentDocumentStartStyleIDs = registration.styleIDs
                registeredPersistentHandlerCount = registration.handlers.count
            }
            installedPersistentRules = persistentRules
        }
        val persistentRegisterMilliseconds = currentMilliseconds() - persistentRegisterStartTime

        val navigationRegisterStartTime = currentMilliseconds()
        var removedNavigationHandlerCount = 0
        var registeredNavigationHandlerCount = 0
        if (!navigationRulesUnchanged) {
            removedNavigationHandlerCount = navigationCosmeticScriptHandlers.count
            removeDocumentStartRegistrations(
                InOut({ navigationCosmeticScriptHandlers }, { navigationCosmeticScriptHandlers = it }),
                InOut({ navigationDocumentStartStyleIDs }, { navigationDocumentStartStyleIDs = it }))
            if (documentStartSupported) {
                val registration = registerDocumentStartPlan(navigationPlan, navigationDocumentStartStyleIDPrefix, for_, in_)
                navigationCosmeticScriptHandlers = registration.handlers
                navigationDocumentStartStyleIDs = registration.styleIDs
                registeredNavigationHandlerCount = registration.handlers.count
            }
            installedNavigationRules = navigationRules
        }
        val navigationRegisterMilliseconds = currentMilliseconds() - navigationRegisterStartTime
        // A later recoverIfNeeded with this exact string then returns without doing any work.
        androidPreparedCosmeticPageURL = for_.absoluteString

        logger.info("Android blocker prepare" +
            " url=" + for_.absoluteString +
            " totalMs=" + formatMilliseconds(currentMilliseconds() - totalStartTime) +
            " whitelisted=" + isWhitelisted +
            " cosmeticQueryMs=" + formatMilliseconds(cosmeticQueryMilliseconds) +
            " documentStartSupported=" + documentStartSupported +
            " persistentChanged=" + !persistentRulesUnchanged +
            " persistentRuleCount=" + persistentRules.count +
            " persistentSelectorCount=" + selectorEntryCount(persistentRules) +
            " persistentPlanMs=" + formatMilliseconds(persistentPlanMilliseconds) +
            " persistentRegisterMs=" + formatMilliseconds(persistentRegisterMilliseconds) +
            " removedPersistentHandlers=" + removedPersistentHandlerCount +
            " registeredPersistentHandlers=" + registeredPersistentHandlerCount +
            " navigationChanged=" + !navigationRulesUnchanged +
            " navigationRuleCount=" + navigationRules.count +
            " navigationSelectorCount=" + selectorEntryCount(navigationRules) +
            " navigationPlanMs=" + formatMilliseconds(navigationPlanMilliseconds) +
            " navigationRegisterMs=" + formatMilliseconds(navigationRegisterMilliseconds) +
            " removedNavigationHandlers=" + removedNavigationHandlerCount +
            " registeredNavigationHandlers=" + registeredNavigationHandlerCount)
    }

    /**
     * Rebuilds state when the page URL reported here differs from the one last prepared. Unlike
     * prepare, it first removes style elements that old scripts inserted, and it takes lifecycle
     * CSS from androidRedirectFallbackCosmeticPlan.
     */
    internal fun recoverIfNeeded(for_: String, in_: android.webkit.WebView) {
        if (androidPreparedCosmeticPageURL == for_) {
            return
        }
        val pageURL = (try { URL(string = for_) } catch (_: NullReturnException) { null })
        // For an unparseable URL, inserted styles and lifecycle CSS are cleared and the prepared
        // URL is reset. Handlers and installed rules are kept, so the next call with a valid URL
        // still compares against them.
        if (pageURL == null) {
            clearInsertedDocumentStartStyles(in_)
            persistentLifecycleCosmeticCSS = arrayOf()
            navigationLifecycleCosmeticCSS = arrayOf()
            androidPreparedCosmeticPageURL = null
            return
        }

        val documentStartSupported = WebEngine.isAndroidDocumentStartScriptSupported()
        val isWhitelisted = isWhitelisted(pageURL)
        val persistentRules = desiredPersistentRules(pageURL, isWhitelisted)
        val navigationRules = desiredNavigationRules(pageURL, isWhitelisted)
        val persistentUnchanged = persistentRules == installedPersistentRules
        val navigationUnchanged = navigationRules == installedNavigationRules

        // Logs only when a different URL had been prepared. After a reset to null the rebuild
        // proceeds silently.
        if (androidPreparedCosmeticPageURL != null) {
            logger.info("Falling back to late Android cosmetic injection for " + pageURL.absoluteString)
        }

        val persistentPlan = AndroidCosmeticInjectionPlan()
        if (!persistentUnchanged) {
            persistentPlan.documentStartRules = WebEngine.androidDocumentStartCosmeticRules(persistentRules, documentStartSupported)
        }
        val navigationPlan = AndroidCosmeticInjectionPlan()
        if (!navigationUnchanged) {
            navigationPlan.documentStartRules = WebEngine.androidDocumentStartCosmeticRules(navigationRules, documentStartSupported)
        }
        // Both fallback plans are built whether or not the rules changed. Only their lifecycleCSS
        // is used, and it is assigned at the end of the method.
        val persistentFallbackPlan = WebEngine.androidRedirectFallbackCosmeticPlan(persistentRules, pageURL) { message ->
            logger.warning(message + " for redirected final page " + pageURL.absoluteString)
        }
        val navigationFallbackPlan = WebEngine.androidRedirectFallbackCosmeticPlan(navigationRules, pageURL) { message ->
            logger.warning(message + " for redirected final page " + pageURL.absoluteString)
        }

        if (!persistentUnchanged) {
            // Copied before removeDocumentStartRegistrations empties the field, so the style
            // elements those scripts already created in the current document can still be removed.
            val previousStyleIDs = persistentDocumentStartStyleIDs.sref()
            removeDocumentStartRegistrations(
                InOut({ persistentCosmeticScriptHandlers }, { persistentCosmeticScriptHandlers = it }),
                InOut({ persistentDocumentStartStyleIDs }, { persistentDocumentStartStyleIDs = it }))
            clearInsertedStyles(previousStyleIDs, in_)
            if (documentStartSupported) {
                val batchedRegistration = registerDocumentStartPlan(persistentPlan, persistentDocumentStartStyleIDPrefix, pageURL, in_)
                persistentCosmeticScriptHandlers = batchedRegistration.handlers
                persistentDocumentStartStyleIDs = batchedRegistration.styleIDs
            }
            installedPersistentRules = persistentRules
        }

        // Same sequence as the persistent set: unregister, clear old styles, re-register if
        // supported, then record the rules.
        if (!navigationUnchanged) {
            val previousStyleIDs = navigationDocumentStartStyleIDs.sref()
            removeDocumentStartRegistrations(
                InOut({ navigationCosmeticScriptHandlers }, { navigationCosmeticScriptHandlers = it }),
                InOut({ navigationDocumentStartStyleIDs }, { navigationDocumentStartStyleIDs = it }))
            clearInsertedStyles(previousStyleIDs, in_)
            if (documentStartSupported) {
                val batchedRegistration = registerDocumentStartPlan(navigationPlan, navigationDocumentStartStyleIDPrefix, pageURL, in_)
                navigationCosmeticScriptHandlers = batchedRegistration.handlers
                navigationDocumentStartStyleIDs = batchedRegistration.styleIDs
            }
            installedNavigationRules = navigationRules
        }

        persistentLifecycleCosmeticCSS = persistentFallbackPlan.lifecycleCSS
        navigationLifecycleCosmeticCSS = navigationFallbackPlan.lifecycleCSS
        // Marks this URL as handled, so repeated reports of the same page do nothing.
        androidPreparedCosmeticPageURL = pageURL.absoluteString
    }

    /**
     * Registers one document-start script per batch and collects the handlers and style IDs that
     * succeeded. A failed batch is skipped but keeps its index, so IDs can have gaps: if batch 1
     * fails, the result holds prefix_0 and prefix_2.
     */
    private fun registerDocumentStartPlan(plan: AndroidCosmeticInjectionPlan, styleIDPrefix: String, for_: URL, in_: android.webkit.WebView): AndroidDocumentStartPlanRegistration {
        var handlers = arrayOf<ScriptHandler>()
        var styleIDs = arrayOf<String>()
        for ((index, batch) in batchedDocumentStartRules(plan.documentStartRules).enumerated()) {
            val registrationStartTime = currentMilliseconds()
            val registration = registerAndroidDocumentStartCosmeticRuleBatch(batch, index, styleIDPrefix, for_, in_)
            if (registration != null) {
                handlers.append(registration.handler)
                styleIDs.append(registration.styleID)
            }
            val elapsedMilliseconds = currentMilliseconds() - registrationStartTime
            logger.info("Android blocker register" +
                " url=" + for_.absoluteString +
                " prefix=" + styleIDPrefix +
                " index=" + index +
                " ruleCount=" + batch.rules.count +
                " selectorCount=" + selectorEntryCount(batch.rules) +
                " selectorChars=" + selectorCharacterCountInRules(batch.rules) +
                " allowedOrigins=" + batch.allowedOriginRules.count +
                " ms=" + formatMilliseconds(elapsedMilliseconds))
        }
        return AndroidDocumentStartPlanRegistration(handlers, styleIDs)
    }

    // Groups consecutive rules sharing the same allowed origins into scripts of bounded rule and character counts.
    private fun batchedDocumentStartRules(rules: Array<AndroidCosmeticRule>): Array<AndroidDocumentStartRuleBatch> {
        // A batch is closed when the next rule has different allowed origins, when it holds 128
        // rules, or when adding the rule would pass 24,000 estimated characters. For example, with
        // 200 estimated characters per rule and equal origins, 120 rules make 24,000; the 121st
        // would reach 24,200, so it starts a new batch. Only consecutive rules merge, so origins
        // A, B, A yield three batches.
        val maxRulesPerScript = 128
        val maxApproximateCharactersPerScript = 24_000
        var batches = arrayOf<AndroidDocumentStartRuleBatch>()
        // Sized for the rule limit alone. When the character limit produces more batches, the
        // array simply grows.
        batches.reserveCapacity(rules.count / maxRulesPerScript + 1)
        for (rule in rules.sref()) {
            val estimatedCharacterCount = approximateDocumentStartRuleCharacterCount(rule)
            val batch = batches.last
            if (batch != null && batch.allowedOriginRules == rule.allowedOriginRules && batch.rules.count < maxRulesPerScript && batch.approximateCharacterCount + estimatedCharacterCount <= maxApproximateCharactersPerScript) {
                batch.rules.append(rule)
                batch.approximateCharacterCount += estimatedCharacterCount
                batches[batches.count - 1] = batch.sref()
            } else {
                // A single rule whose estimate is above the character limit still gets a batch of
                // its own, since this branch checks no size.
                batches.append(AndroidDocumentStartRuleBatch(rule.allowedOriginRules, arrayOf(rule), estimatedCharacterCount))
            }
        }
        return batches.sref()
    }

    /**
     * Estimates script size as selector characters, plus URL filter length, plus the lengths of
     * every if and unless domain, plus 64. For example, selectors "a.ad" (4) and ".banner" (7)
     * with if-domain "example.com" (11) give 4 + 7 + 0 + 11 + 64 = 86.
     */
    private fun approximateDocumentStartRuleCharacterCount(rule: AndroidCosmeticRule): Int {
        val metadataCharacterCount = 64
        var characterCount = selectorCharacterCountInSelectorEntries(rule.hiddenSelectors) + (rule.urlFilterPattern?.count ?: 0)
        for (domain in rule.ifDomainList.sref()) {
            characterCount += domain.count
        }
        for (domain in rule.unlessDomainList.sref()) {
            characterCount += domain.count
        }
        characterCount += metadataCharacterCount
        return characterCount
    }

    private fun registerAndroidDocumentStartCosmeticRuleBatch(batch: AndroidDocumentStartRuleBatch, index: Int, styleIDPrefix: String, for_: URL, in_: android.webkit.WebView): AndroidDocumentStartRuleRegistration? {
        // The index is the batch's position in the batching output, so IDs are unique within one
        // prefix for one registration pass.
        val styleID = styleIDPrefix + "_" + index
        // When no script is built for the batch, nothing is registered and the batch is left out
        // of the result.
        val contentScript = WebEngine.androidContentBlockerBatchedStyleInjectionScript(batch.rules, styleID) ?: return null
        // addDocumentStartJavaScript takes a Set of origin rules, so the batch's origin list is
        // copied into one, and any duplicates collapse.
        val allowedOriginRules = HashSet<String>()
        for (entry in batch.allowedOriginRules.sref()) {
            allowedOriginRules.add(entry)
        }
        try {
            val handler = WebViewCompat.addDocumentStartJavaScript(in_, contentScript, allowedOriginRules)
            return AndroidDocumentStartRuleRegistration(handler, styleID)
        } catch (error: Throwable) {
            logger.warning("Skipping Android cosmetic rule registration for " + for_.absoluteString + ": " + (error.message ?: error).toString())
            return null
        }
    }

    private fun injectLifecycleCSS(cssRules: Array<String>, styleID: String, into: android.webkit.WebView) {
        // Limited to the main frame. Both evaluations are asynchronous, and their callbacks only
        // log.
        val contentScript = WebEngine.androidContentBlockerStyleInjectionScript(cssRules, styleID, AndroidCosmeticFrameScope.mainFrameOnly)
        if (contentScript == null) {
            into.evaluateJavascript(WebEngine.androidContentBlockerStyleRemovalScript(styleID)) { _ ->
                logger.debug("Cleared Android content blocker CSS styleID=" + styleID)
            }
            return
        }
        into.evaluateJavascript(contentScript) { _ ->
            logger.debug("Injected Android content blocker CSS styleID=" + styleID)
        }
    }

    /**
     * Removes the style elements recorded for both sets from the page. It leaves the script
     * registrations in place.
     */
    private fun clearInsertedDocumentStartStyles(in_: android.webkit.WebView) {
        clearInsertedStyles(persistentDocumentStartStyleIDs, in_)
        clearInsertedStyles(navigationDocumentStartStyleIDs, in_)
    }

    /**
     * Issues one removal script per recorded ID, each evaluated asynchronously.
     */
    private fun clearInsertedStyles(styleIDs: Array<String>, in_: android.webkit.WebView) {
        for (styleID in styleIDs.sref()) {
            in_.evaluateJavascript(WebEngine.androidContentBlockerStyleRemovalScript(styleID)) { _ ->
                logger.debug("Cleared Android content blocker CSS styleID=" + styleID)
            }
        }
    }

    /**
     * Unregisters every handler, then empties both arrays through the InOut setters, which writes
     * the empty arrays back to the caller's fields.
     */
    private fun removeDocumentStartRegistrations(handlers: InOut<Array<ScriptHandler>>, styleIDs: InOut<Array<String>>) {
        for (handler in handlers.value.sref()) {
            handler.remove()
        }
        handlers.value.removeAll()
        styleIDs.value.removeAll()
    }

    /**
     * Counts selector entries, not characters, across all rules; used only for logging.
     */
    private fun selectorEntryCount(in_: Array<AndroidCosmeticRule>): Int {
        var result = 0
        for (rule in in_.sref()) {
            result += rule.hiddenSelectors.count
        }
        return result
    }

    private fun selectorCharacterCountInSelectorEntries(hiddenSelectors: Array<String>): Int {
        var result = 0
        for (selectorEntry in hiddenSelectors.sref()) {
            result += selectorEntry.count
        }
        return result
    }

    /**
     * Total selector characters across the rules, reported as selectorChars in the registration
     * log.
     */
    private fun selectorCharacterCountInRules(rules: Array<AndroidCosmeticRule>): Int {
        var result = 0
        for (rule in rules.sref()) {
            result += selectorCharacterCountInSelectorEntries(rule.hiddenSelectors)
        }
        return result
    }

    private fun formatMilliseconds(value: Double): String {
        // Rounds to one decimal place: 12.36 becomes 123.6, which rounds to 124 and divides back
        // to 12.4.
        return String((value * 10.0).rounded() / 10.0)
    }

    // This class's closures as the Java lambda classes call them, in source order: the property
    // setters, the InOut setters and getters, the warning callbacks and the evaluateJavascript
    // callbacks.
    companion object {
        /**
         * Each applyArray helper assigns through the property setter, the same path as an ordinary
         * assignment. Several helpers target the same field, for example
         * persistentCosmeticScriptHandlers at the first, ninth and thirteenth.
         */
        @JvmStatic fun applyArrayFirst(controller: AndroidContentBlockerController, value: Array<ScriptHandler>): Any = run { controller.persistentCosmeticScriptHandlers = value }
        @JvmStatic fun applyArraySecond(controller: AndroidContentBlockerController, value: Array<String>): Any = run { controller.persistentDocumentStartStyleIDs = value }
        @JvmStatic fun applyArrayThird(controller: AndroidContentBlockerController, value: Array<String>): Any = run { controller.persistentLifecycleCosmeticCSS = value }
        @JvmStatic fun applyArrayFourth(controller: AndroidContentBlockerController, value: Array<AndroidCosmeticRule>): Any = run { controller.installedPersistentRules = value }
        @JvmStatic fun applyArrayFifth(controller: AndroidContentBlockerController, value: Array<ScriptHandler>): Any = run { controller.navigationCosmeticScriptHandlers = value }
        @JvmStatic fun applyArraySixth(controller: AndroidContentBlockerController, value: Array<String>): Any = run { controller.navigationDocumentStartStyleIDs = value }
        @JvmStatic fun applyArraySeventh(controller: AndroidContentBlockerController, value: Array<String>): Any = run { controller.navigationLifecycleCosmeticCSS = value }
        @JvmStatic fun applyArrayEighth(controller: AndroidContentBlockerController, value: Array<AndroidCosmeticRule>): Any = run { controller.installedNavigationRules = value }
        @JvmStatic fun applyArrayNinth(controller: AndroidContentBlockerController, value: Array<ScriptHandler>): Any = run { controller.persistentCosmeticScriptHandlers = value }
        @JvmStatic fun applyArrayTenth(controller: AndroidContentBlockerController, value: Array<String>): Any = run { controller.persistentDocumentStartStyleIDs = value }
        @JvmStatic fun applyArrayEleventh(controller: AndroidContentBlockerController, value: Array<ScriptHandler>): Any = run { controller.navigationCosmeticScriptHandlers = value }
        @JvmStatic fun applyArrayTwelfth(controller: AndroidContentBlockerController, value: Array<String>): Any = run { controller.navigationDocumentStartStyleIDs = value }
        @JvmStatic fun applyArrayThirteenth(controller: AndroidContentBlockerController, value: Array<ScriptHandler>): Any = run { controller.persistentCosmeticScriptHandlers = value }
        @JvmStatic fun applyArrayFourteenth(controller: AndroidContentBlockerController, value: Array<String>): Any = run { controller.persistentDocumentStartStyleIDs = value }
        @JvmStatic fun applyArrayFifteenth(controller: AndroidContentBlockerController, value: Array<ScriptHandler>): Any = run { controller.navigationCosmeticScriptHandlers = value }
        @JvmStatic fun applyArraySixteenth(controller: AndroidContentBlockerController, value: Array<String>): Any = run { controller.navigationDocumentStartStyleIDs = value }
        /**
         * These helpers read through the property getters and return the value untyped as Any.
         */
        @JvmStatic fun computeFirst(controller: AndroidContentBlockerController): Any = controller.persistentCosmeticScriptHandlers
        @JvmStatic fun computeSecond(controller: AndroidContentBlockerController): Any = controller.persistentDocumentStartStyleIDs
        @JvmStatic fun computeThird(controller: AndroidContentBlockerController): Any = controller.navigationCosmeticScriptHandlers
        @JvmStatic fun computeFourth(controller: AndroidContentBlockerController): Any = controller.navigationDocumentStartStyleIDs
        @JvmStatic fun computeFifth(controller: AndroidContentBlockerController): Any = controller.persistentCosmeticScriptHandlers
        @JvmStatic fun computeSixth(controller: AndroidContentBlockerController): Any = controller.persistentDocumentStartStyleIDs
        @JvmStatic fun computeSeventh(controller: AndroidContentBlockerController): Any = controller.navigationCosmeticScriptHandlers
        @JvmStatic fun computeEighth(controller: AndroidContentBlockerController): Any = controller.navigationDocumentStartStyleIDs
        /**
         * Produce the same warning text as the callbacks in prepare and recoverIfNeeded. The first
         * two use the " for " suffix and the last two use " for redirected final page ".
         */
        @JvmStatic fun applyUrlFirst(for_: URL, message: String): Any = logger.warning(message + " for " + for_.absoluteString)
        @JvmStatic fun applyUrlSecond(for_: URL, message: String): Any = logger.warning(message + " for " + for_.absoluteString)
        @JvmStatic fun applyUrlThird(pageURL: URL, message: String): Any = logger.warning(message + " for redirected final page " + pageURL.absoluteString)
        @JvmStatic fun applyUrlFourth(pageURL: URL, message: String): Any = logger.warning(message + " for redirected final page " + pageURL.absoluteString)
        /**
         * The script result is ignored; each helper only writes a debug line naming the style ID.
         */
        @JvmStatic fun onScriptResult(styleID: String, result: String?): Any = logger.debug("Cleared Android content blocker CSS styleID=" + styleID)
        @JvmStatic fun onSecondScriptResult(styleID: String, result: String?): Any = logger.debug("Injected Android content blocker CSS styleID=" + styleID)
        @JvmStatic fun onThirdScriptResult(styleID: String, result: String?): Any = logger.debug("Cleared Android content blocker CSS styleID=" + styleID)
    }
}
