/*
 * Handles page events for one QuestionView's WebView. When the page starts, it calls the page's
 * resume and active hooks and then passes in the question data or the CSS. When the page finishes,
 * it removes unwanted blocks by class. On a load error, it shows a toast with the description and
 * the failing URL.
 */
package app.question

import android.graphics.Bitmap
import android.webkit.WebView
import android.widget.Toast
import cn.ixsatro.quick_question.app.Config
import cn.ixsatro.quick_question.ui.view.HybridWebView
import webview.WebViewCallback

class QuestionPageListener (val webView:HybridWebView, val questionView:QuestionView): WebViewCallback {
    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        webView.loadUrl(
            "javascript:if(window&&window.fePageResume){" +
                    "window.fePageResume()" +
                    "};" +
                    "if(window&&window.pageActive){" +
                    "window.pageActive(${questionView.position})" +
                    "}void(0);"
        )
        // Template pages receive the JSON through the questionData setter defined in
        // QuestionHtml.htmlTemplate. Raw HTML pages have no such hook, so only the cssStyles text
        // is appended to the head as a style element.
        if (!questionView.rawHtml) {
            webView.evaluateJavascript("var questionData = ${questionView.questionData};", null)
        }else {
            val style = QuestionHtml.cssStyles()
            webView.loadUrl(
                "javascript:var style = document.createElement(\"style\");" +
                        "style.type = \"text/css\";" +
                        "style.appendChild(document.createTextNode(\"$style\"));" +
                        "document.head.appendChild(style);"
            )
        }
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        questionView.removeElementByClass(webView,"video")
        questionView.removeElementByClass(webView,"consolidate")
        questionView.removeElementByClass(webView,"zyb-feedback")
        questionView.removeElementByClass(webView,"collection")
        questionView.removeElementByClass(webView,"zyb_knowledgeVideo")
        // When Config.displayQuestionWithResult is off, the ask section and card blocks are also
        // removed. Each removeElementByClass call removes only the first element with that class.
        if (!Config.displayQuestionWithResult) {
            questionView.removeElementByClass(webView, "section-ask")
            questionView.removeElementByClass(webView, "zyb-card")
        }

    }
    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        Toast.makeText(webView.context, description + "\n" + failingUrl, Toast.LENGTH_SHORT).show()

    }
}
