/*
 * Handles WebView callbacks for the HybridWebView passed in, reading and writing that view's
 * public fields as shared state. Page start and finish toggle pageFinished and resetOnNextStart,
 * which decide when a loading flag set to true by an error is cleared again. onLoadResource marks
 * resources whose host is outside a fixed suffix list. shouldInterceptRequest checks each request
 * in a set order: two custom app schemes become an outside intent, then block patterns give an
 * empty response, then one configured URL is served from replacement content, and anything else
 * falls through to default loading.
 */
package app.ui.preference;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.ixsatro.quick_question.ui.view.HybridWebView;
import webview.EmptyWebViewCallback;

import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.List;

public class HybridWebViewClient extends WebViewClient {

    public final HybridWebView webView;

    public HybridWebViewClient(HybridWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
        // 标记页面是否加载了白名单以外域名的资源
        if (this.webView.checkThirdPartyResource) {
            try {
                URL urlObject = new URL(url);
                String host = urlObject.getHost();
                // The leading dot lets the bare whitelisted domain match its own suffix.
                host = "." + host;
                // A host equal to a listed domain, or any subdomain of it, matches its suffix; a
                // host that only shares trailing letters with no dot before them does not.
                if (!(host.endsWith(".study-portal.example") || host.endsWith(".baidu.com") ||
                        host.endsWith(".study-cdn.example") || host.endsWith(".study-site.example") ||
                        host.endsWith(".tingyun.com"))) {
                    this.webView.hasThirdPartyResource = true;
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Marks the load as done and arms the reset, so the next onPageStarted clears any loading
        // flag an error set.
        this.webView.pageFinished = true;
        this.webView.resetOnNextStart = true;
        if (this.webView.callback != null) {
            this.webView.callback.onPageFinished(view, url);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        this.webView.pageFinished = false;
        if (this.webView.callback != null) {
            // The loading flag is cleared only when a page has finished since the last start; a
            // start that follows an error with no finish in between, such as a redirect, leaves it
            // true.
            if (this.webView.callback instanceof EmptyWebViewCallback && this.webView.resetOnNextStart) {
                ((EmptyWebViewCallback) this.webView.callback).loading = false;
            }
            this.webView.callback.onPageStarted(view, url, favicon);
        }

        if (this.webView.defaultCallback != null && this.webView.resetOnNextStart) {
            this.webView.defaultCallback.loading = false;
        }
        // Disarms the reset until the next onPageFinished.
        this.webView.resetOnNextStart = false;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (this.webView.callback != null) {
            // An error sets loading to true on both the custom callback and the default callback;
            // onPageStarted clears it only after a page has finished.
            if (this.webView.callback instanceof EmptyWebViewCallback) {
                ((EmptyWebViewCallback) this.webView.callback).loading = true;
            }
            this.webView.callback.onReceivedError(view, errorCode, description, failingUrl);
        }

        if (this.webView.defaultCallback != null) {
            this.webView.defaultCallback.loading = true;
        }
    }

    //处理https请求
    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        super.onReceivedSslError(webView, sslErrorHandler, sslError);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {

        // Only URLs with neither an http nor a file prefix are checked; the scheme test uses a
        // lower-cased copy so mixed-case schemes also match.
        if (!TextUtils.isEmpty(url) && !url.startsWith("http") && !url.startsWith("file")) {
            String lower = url.toLowerCase();
            if (lower.startsWith("fudao://") || lower.startsWith("homework://")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                try {
                    // The custom URL goes to whatever activity resolves it; if the WebView lives
                    // in an Activity, that activity is closed with no transition animation. A
                    // launch failure is swallowed and the white page is still returned.
                    view.getContext().startActivity(intent);
                    if (view.getContext() instanceof Activity) {
                        ((Activity) view.getContext()).finish();
                        ((Activity) view.getContext()).overridePendingTransition(0, 0);
                    }
                } catch (Exception e) {
                }


                // Returning a response keeps the WebView from trying to load the custom-scheme URL
                // itself.
                return webView.getWhitePageResponse();
            }
        }

        //屏蔽匹配规则的请求
        if (webView.blockRequests && webView.blockPatterns != null) {
            int size = webView.blockPatterns.size();
            for (int i = 0; i < size; i++) {
                try {
                    // String.matches needs the whole URL to match the pattern, not just a part; a
                    // pattern that throws, such as one with invalid regex syntax, is skipped and
                    // the next one tried.
                    if (!TextUtils.isEmpty(url) && url.matches(webView.blockPatterns.get(i))) {
                        // An empty response with a null stream stands in for the resource, so
                        // nothing is fetched from the network.
                        return new WebResourceResponse("", "", null);
                    }
                } catch (Exception e) {
                    continue;
                }
            }
        }

        //静态资源替换
        if (null != webView.replaceUrl) {
            try {
                //比较之前先对url做URLDecoder.decode
                if (URLDecoder.decode(url).equals(webView.replaceUrl)) {
                    WebResourceResponse response = HybridWebView.createReplaceResponse(url, webView.replaceContent, webView.replaceType);
                    // When no replacement response can be built, the request falls through to the
                    // default handling below.
                    if (null != response) {
                        return response;
                    }
                }

            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return super.shouldInterceptRequest(view, url);
    }

}
