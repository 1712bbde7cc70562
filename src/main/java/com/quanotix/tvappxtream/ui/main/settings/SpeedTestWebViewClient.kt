package com.quanotix.tvappxtream.ui.main.settings

import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Loads speed-test navigations in the same WebView instead of delegating to an external browser.
 */
class SpeedTestWebViewClient internal constructor() : WebViewClient() {
    /**
     * Returning true marks the URL as handled, so every link loads in this same view.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        view?.loadUrl(url)
        return true
    }
}
