/*
 * Writes a fixed set of cookies into the WebView CookieManager for an http or https URL, passing
 * the URL's host and tagging each cookie for three fixed domains. The cuid value is built once,
 * when the class loads. Each cookie group sits in its own try block, so a NullPointerException
 * skips only the rest of that group.
 */
package webview;

import android.net.Uri;
import android.webkit.CookieManager;

import cn.ixsatro.quick_question.app.App;

import java.net.URLEncoder;

public class WebCookieHelper {

    /**
     * Built in the static initializer, so App.getZid() must be ready before this class is first
     * used. The one-argument encode uses the platform default charset.
     */
    public static final String[] cuidCookies = {
            "cuid=" + URLEncoder.encode(App.getZid())
    };

    public static void setCookiesForUrl(String url) {
        if (url != null && url.length() != 0 && (
                (url.length() > 6 && url.substring(0, 7).equalsIgnoreCase("http://")) ||
                        (url.length() > 7 && url.substring(0, 8).equalsIgnoreCase("https://")))
        ) {
            // Every setCookie call below passes this host as its URL argument.
            String domain = Uri.parse(url).getHost();
            try {
                String BussValue = "";
                CookieManager.getInstance().setCookie(domain, "ZYBUSS=" + BussValue + ";path=/;" + "domain=zuoyebang.cc;");
                CookieManager.getInstance().setCookie(domain, "ZYBUSS=" + BussValue + ";path=/;" + "domain=afpai.com;");
                CookieManager.getInstance().setCookie(domain, "ZYBUSS=" + BussValue + ";path=/;" + "domain=zybang.com;");
            } catch (NullPointerException ignored) {
            }
            try {
                String tipValue = "1";
                CookieManager.getInstance().setCookie(domain, "__tips__=" + tipValue + ";path=/;domain=zybang.com;");
                CookieManager.getInstance().setCookie(domain, "__tips__=" + tipValue + ";path=/;domain=zuoyebang.cc;");
                CookieManager.getInstance().setCookie(domain, "__tips__=" + tipValue + ";path=/;domain=afpai.com;");
            } catch (NullPointerException ignored) {
            }
            try {

                // Each array entry is written once per domain, followed by the skin cookie for the
                // same three domains.
                for (String cookie : cuidCookies) {
                    CookieManager.getInstance().setCookie(domain, String.format("%s;path=/;domain=zuoyebang.cc;", cookie));
                    CookieManager.getInstance().setCookie(domain, String.format("%s;path=/;domain=afpai.com;", cookie));
                    CookieManager.getInstance().setCookie(domain, String.format("%s;path=/;domain=zybang.com;", cookie));
                }
                String skinName = "skin-gray";
                CookieManager.getInstance().setCookie(domain, String.format("%s=%s;path=/;domain=zuoyebang.cc;", "feSkinName", skinName));
                CookieManager.getInstance().setCookie(domain, String.format("%s=%s;path=/;domain=afpai.com;", "feSkinName", skinName));
                CookieManager.getInstance().setCookie(domain, String.format("%s=%s;path=/;domain=zybang.com;", "feSkinName", skinName));
            } catch (NullPointerException ignored) {
            }
        }
    }
}
