package com.`is`.android.views.base

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Shows the page at extra [INTENT_HTML]. With [OPEN_EXTERNAL] set, the page is handed to the
 * browser instead and this screen closes; without a url it closes at once.
 */
open class BaseContentWebViewActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val url = intent.getStringExtra(INTENT_HTML)
        if (url.isNullOrEmpty()) {
            finish()
            return
        }
        intent.getStringExtra(INTENT_TITLE)?.let { title = it }
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        if (intent.getBooleanExtra(OPEN_EXTERNAL, false)) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            finish()
            return
        }
        val webView = WebView(this)
        webView.webViewClient = WebViewClient()
        setContentView(webView)
        webView.loadUrl(url)
    }

    companion object {
        const val INTENT_HTML = "INTENT_HTML"
        const val OPEN_EXTERNAL = "OPEN_EXTERNAL"
        const val INTENT_TITLE = "INTENT_TITLE"
    }
}
