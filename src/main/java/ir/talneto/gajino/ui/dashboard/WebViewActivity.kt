/*
 * Activity that shows a single page in the layout's WebView with a toolbar title and a close
 * button. `onCreate` sets the layout before `loadUrl`, because `loadUrl` looks up its views.
 * `loadUrl` reads the link and title extras, replaces the `{token}` and `{imeicode}` placeholders
 * with `Auth` values, loads the page and configures settings. Back goes through page history
 * before finishing. The WebView is resumed in `onStart`, paused in `onStop` and destroyed before
 * `super.onDestroy`.
 */
package ir.talneto.gajino.ui.dashboard

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import ir.talneto.gajino.R
import ir.talneto.gajino.model.data.dto.Auth

class WebViewActivity : AppCompatActivity() {
    private var user: Auth = Auth.getInstance()

    @SuppressLint("SetJavaScriptEnabled")
    private fun loadUrl() {
        if (this.intent != null) {
            // `toString` on a missing extra yields the text `null` instead of throwing, and that
            // text is then loaded or shown as the title.
            val linkUrl: String = this.intent.getStringExtra("linkUrl").toString()
            val title = this.intent.getStringExtra("title").toString()
            findViewById<TextView>(R.id.tool_bar_title_text_view).text = title
            // The token is replaced first and then the imei; for example
            // `p?t={token}&i={imeicode}` with token `B` and imei `A` becomes `p?t=B&i=A`.
            val link = linkUrl.replace("{token}", user.jwtToken, false)
            val newLink = link.replace("{imeicode}", user.imei, false)
            findViewById<WebView>(R.id.webViewActivity).loadUrl(newLink)
            val myWebViewSettings: WebSettings = findViewById<WebView>(R.id.webViewActivity).settings
            myWebViewSettings.javaScriptEnabled = true
            myWebViewSettings.domStorageEnabled = true
            myWebViewSettings.builtInZoomControls = true
            myWebViewSettings.displayZoomControls = true
            myWebViewSettings.cacheMode = WebSettings.LOAD_DEFAULT
            // Closing finishes the activity directly, skipping any page history.
            findViewById<AppCompatImageView>(R.id.img_close).setOnClickListener {
                finish()
            }
        }
    }

    /**
     * Each back press steps one page back while history exists, and only the first press with no
     * history finishes the activity.
     */
    override fun onBackPressed() {
        val webView = findViewById<WebView>(R.id.webViewActivity)
        if (webView.canGoBack()) {
            webView.goBack()
            return
        }
        super.onBackPressed()
        findViewById<WebView>(R.id.webViewActivity).setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
                if (event!!.action == KeyEvent.ACTION_DOWN) {
                    if (findViewById<WebView>(R.id.webViewActivity).canGoBack()) {
                        findViewById<WebView>(R.id.webViewActivity).goBack()
                        return true
                    }
                }
                return false
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view)
        loadUrl()

    }

    /**
     * The WebView is destroyed while the view hierarchy is still attached, before the superclass
     * tears the activity down.
     */
    override fun onDestroy() {
        findViewById<WebView>(R.id.webViewActivity).destroy()
        super.onDestroy()
    }

    /**
     * Resuming here and pausing in `onStop` keeps the page running whenever the activity is
     * visible, even when another window has focus.
     */
    override fun onStart() {
        super.onStart()
        findViewById<WebView>(R.id.webViewActivity).onResume()
    }

    override fun onStop() {
        super.onStop()
        findViewById<WebView>(R.id.webViewActivity).onPause()
    }
}
