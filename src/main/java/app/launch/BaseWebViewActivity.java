package app.launch;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A screen holding one WebView that loads the "url" extra. Subclasses hook into each page load.
 */
public abstract class BaseWebViewActivity extends Activity {
    protected WebView webView;
    protected SharedPreferences.Editor editor;

    protected abstract SharedPreferences getPreferences();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        editor = getPreferences().edit();
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return handleUrlOverride(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                onPageLoaded(view, url);
            }
        });
        setContentView(webView);
        onViewReady();
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    // Runs once the WebView exists, before the first page loads.
    protected void onViewReady() {
    }

    protected void onPageLoaded(WebView view, String url) {
    }

    // true when the subclass handled the url itself
    protected boolean handleUrlOverride(WebView view, String url) {
        return false;
    }
}
