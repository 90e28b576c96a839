/*
 * Shows a web page in a WebView, taking its URL and action bar title from the fragment arguments
 * "webUrl" and "title". initUIFirstTime finds the views, reads the URL and calls loadWebView.
 * loadWebView configures the settings and installs a client that hides the page while it loads,
 * then reveals it and hides the progress bar when loading finishes.
 */
package tortalia.mlm.prj.biz.profitoffer.fragments;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import tortalia.mlm.prj.biz.profitoffer.R;
import tortalia.mlm.prj.biz.profitoffer.activities.BaseActivity;

public class WebViewFragment extends BaseFragment {

    private WebView webView;
    private ProgressBar progress_loader;
    private String webUrl;
    private String title;
    /**
     * Only stored and returned by the accessor pair in this class; nothing here reads it to change
     * behavior.
     */
    private boolean mIsBackHome;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);

        mView = inflater.inflate(R.layout.web_views, null);
        return mView;
    }

    @Override
    protected void initUIFirstTime() {

        progress_loader = (ProgressBar) mView.findViewById(R.id.progress_loader);
        webView =     (WebView) mView.findViewById(R.id.webView);
        // getArguments must be non-null and should carry "webUrl". A missing key gives null, which
        // is passed on to loadUrl.
        webUrl = getArguments().getString("webUrl");
        loadWebView();
    }

    public void setIsBackHome(boolean isBackHome){
        mIsBackHome = isBackHome;
    }

    public boolean getIsBackHome(){
        return  mIsBackHome;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @SuppressWarnings("deprecation")
    private void loadWebView() {
        webView.setBackgroundColor(Color.parseColor("#ffffff"));
        WebSettings webSettings = webView.getSettings();

        // Layer types and smooth transitions need API 11 or later. The view is forced onto a
        // software layer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            webSettings.setEnableSmoothTransition(true);
            webSettings.setBuiltInZoomControls(true);
            webSettings.setLightTouchEnabled(true);
            webSettings.setSupportZoom(true);
        }
        // JavaScript and DOM storage are turned on at every API level, unlike the zoom settings
        // above.
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setTextSize(WebSettings.TextSize.NORMAL);
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageStarted(WebView view, String url,
                                      Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Hides the page at the start of each load, including later link navigations
                // inside the view.
                view.setVisibility(View.GONE);
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                // The progress bar is hidden here and nothing in this class shows it again. After
                // the first page, later loads only hide and reshow the web view.
                progress_loader.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
                view.setVisibility(View.VISIBLE);
            }
        });
        // Any exception from loadUrl is printed and not rethrown.
        try {
            webView.loadUrl(webUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void setActionBar() {
        // Read from the arguments each time the action bar is set. A missing "title" key yields a
        // null title.
        title = getArguments().getString("title");
        ((BaseActivity) mContext).getSupportActionBar().setTitle(title);
        ((BaseActivity) mContext).getmDrawerToggle().setDrawerIndicatorEnabled(true);
    }

    @Override
    public void optionMenuCreated(Menu menu) {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void actionBarItemClickEvent(MenuItem item) {
    }
}
