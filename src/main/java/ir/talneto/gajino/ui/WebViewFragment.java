/*
 * Page viewer that loads a given URL with the app's auth headers and shows a title bar, a back
 * button and a progress overlay. newInstance packs the URL and title into arguments and onCreate
 * unpacks them. onCreateView configures the WebView, wires the overlay's retry and starts the
 * first load. Link navigations are intercepted and never left to the WebView: links in the app's
 * own scheme go to the hosting activity's handleIntent, and others go through loadNavigatedUrl.
 */
package ir.talneto.gajino.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import app.MainActivity;

import ir.talneto.gajino.R;
import ir.talneto.gajino.app.LoginActivity;
import ir.talneto.gajino.model.remote.api.WebBase;
import ir.talneto.gajino.ui.videoservice.VideoServiceActivityOld;
import ir.talneto.gajino.util.CommonUtils;
import ir.talneto.gajino.widget.LollipopFixedWebView;
import ir.talneto.gajino.widget.ProgressLayout;

public class WebViewFragment extends BaseFragment {

    public static final String TAG="WebViewFragment";
    /**
     * Set from the arguments in onCreate; mUrl is also the reference that decides which later
     * links receive auth headers.
     */
    private String mUrl, mTitle = "";
    private LollipopFixedWebView webView;
    private String linkUrl = "";
    private ProgressLayout progress;

    public WebViewFragment() {
    }

    public static WebViewFragment newInstance(String url, String title) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle bundle = new Bundle();
        // Stored with putSerializable but read back with getString, which works because the values
        // are Strings.
        bundle.putSerializable("Url", url);
        bundle.putSerializable("Title", title);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mUrl = getArguments().getString("Url");
            mTitle = getArguments().getString("Title");
        }
    }

    @NonNull
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_web_view, container, false);

        AppCompatTextView title = view.findViewById(R.id.title);
        // A null title, as from arguments without one, falls back to the app name.
        title.setText(mTitle != null ? mTitle : getString(R.string.app_name));

        AppCompatImageView back = view.findViewById(R.id.back_img);
        back.setImageResource(R.drawable.ic_back);
        // Back always leaves through the activity rather than stepping back in the WebView's
        // history.
        back.setOnClickListener(v -> requireActivity().onBackPressed());

        progress = view.findViewById(R.id.progress);
        progress.setOnRetryButtonListener(v -> {
            // Resets the overlay to loading before reissuing the loads; onPageFinished or
            // onReceivedError then moves it to loaded or failed.
            progress.setStatus(ProgressLayout.STATUS_LOADING);
            webView.loadUrl(mUrl, WebBase.getAuthHeaders());
            webView.loadUrl(linkUrl, WebBase.getAuthHeaders());
        });

        webView = view.findViewById(R.id.web_view);

        // Fits the page to the screen width and allows pinch zoom without on-screen zoom buttons;
        // JavaScript and DOM storage are on.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progress.setStatus(ProgressLayout.STATUS_LOADED);

                back.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requireActivity().onBackPressed();
                    }
                });
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                Context context = getContext();
                // The callback can arrive after the fragment is detached, when getString would
                // throw, so the update is skipped then. It also fires for subresources, so one
                // failed resource switches the whole overlay to failed.
                if (context != null && isAdded()) {
                    progress.setStatus(ProgressLayout.STATUS_FAILED, getString(R.string.error));
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Every branch returns true, so the WebView never navigates on its own and a load
                // happens only through handleIntent or loadNavigatedUrl. Below Lollipop such
                // navigations are simply dropped.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    return true;
                } else if (request != null && request.getUrl() != null) {
                    // Only an exact scheme match counts as an app link. It is wrapped in an Intent
                    // and passed to whichever of the three known activity types hosts the
                    // fragment, and it is dropped under any other host.
                    if (getActivity() != null && request.getUrl().getScheme() != null && request.getUrl().getScheme().equals("gajino")) {
                        // App deep link: hand it to the hosting activity
                        if (getActivity() instanceof MainActivity) {
                            ((MainActivity) requireActivity()).handleIntent(new Intent().setData(request.getUrl()));
                        } else if (getActivity() instanceof LoginActivity) {
                            ((LoginActivity) requireActivity()).handleIntent(new Intent().setData(request.getUrl()));
                        } else if (getActivity() instanceof VideoServiceActivityOld) {
                            ((VideoServiceActivityOld) requireActivity()).handleIntent(new Intent().setData(request.getUrl()));
                        }
                    } else {
                        loadNavigatedUrl(request.getUrl().toString());
                    }
                    return true;
                } else {
                    return true;
                }
            }

            @Override
            @SuppressWarnings("deprecation")
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // On N and later this overload just consumes the navigation and leaves routing to
                // the request-based overload. Below N, app links are recognized by the gajino
                // prefix of the whole URL rather than by the parsed scheme.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    return true;
                } else if (url != null) {
                    if (getActivity() != null && url.startsWith("gajino")) {
                        if (getActivity() instanceof MainActivity) {
                            ((MainActivity) requireActivity()).handleIntent(new Intent().setData(Uri.parse(url)));
                        } else if (getActivity() instanceof LoginActivity) {
                            ((LoginActivity) requireActivity()).handleIntent(new Intent().setData(Uri.parse(url)));
                        } else if (getActivity() instanceof VideoServiceActivityOld) {
                            ((VideoServiceActivityOld) requireActivity()).handleIntent(new Intent().setData(Uri.parse(url)));
                        }
                    } else {
                        loadNavigatedUrl(url);
                    }
                    return true;
                } else {
                    return true;
                }
            }
        });

        webView.loadUrl(mUrl, WebBase.getAuthHeaders());

        return view;
    }

    /**
     * Auth headers are attached only when the target's host and scheme both match mUrl's, ignoring
     * case. For example, a link on the starting host that uses http instead of https loads without
     * headers, as does any link when mUrl is null.
     */
    private void loadNavigatedUrl(String url) {
        Uri target = Uri.parse(url);
        Uri base = mUrl != null ? Uri.parse(mUrl) : null;
        if (base != null && base.getHost() != null && base.getScheme() != null
                && base.getHost().equalsIgnoreCase(target.getHost())
                && base.getScheme().equalsIgnoreCase(target.getScheme())) {
            webView.loadUrl(url, WebBase.getAuthHeaders());
        } else {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Reports the screen under the title, so a null title yields the text WebView: null.
        CommonUtils.setCurrentAnalyticsScreen("WebView: " + mTitle, WebViewFragment.class);
    }
}
