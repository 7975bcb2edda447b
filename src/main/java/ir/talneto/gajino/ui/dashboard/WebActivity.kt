/*
 * Full-screen activity that plays web content in an `HTML5WebView`. It builds a URL from intent
 * extras by replacing placeholders with values from the `Auth` singleton. It then either restores
 * saved web state or loads the URL, and shows the web view's `layout`. The back key first closes a
 * fullscreen custom view, and a back press goes through page history before finishing. Lifecycle
 * calls are forwarded to the web view so playback pauses, resumes, saves state and stops with the
 * activity.
 */
package ir.talneto.gajino.ui.dashboard

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.webkit.JavascriptInterface
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.analytics.FirebaseAnalytics
import ir.talneto.gajino.model.data.dto.Auth

class WebActivity : AppCompatActivity() {
    var mWebView: HTML5WebView? = null
    private var user: Auth = Auth.getInstance()
    /**
     * Created on first access, which happens in `onCreate` when the screen name is reported.
     */
    val firebaseAnalytics: FirebaseAnalytics by lazy { FirebaseAnalytics.getInstance(this) }
    /**
     * Page history is used first; the activity finishes only when there is nothing to go back to.
     */
    override fun onBackPressed() {
        if (mWebView != null && mWebView!!.canGoBack()) {
            mWebView!!.goBack()
            return
        }
        super.onBackPressed()
        this.intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        mWebView!!.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
                if (event!!.action == KeyEvent.ACTION_DOWN) {
                    if (mWebView!!.canGoBack()) {
                        mWebView!!.goBack()
                        return true
                    }
                }
                return false
            }
        })
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
       window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        firebaseAnalytics.setCurrentScreen(
            this, "ServiceVideoWebView",
            WebActivity::class.java.simpleName)
        mWebView = HTML5WebView(this)
        mWebView!!.clearCache(true)
        mWebView!!.clearHistory()
        // Exposes the interface object to page scripts under the name `anweb`; only its
        // `@JavascriptInterface` methods are callable from JavaScript.
        mWebView!!.addJavascriptInterface(DemoJavaScriptInterface(this), "anweb")
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // `orEmpty` turns a missing extra into an empty string, so the placeholder replacements
        // below still run.
        val serviceVideoLink: String = intent.getStringExtra("serviceVideoUrl").orEmpty()
        val videoUrl = intent.getStringExtra("videoUrl").orEmpty()
        val tab=intent.getStringExtra("tab")
       // Each placeholder is replaced in every occurrence; for example `x?i={imeicode}&t={token}`
       // with imei `A` and token `B` becomes `x?i=A&t=B`.
       val newVideoLink = serviceVideoLink.replace("{imeicode}", user.imei, false)
        val newVideoUrl = videoUrl.replace("{imeicode}", user.imei, false)
        val mNewVideoUrl=newVideoUrl.replace("{token}",user.jwtToken,false)
        val  mNewServiceVideoLink=newVideoLink.replace("{token}",user.jwtToken,false)
        // When restoring after recreation, the saved history and page come back and no URL is
        // loaded.
        if (savedInstanceState != null) {
            mWebView!!.restoreState(savedInstanceState)
        } else {
            val millis: Long = System.currentTimeMillis()
            if(mNewServiceVideoLink.contains("https://")) {
                mWebView!!.loadUrl("$mNewServiceVideoLink&millis=$millis")
            }else{
                if (tab!=null){
                    // With videoUrl `u?a=1` and tab `t2`, the string `u?a=1&{tab}` becomes
                    // `u?a=1&t2`. This branch adds no millis parameter.
                    val newUrl=(mNewVideoUrl+"&{tab}").replace("{tab}",tab, false)
                    mWebView!!.loadUrl(newUrl)
                }
                else{
                    mWebView!!.loadUrl("$mNewVideoUrl&millis=$millis")
                }

            }

        }

        // The web view's parent is `layout`, so that frame is the content view.
        setContentView( mWebView!!.layout);


    }

    private inner class DemoJavaScriptInterface(private val mContext: Context) {

        @JavascriptInterface
        fun backToAndroid() {
           Toast.makeText(mContext, "back to android", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * A back key while a custom view is showing only closes that view and consumes the key down.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK)
            if (mWebView!!.inCustomView()) {
                mWebView!!.hideCustomView()
                return true
            }
        return super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        super.onPause()
        mWebView!!.onPause()
    }

    override fun onResume() {
        super.onResume()
        mWebView!!.onResume()
    }

    /**
     * Pairs with `restoreState` in `onCreate`, carrying the web history across recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mWebView!!.saveState(outState)
    }

    override fun onStop() {
        super.onStop()
        mWebView!!.stopLoading()
    }
}
