/*
 * Receives page-start, page-finish and error events from a WebView, each with the page URL;
 * EmptyWebViewCallback provides no-op defaults.
 */
package webview;

import android.graphics.Bitmap;
import android.webkit.WebView;

/**
 * WebView callback methods
 */
public interface WebViewCallback {

    void onPageStarted(WebView view, String url, Bitmap favicon);

    void onPageFinished(WebView view, String url);

    void onReceivedError(WebView view, int errorCode, String description, String failingUrl);
}
