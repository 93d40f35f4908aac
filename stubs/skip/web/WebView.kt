// Stand-in for SkipWeb's WebView (skip.web), which no registry serves: a skip.ui View that shows
// an android.webkit.WebView through AndroidView, with its state, navigator and clients.
package skip.web

import android.content.Context
import android.graphics.Bitmap
import android.view.VelocityTracker
import android.webkit.WebBackForwardList
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebViewClient
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.viewinterop.AndroidView
import skip.foundation.URL
import skip.foundation.URLRequest
import skip.lib.*
import skip.lib.Array
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.View

/** The URL of the list's item at an index. */
fun itemAt(list: WebBackForwardList, index: Int): String? = list.getItemAtIndex(index)?.url

/** The URL of the item at an offset from the current one. */
fun entryAt(list: WebBackForwardList, offset: Int): String? = itemAt(list, list.currentIndex + offset)

class WebViewState {
    var isLoading by mutableStateOf(false)
    var url: URL? by mutableStateOf(null)
    var error: Error? by mutableStateOf(null)
    var backList: Array<Any?> by mutableStateOf(arrayOf())
    var forwardList: Array<Any?> by mutableStateOf(arrayOf())
    var estimatedProgress by mutableStateOf(0.0)
    var canGoBack by mutableStateOf(false)

    companion object {
        @JvmStatic fun onError(state: WebViewState, value: Error?): Any = run { state.error = value }
        @JvmStatic fun onUrl(state: WebViewState, value: URL?): Any = run { state.url = value }
        @JvmStatic fun onArrayFirst(state: WebViewState, value: Array<Any?>): Any = run { state.backList = value }
        @JvmStatic fun onArraySecond(state: WebViewState, value: Array<Any?>): Any = run { state.forwardList = value }
    }
}

class WebViewNavigator(initialURL: URL? = null) {
    var webEngine: WebEngine? = null
    var initialURL: URL? = initialURL
        get() = field.sref({ this.initialURL = it })
        set(newValue) { field = newValue.sref() }

    fun load(url: URL) {
        webEngine?.load(url)
    }

    fun goBack() {
        webEngine?.goBack()
    }

    companion object {
        @JvmStatic fun applyUrl(navigator: WebViewNavigator, value: URL?): Any = run { navigator.initialURL = value }
    }
}

class WebView(val navigator: WebViewNavigator = WebViewNavigator(), val state: WebViewState = WebViewState(), val configuration: WebEngineConfiguration = WebEngineConfiguration()) : View {
    @Composable override fun Compose(context: ComposeContext): ComposeResult =
        WebViewComposeContent(this, if (state.error == null) 0 else 1).invoke(context, currentComposer, 0) as ComposeResult

    companion object {
        /** A web view of a settings dictionary with its "url". */
        fun fromDictionary(settings: Dictionary<String, String>): WebView = WebView(WebViewNavigator(settings["url"]?.let { URL(string = it) }))

        @Composable @JvmStatic fun composeContent(view: WebView, context: ComposeContext): ComposeResult {
            val coordinator = remember { WebViewCoordinator(view) }
            AndroidView(factory = { WebViewCallbackHandler(view, coordinator)(it) as android.webkit.WebView }, modifier = context.modifier.fillMaxSize(),
                update = { WebViewCallbackHandler(coordinator, view)(it) })
            return ComposeResult.ok
        }

        /** Shown instead of the page when it failed to load. */
        @Composable @JvmStatic fun composeAlternateContent(view: WebView, context: ComposeContext): ComposeResult {
            Text("The page could not be loaded.", context.modifier)
            return ComposeResult.ok
        }

        @JvmStatic fun createView(view: WebView, coordinator: WebViewCoordinator, context: Context): android.webkit.WebView {
            val webView = android.webkit.WebView(context)
            val engine = WebEngine(view.configuration, webView, view.state)
            webView.webChromeClient = SkipWebChromeClient(view.state)
            view.navigator.webEngine = engine
            WebViewCoordinatorHandler(coordinator, 0)(view)
            DeferredCallHandler(view, 2)()
            return webView
        }

        @JvmStatic fun updateView(coordinator: WebViewCoordinator, view: WebView, webView: android.webkit.WebView): Any = run { coordinator.webView = view }

        /** Loads the navigator's first page. */
        @JvmStatic fun runDeferred(view: WebView): Any = view.navigator.initialURL?.let { view.navigator.load(it) } ?: Unit
    }
}

class WebViewCoordinator(var webView: WebView) {
    var scrollPosition: CGPoint = CGPoint()
        get() = field.sref({ this.scrollPosition = it })
        set(newValue) { field = newValue.sref() }
    var messageHandlers: Dictionary<String, String> = Dictionary()
        get() = field.sref({ this.messageHandlers = it })
        set(newValue) { field = newValue.sref() }

    companion object {
        @JvmStatic fun handleWebView(view: WebView, coordinator: WebViewCoordinator): Any = run { coordinator.webView = view }
        @JvmStatic fun handlePoint(coordinator: WebViewCoordinator, value: CGPoint): Any = run { coordinator.scrollPosition = value }
        @JvmStatic fun handleDictionary(coordinator: WebViewCoordinator, value: Dictionary<String, String>): Any = run { coordinator.messageHandlers = value }
        @JvmStatic fun runWithPoint(coordinator: WebViewCoordinator, point: CGPoint): Any =
            coordinator.webView.navigator.webEngine?.webView?.scrollTo(point.x.toInt(), point.y.toInt()) ?: Unit
    }
}

/** Keeps the state in step with the page, and runs the content blocker. */
class AndroidEngineWebViewClient(val engine: WebEngine) : WebViewClient() {
    var delegate: WebViewClient? = null

    override fun shouldInterceptRequest(view: android.webkit.WebView, request: WebResourceRequest): WebResourceResponse? =
        engine.contentBlockerController?.intercept(request)

    override fun onPageStarted(view: android.webkit.WebView, url: String?, favicon: Bitmap?) {
        engine.state.isLoading = true
        engine.state.error = null
        if (url != null) {
            engine.contentBlockerController?.recoverIfNeeded(url, view)
            engine.visitedURLs.append(url)
        }
    }

    override fun onPageFinished(view: android.webkit.WebView, url: String?) {
        engine.state.isLoading = false
        WebViewStateHandler(engine.state, 1)(url?.let { try { URL(string = it) } catch (_: NullReturnException) { null } })
        update(view)
        engine.contentBlockerController?.injectIfNeeded(view)
        for (script in engine.userScripts) @Suppress("UNCHECKED_CAST") view.evaluateJavascript(script, EngineWebViewClientCallback() as android.webkit.ValueCallback<String>)
        engine.pageLoaded(url)
    }

    override fun doUpdateVisitedHistory(view: android.webkit.WebView, url: String?, isReload: Boolean) = update(view)

    override fun onReceivedError(view: android.webkit.WebView, request: WebResourceRequest, error: WebResourceError) {
        if (request.isForMainFrame) WebViewStateHandler(engine.state, 0)(WebPageError(error.description.toString()))
    }

    private fun update(view: android.webkit.WebView) {
        engine.state.canGoBack = view.canGoBack()
        val list = view.copyBackForwardList()
        WebViewStateHandler(engine.state, 2)(Array((0 until list.currentIndex).map(BackForwardListHandler(list, 0))))
        WebViewStateHandler(engine.state, 3)(Array((1 until list.size - list.currentIndex).map(BackForwardListHandler(list, 1))))
    }

    companion object {
        @JvmStatic fun applyToClient(client: AndroidEngineWebViewClient, value: WebViewClient?): Any = run { client.delegate = value }
        @JvmStatic fun onScriptResult(script: String, result: String?): Any = logger.debug("Script " + script + " gave " + result)
        @JvmStatic fun onSecondScriptResult(script: String, result: String?): Any = logger.warning("Script " + script + " failed: " + result)
        @JvmStatic fun onScriptValue(result: String?): Any = logger.debug("User script gave " + result)
    }
}

class WebPageError(message: String) : Exception(message), Error

class SkipWebChromeClient(val state: WebViewState) : WebChromeClient() {
    var permissions: Dictionary<String, String> = Dictionary()
        get() = field.sref({ this.permissions = it })
        set(newValue) { field = newValue.sref() }

    override fun onProgressChanged(view: android.webkit.WebView, newProgress: Int) {
        DeferredPairHandler(2, this, view)()
    }

    companion object {
        @JvmStatic fun applyDictionary(client: SkipWebChromeClient, value: Dictionary<String, String>): Any = run { client.permissions = value }
        @JvmStatic fun runWithView(client: SkipWebChromeClient, view: android.webkit.WebView): Any = run { client.state.estimatedProgress = view.progress / 100.0 }
    }
}

class WebViewScriptCaller {
    var messageHandlers: Dictionary<String, String> = Dictionary()
        get() = field.sref({ this.messageHandlers = it })
        set(newValue) { field = newValue.sref() }

    companion object {
        @JvmStatic fun applyDictionary(caller: WebViewScriptCaller, value: Dictionary<String, String>): Any = run { caller.messageHandlers = value }
    }
}

class FrameInfo(request: URLRequest) {
    var request: URLRequest = request
        get() = field.sref({ this.request = it })
        set(newValue) { field = newValue.sref() }

    companion object {
        @JvmStatic fun applyRequest(frame: FrameInfo, value: URLRequest): Any = run { frame.request = value }
    }
}

class AndroidScrollTracker {
    var velocityTracker: VelocityTracker? = null
    var lastPoint: CGPoint = CGPoint()
        get() = field.sref({ this.lastPoint = it })
        set(newValue) { field = newValue.sref() }

    companion object {
        @JvmStatic fun applyVelocityTracker(tracker: AndroidScrollTracker, value: VelocityTracker?): Any = run { tracker.velocityTracker = value }
        @JvmStatic fun applyPoint(tracker: AndroidScrollTracker, value: CGPoint): Any = run { tracker.lastPoint = value }
        @JvmStatic fun runDeferred(tracker: AndroidScrollTracker): Any = run { tracker.velocityTracker?.recycle(); tracker.velocityTracker = null }
    }
}

class SkipWebSnapshotRect

class SkipWebSnapshotConfiguration {
    var rect: SkipWebSnapshotRect = SkipWebSnapshotRect()
        get() = field.sref({ this.rect = it })
        set(newValue) { field = newValue.sref() }

    companion object {
        @JvmStatic fun applyRect(configuration: SkipWebSnapshotConfiguration, value: SkipWebSnapshotRect): Any = run { configuration.rect = value }
    }
}
