/*
 * Implements every WebViewCallback method as a no-op, so subclasses override only the events they
 * need. The loading flag is not read or written here.
 */
package webview;

import android.graphics.Bitmap;
import android.webkit.WebView;

public class EmptyWebViewCallback implements WebViewCallback {

    public boolean loading;

    @Override
    public void onPageStarted(WebView view,String url, Bitmap favicon) {

    }

    @Override
    public void onPageFinished(WebView view ,String url) {

    }

    @Override
    public void onReceivedError(WebView view,int errorCode, String description, String failingUrl) {

    }
}
