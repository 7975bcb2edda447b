/*
 * A WebView that builds its own host layout and manages fullscreen custom views, such as HTML5
 * video. On construction it inflates a frame holding a content area, a fullscreen container and a
 * loading indicator. It adds itself to the content area and exposes the outer frame through
 * `layout`, which the caller must display. The chrome client moves a custom view into the
 * container, hides the web view and locks landscape, and hiding reverses each step. `mCustomView`
 * is the shared flag that the back key, `inCustomView` and both chrome callbacks read.
 */
package ir.talneto.gajino.ui.dashboard

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.util.AttributeSet
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.webkit.GeolocationPermissions
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import ir.talneto.gajino.R
import ir.talneto.gajino.widget.ProgressLayout

class HTML5WebView : WebView {
    private var mContext: Context? = null

    /**
     * Outer frame wrapping the inflated browser frame; callers put this on screen, not the web
     * view, because the web view is nested inside it.
     */
    var layout: FrameLayout? = null
        private set

    private var mWebChromeClient: MyWebChromeClient? = null

    private var mContentView: FrameLayout? = null

    private var mBrowserFrameLayout: FrameLayout? = null

    private var mCustomViewContainer: FrameLayout? = null

    /**
     * Non-null exactly while a fullscreen custom view is attached to `mCustomViewContainer`.
     */
    private var mCustomView: View? = null

    private var mCustomViewCallback: WebChromeClient.CustomViewCallback? = null

    private var prgLoading: ProgressLayout? = null

    /**
     * Back steps through page history only when no custom view is showing and there is history to
     * go back to; otherwise the key falls through to the default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mCustomView == null) {
                if (canGoBack()) {
                    goBack()
                    return true
                }
            }
        }

        return super.onKeyDown(keyCode, event)
    }

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        init(context)
    }

    /**
     * The context must be an Activity, since the cast throws otherwise. Children are looked up in
     * the inflated frame before anything uses them, and the web view adds itself to the content
     * area as the last step.
     */
    private fun init(context: Context) {
        mContext = context
        val activity = mContext as Activity
        layout = FrameLayout(context)

        mBrowserFrameLayout = LayoutInflater.from(activity).inflate(R.layout.activity_web, null) as FrameLayout
        mContentView = mBrowserFrameLayout!!.findViewById(R.id.main_content) as FrameLayout
        mCustomViewContainer = mBrowserFrameLayout!!.findViewById(R.id.fullscreen_custom_content) as FrameLayout
        prgLoading = mBrowserFrameLayout!!.findViewById(R.id._RL_webActivity_Loading) as ProgressLayout
        // The indicator shows loading from construction until `onPageFinished` switches it;
        // nothing here sets it back to loading.
        prgLoading!!.setStatus(ProgressLayout.STATUS_LOADING)

        layout!!.addView(mBrowserFrameLayout, COVER_SCREEN_PARAMS)

        mWebChromeClient = MyWebChromeClient(activity)
        webChromeClient = mWebChromeClient
        webViewClient = MyWebViewClient()

        val webSettings = settings
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
        webSettings.useWideViewPort = true
        webSettings.loadWithOverviewMode = true
        webSettings.saveFormData = true
        webSettings.javaScriptEnabled = true

        webSettings.setGeolocationEnabled(true)
        webSettings.setGeolocationDatabasePath("/data/data/com.jereh.html5webview/databases/")

        webSettings.domStorageEnabled = true

        mContentView!!.addView(this)
    }

    private inner class MyWebViewClient : WebViewClient() {

        /**
         * Returning false makes the WebView load every URL itself instead of handing links to
         * another app.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            return false
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            prgLoading!!.setStatus(ProgressLayout.STATUS_LOADED)
            Log.d("onPageFinished", "onPageFinished")
        }

    }

    private inner class MyWebChromeClient(private val activity: Activity) : WebChromeClient() {
        private var mVideoProgressView: View? = null

        override fun onProgressChanged(view: WebView, newProgress: Int) {
            val activity = mContext as Activity
            // Page progress runs 0 to 100 and the window progress bar runs 0 to 10000, so it is
            // scaled by 100; for example 45 becomes 4500.
            activity.window.setFeatureInt(Window.FEATURE_PROGRESS, newProgress * 100)
        }

        override fun onReceivedTitle(view: WebView, title: String) {
            val activity = mContext as Activity
            activity.title = title
        }

        /**
         * OK grants access for this origin, while Cancel or dismissing the dialog denies it. The
         * last argument of false means the choice is not retained.
         */
        override fun onGeolocationPermissionsShowPrompt(origin: String, callback: GeolocationPermissions.Callback) {
            AlertDialog.Builder(activity)
                    .setMessage("$origin می‌خواهد به موقعیت مکانی شما دسترسی داشته باشد")
                    .setPositiveButton(android.R.string.ok) { _, _ -> callback.invoke(origin, true, false) }
                    .setNegativeButton(android.R.string.cancel) { _, _ -> callback.invoke(origin, false, false) }
                    .setOnCancelListener { callback.invoke(origin, false, false) }
                    .show()
        }

        override fun onShowCustomView(view: View?, callback: WebChromeClient.CustomViewCallback) {

            // Hide the WebView
            this@HTML5WebView.visibility = View.GONE

            // if a view already exists then immediately terminate the new one
            if (mCustomView != null) {
                // A second request while one custom view is showing is refused at once through its
                // own callback, so the first view's state stays intact.
                callback.onCustomViewHidden()
                return
            }

            // Add the custom view to the view hierarchy
            mCustomViewContainer!!.addView(view)

            // Stash the current state
            mCustomView = view

            // Stash the custom view callback
            mCustomViewCallback = callback

            // Make the container view visible
            mCustomViewContainer!!.visibility = View.VISIBLE

            // Force the view into landscape mode
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE

        }

        private var mDefaultVideoPoster: Bitmap? = null

        override fun getDefaultVideoPoster(): Bitmap? {
            return mDefaultVideoPoster
        }

        override fun getVideoLoadingProgressView(): View? {
            return mVideoProgressView
        }


        /**
         * Undoes `onShowCustomView`: it detaches the view, clears the flag, hides the container,
         * notifies the WebView, shows the web view again and requests portrait.
         */
        override fun onHideCustomView() {

            // 1. Hide the custom view. in case it was already hidden
            if (mCustomView == null)
                return

            mCustomView!!.visibility = View.GONE

            // 2. Remove the custom view from its container
            mCustomViewContainer!!.removeView(mCustomView)
            // Clearing this before the callback means a repeated call returns early at the null
            // check, so the callback fires once per shown view.
            mCustomView = null
            mCustomViewContainer!!.visibility = View.GONE
            mCustomViewCallback!!.onCustomViewHidden()

            // 4. Reset the visibility of the previously hidden WebView
            this@HTML5WebView.visibility = View.VISIBLE

            // 5. Change orientation back to portrait mode
            activity.requestedOrientation =
                    ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT

        }

    }

    /**
     * Entry point for the activity's back handling, so it shares the same teardown path as a
     * page-initiated exit.
     */
    fun hideCustomView() {
        mWebChromeClient!!.onHideCustomView()
    }

    fun inCustomView(): Boolean {
        return mCustomView != null
    }

    companion object {

        /**
         * Fills the parent in both directions, so the browser frame covers the whole `layout`.
         */
        val COVER_SCREEN_PARAMS = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        )
        const val LOGTAG = "HTML5WebView"
    }

}
