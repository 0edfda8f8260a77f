/*
 * Builds an HTML-rendering web view entirely during construction. The injected factories supply
 * the web view, chrome client and web view client. The init block configures the web view, nests
 * it inside a wrapped full-size container, and then loads the given markup.
 */
package ads.render

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.RelativeLayout

@SuppressLint("ViewConstructor")
abstract class HtmlWebView(
    context: Context,
    html: String,
    callback: WebCallback,
    baseUrl: String?,
    eventTracker: EventTracker,
    cbWebViewFactory: (context: Context) -> AdWebView? = { context -> AdWebView(context) },
    @Suppress("LocalVariableName") cbWebChromeClientFactory: (parent: View) -> WebChromeClient? = { _ -> WebChromeClient() },
    cbWebViewClientFactory: (webCallback: WebCallback, eventTracker: EventTracker) -> WebViewClient? = { webCallback, eventTracker -> WebViewClientImpl(webCallback, eventTracker) }
) : WebViewBase(context) {

    init {
        isFocusable = false

        // The container and the client are both passed through the wrapper factory and cast back,
        // so the wrapped object must still be an instance of the original type or the cast throws.
        webViewContainer = ViewWrapperFactory.getInstance().wrap(RelativeLayout(context)) as RelativeLayout
        // If the factory returns null, all configuration and loading below is skipped.
        webView = cbWebViewFactory.invoke(context)

        WebViewEnvironment.prepare(context)

        try {
            // Remote content debugging is explicitly switched off; a RuntimeException here is
            // logged and construction continues.
            WebView.setWebContentsDebuggingEnabled(false)
        } catch (e: RuntimeException) {
            Logger.error("Exception while enabling webview debugging", e)
        }

        val layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT
        )

        val webView = this.webView
        if (webView != null) {
            webView.getSettings().setSupportZoom(false)

            webView.setLayoutParams(layoutParams)

            // Zero is a fully transparent color, so whatever lies behind the web view shows
            // through.
            webView.setBackgroundColor(0)

            webView.setWebViewClient(
                ViewWrapperFactory.getInstance().wrap(cbWebViewClientFactory(callback, eventTracker)) as WebViewClient
            )

            val webViewContainer = this.webViewContainer
            // Without a container, the chrome client is never set and the web view is never added
            // to a parent, but the HTML is still loaded.
            if (webViewContainer != null) {
                webViewContainer.setLayoutParams(layoutParams)

                webView.setWebChromeClient(cbWebChromeClientFactory(webViewContainer))

                webViewContainer.addView(webView)
            }

            // The baseUrl resolves relative links inside the markup; the null last argument leaves
            // the history URL unset.
            webView.loadDataWithBaseURL(baseUrl, html, "text/html", "utf-8", null)
        }
    }
}
