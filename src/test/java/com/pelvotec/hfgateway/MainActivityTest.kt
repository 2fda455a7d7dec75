/*
 * Robolectric tests that launch MainActivity and check its WebView setup, the desktop-style user
 * agent it derives, the portal it loads, and how the back key first walks web history and then
 * closes the activity.
 */
package com.pelvotec.hfgateway

import android.view.KeyEvent
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.webkit.WebView
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboWebSettings

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    /**
     * setup() runs create, start and resume, so the WebView is configured before any assertion.
     */
    private fun launch() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /**
     * The override is static, so clearing it keeps one test's agent out of the next.
     */
    @After
    fun resetUserAgent() = RoboWebSettings.setDefaultUserAgentOverride(null)

    @Test
    fun opensPortalFullScreenInDesktopMode() {
        RoboWebSettings.setDefaultUserAgentOverride("Mozilla/5.0 (Linux; Android 15) Chrome/130 (KHTML)")
        val activity = launch()
        val webView = activity.findViewById<WebView>(R.id.webView)!!
        assertNotNull(activity.supportActionBar)
        assertEquals(MATCH_PARENT, webView.layoutParams.height)
        assertTrue(webView.settings.javaScriptEnabled && webView.settings.supportZoom())
        assertNotNull(shadowOf(webView).webViewClient)
        // Only the first parenthesised group changes: "(Linux; Android 15)" becomes "(X11; Linux
        // x86_64)" while "(KHTML)" stays.
        assertEquals("Mozilla/5.0 (X11; Linux x86_64) Chrome/130 (KHTML)", webView.settings.userAgentString)
        assertEquals("https://tenant.example/sites/portal", shadowOf(webView).lastLoadedUrl)
    }

    @Test
    fun keepsAgentWithoutPlatformPart() {
        // An agent with no parenthesised group comes back unchanged.
        RoboWebSettings.setDefaultUserAgentOverride("PlainAgent/1.0")
        val webView = launch().findViewById<WebView>(R.id.webView)!!
        assertEquals("PlainAgent/1.0", webView.settings.userAgentString)
        assertNotNull(shadowOf(webView).lastLoadedUrl)
    }

    @Test
    fun backWalksHistoryThenLeaves() {
        val activity = launch()
        val webView = shadowOf(activity.findViewById<WebView>(R.id.webView)!!)
        webView.pushEntryToHistory("https://tenant.example/a")
        webView.pushEntryToHistory("https://tenant.example/b")
        // With two history entries, the first press calls goBack without finishing, and the second
        // finishes the activity instead, so the count stays at one.
        for (finishing in listOf(false, true)) {
            activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
            activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
            assertEquals(1, webView.goBackInvocations)
            assertEquals(finishing, activity.isFinishing)
        }
    }
}
