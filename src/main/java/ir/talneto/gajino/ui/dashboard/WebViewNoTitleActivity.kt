/*
 * Opens a web page whose address comes from the starting intent's "url" extra, with the user's
 * token and device code filled in. onCreate sets the layout before loadUrl so the web view can be
 * found. onBackPressed steps through the page history before leaving. onDestroy releases the web
 * view before the activity's own teardown.
 */
package ir.talneto.gajino.ui.dashboard

import android.os.Bundle
import android.view.KeyEvent
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import ir.talneto.gajino.R
import ir.talneto.gajino.model.data.dto.Auth

class WebViewNoTitleActivity : AppCompatActivity() {

    /**
     * Read once when the activity object is built. Its jwtToken and imei fill the url
     * placeholders.
     */
    private var user = Auth.getInstance()


    private fun loadUrl() {
        if (intent != null) {
            val url = intent.getStringExtra("url").toString()
            var newUrl = url
            // This replace is case-sensitive and changes every match. For example, "a?t={token}"
            // with token "abc" becomes "a?t=abc", but "{Token}" would stay as it is.
            newUrl = newUrl.replace("{token}",user.jwtToken,false)
            newUrl = newUrl.replace("{imeicode}",user.imei,false)

            findViewById<WebView>(R.id.webView).loadUrl(newUrl)
            findViewById<WebView>(R.id.webView).settings.javaScriptEnabled = true
            findViewById<WebView>(R.id.webView).settings.domStorageEnabled = true
            findViewById<WebView>(R.id.webView).settings.builtInZoomControls = true
            findViewById<WebView>(R.id.webView).settings.displayZoomControls = false
        }
    }

    /**
     * While the web view has history, back goes one page back and returns. Only with no history
     * left does it fall through to the default back handling.
     */
    override fun onBackPressed() {
        if (findViewById<WebView>(R.id.webView).canGoBack()) {
            findViewById<WebView>(R.id.webView).goBack()
            return
        }
        super.onBackPressed()
        findViewById<WebView>(R.id.webView).setOnKeyListener { _, _, event ->
            if (event!!.action == KeyEvent.ACTION_DOWN) {
                if (findViewById<WebView>(R.id.webView).canGoBack()) {
                    findViewById<WebView>(R.id.webView).goBack()
                    return@setOnKeyListener true
                }
            }
            false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before loadUrl, since the web view cannot be found until the layout is
        // set.
        setContentView(R.layout.activity_web_view_no_titlectivity)
        loadUrl()
    }

    override fun onDestroy() {
        // Frees the web view's resources, so it must not be used after this call.
        findViewById<WebView>(R.id.webView).destroy()
        super.onDestroy()
    }
}
