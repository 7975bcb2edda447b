/*
 * Shows a fixed web page in a fragment and lets the back key step back through that page's
 * history. onCreateView inflates the data-bound layout and keeps the binding. onViewCreated then
 * finds the web view by id, loads the page, turns on JavaScript and DOM storage, and calls
 * backPressed to install the key listener. The listener can only be installed at that point,
 * because requireView() throws before the view exists.
 */
package ir.talneto.gajino.ui.dashboard

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import ir.talneto.gajino.R
import ir.talneto.gajino.databinding.FragmentWebviewBinding
import android.webkit.WebView

class WebViewFragment : Fragment() {
    /**
     * Set in onCreateView; reading it before that throws.
     */
    private lateinit var binding: FragmentWebviewBinding


    // Lets the back key walk back through the web view's history
    private fun backPressed() {
        // A key-down while the web view has history goes back one page and returns true to consume
        // the event. All other events return false and pass on.
        requireView().findViewById<WebView>(R.id.webView).setOnKeyListener { _, _, event ->
            if (event!!.action == KeyEvent.ACTION_DOWN) {
                if (requireView().findViewById<WebView>(R.id.webView).canGoBack()) {
                    requireView().findViewById<WebView>(R.id.webView).goBack()
                    return@setOnKeyListener true
                }
            }
            false
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_webview, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val url = "https://webapp.example/?GajinoToken=YOUR_TOKEN&ImeiCode=YOUR_IMEI_CODE"
        requireView().findViewById<WebView>(R.id.webView).loadUrl(url)
        requireView().findViewById<WebView>(R.id.webView).settings.javaScriptEnabled = true
        requireView().findViewById<WebView>(R.id.webView).settings.domStorageEnabled = true
        backPressed()
    }
}
