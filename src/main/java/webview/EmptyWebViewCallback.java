package webview;

import android.graphics.Bitmap;
import android.webkit.WebView;

public class EmptyWebViewCallback implements WebViewCallback {

    public boolean loading;

    @Override
    public void onPageStarted(WebView view,String s, Bitmap favicon) {

    }

    @Override
    public void onPageFinished(WebView view ,String url) {

    }

    @Override
    public void onReceivedError(WebView view,int i, String s, String failingUrl) {

    }
}
