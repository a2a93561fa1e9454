/*
 * A WebView that installs a HybridWebViewClient bound to itself and exposes public fields: request
 * blocking and replacement rules, page-state flags and the status callback.
 */
package cn.ixsatro.quick_question.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import app.ui.preference.HybridWebViewClient;
import webview.EmptyWebViewCallback;
import webview.WebCookieHelper;
import webview.WebViewCallback;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * 显示题目页面的 WebView：页面状态交给 callback，按规则屏蔽或替换请求
 */
public class HybridWebView extends WebView {

    public boolean checkThirdPartyResource;
    public boolean hasThirdPartyResource;
    public boolean pageFinished;
    public boolean resetOnNextStart;
    public boolean blockRequests;
    public List<String> blockPatterns;
    public String replaceUrl;
    public String replaceContent;
    public String replaceType;
    public WebViewCallback callback;
    public EmptyWebViewCallback defaultCallback = new EmptyWebViewCallback();

    public HybridWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The client is given this view, so it can reach the fields above.
        setWebViewClient(new HybridWebViewClient(this));
    }

    public void setPageStatusListener(WebViewCallback callback) {
        this.callback = callback;
    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        // Cookies are set for baseUrl before the content loads.
        WebCookieHelper.setCookiesForUrl(baseUrl);
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    public WebResourceResponse getWhitePageResponse() {
        // An empty HTML page served as UTF-8, so a resource can be shown as blank in its place.
        return createReplaceResponse(null, "<html><body></body></html>", "text/html");
    }

    public static WebResourceResponse createReplaceResponse(String url, String content, String type) {
        // A null content gives null; otherwise the text is served as UTF-8 bytes of the given
        // type.
        if (content == null) return null;
        return new WebResourceResponse(type, "UTF-8", new ByteArrayInputStream(content.getBytes(StandardCharsets.UTF_8)));
    }
}
