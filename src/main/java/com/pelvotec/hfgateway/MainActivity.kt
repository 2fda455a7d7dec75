/*
 * Shows one WebView that opens a fixed portal page with JavaScript and zoom on, sending a
 * desktop-style user agent. onCreate inflates the layout before setting up the view, which
 * onBackPressed needs. A back press walks the WebView history before leaving the activity.
 */
package com.pelvotec.hfgateway

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity

class MainActivity : AppCompatActivity() {

    private lateinit var myWebView: WebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        webViewSetup()
    }

    private fun webViewSetup() {
        myWebView = findViewById(R.id.webView)
        myWebView.webViewClient = WebViewClient()

        myWebView.settings.javaScriptEnabled = true
        myWebView.settings.setSupportZoom(true)

        // The agent is rewritten before loadUrl so the first request already carries it.
        setDesktopMode(myWebView, true)

        myWebView.loadUrl("https://tenant.example/sites/portal")
    }

    override fun onBackPressed() {
        if (myWebView.canGoBack()) {
            myWebView.goBack()
        } else {
            super.onBackPressed()
        }
    }
    private fun setDesktopMode(webView: WebView, enabled: Boolean) {
        var newUserAgentRewrite: String? = webView.settings.userAgentString
        if (enabled) {
            try {
                // Swap the platform part "(...)" of the user agent for a desktop Linux one
                val ua = webView.settings.userAgentString
                // If there is no "(", indexOf returns -1 and substring throws, so the catch keeps
                // the original agent.
                val androidOSString = ua.substring(
                    ua.indexOf("(", 0),
                    ua.indexOf(")", 0) + 1
                )
                newUserAgentRewrite = ua.replace(
                    androidOSString, "(X11; Linux x86_64)"
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            // Passing null makes WebSettings fall back to the system default agent.
            newUserAgentRewrite = null
        }
        webView.settings.userAgentString = newUserAgentRewrite
    }
}
