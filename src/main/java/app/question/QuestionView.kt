/*
 * Shows one question in a WebView inflated from R.layout.web_view. Input starting with "{" is
 * parsed as JSON and rendered through QuestionHtml.htmlTemplate. Any other input is loaded as an
 * HTML page in its own right, and both paths use the same base URL. The QuestionPageListener
 * registered at the end of init then injects data or CSS and calls removeElementByClass to strip
 * page blocks.
 */
package app.question

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.util.Log
import android.view.LayoutInflater
import android.webkit.WebView
import android.widget.FrameLayout
import cn.ixsatro.kts.R
import cn.ixsatro.quick_question.app.Config
import cn.ixsatro.quick_question.ui.view.HybridWebView
import com.google.gson.Gson

@SuppressLint("ViewConstructor")
class QuestionView(val questionData: String, val position: Int, context: Context) : FrameLayout(context) {

    lateinit var webView: HybridWebView

    // true when questionData is a ready HTML page rather than JSON question data
    val rawHtml:Boolean
    lateinit var question:String

    init {

        // Only the first character decides the mode, so JSON with leading whitespace is loaded as
        // raw HTML.
        if (questionData.startsWith("{")) {
            rawHtml = false
            val questionMap: Map<*, *> = Gson().fromJson(questionData, Map::class.java)
            // If the question or content keys are missing, or hold values of other types, these
            // casts throw and construction fails.
            question = (questionMap["question"] as Map<*, *>)["content"] as String
            val answers = questionMap["answer"] as List<Map<*, *>>

            answers.joinToString("\n") {
               it["content"] as String
            }

        }else {
            rawHtml = true
        }

        webView = LayoutInflater.from(context).inflate(R.layout.web_view, this, true)
            .findViewById(R.id.web_view)
        webView.setBackgroundColor(Config.floatBgColor)
        Log.d("Debug :", "initData  ----> $position")
        webView.settings.setJavaScriptEnabled(true)
        webView.settings.setDomStorageEnabled(true)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            webView.settings.setForceDark(android.webkit.WebSettings.FORCE_DARK_AUTO)
        }
        if (rawHtml) {
            webView.loadDataWithBaseURL(
                "http://h5.zybang.com",
                questionData,
                "text/html",
                "UTF-8",
                null
            )
        } else {
            // JSON data is handed to the bundled page once it starts loading
            webView.loadDataWithBaseURL(
                "http://h5.zybang.com",
                QuestionHtml.htmlTemplate,
                "text/html",
                "UTF-8",
                null
            )
        }

        webView.settings.setAppCacheEnabled(true)
        webView.settings.setAppCachePath(webView.context.cacheDir.absolutePath)
        webView.setPageStatusListener(QuestionPageListener(webView,this))
    }


    /**
     * Runs a javascript: URL that removes the index-th element with the given class, zero by
     * default, only if that element exists and has a parent. clsName is inserted between single
     * quotes without escaping, so it must not contain a quote.
     */
    fun removeElementByClass(view: WebView, clsName: String, index:Int=0){
        view.loadUrl(
            """javascript:var ele = document.getElementsByClassName('$clsName')[$index];if (ele && ele.parentNode) {  ele.parentNode.removeChild(ele); }"""
        )
    }
}
