/*
 * Base for search sources that OCR an image, report the recognized text and show an answer in a
 * result container. recognizeImage waits on a ResultBox filled by the OCR listener, passes the
 * text to queryCallback, then calls the subclass search. The subclasses here call postResult from
 * search. postResult stores the raw result, and showResult draws it on the UI thread into one
 * tagged TextView. queryCallback and container are lateinit, so they must be set before
 * recognizeImage or showResult run.
 */
package questionsearch

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import cn.ixsatro.kts.R
import cn.ixsatro.quick_question.app.App
import cn.ixsatro.quick_question.app.Config
import cn.ixsatro.quick_question.databinding.ResultTextLayoutBinding
import com.baidu.ocr.sdk.OCR
import com.baidu.ocr.sdk.model.GeneralBasicParams
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ocr.capture.WordListListener
import sync.ResultBox
import app.support.runOnUi

abstract class SearchBase {
  abstract val name: String
  var result: Any? = null

  lateinit var queryCallback: (String) -> Unit
  lateinit var container: ViewGroup

  open suspend fun recognizeImage(file: File) {

    // 参数设置
    val param = GeneralBasicParams()
    param.isDetectDirection = true
    param.imageFile = file // 本地文件路径
    val lastError = Ref.ObjectRef<String?>()
    val wordsResult = ResultBox<List<String>?>()
    OCR.getInstance(App.INS).recognizeGeneralBasic(param, WordListListener(wordsResult, lastError))
    // A null word list counts as an OCR failure, and the listener's recorded error message is
    // thrown.
    val wordList = wordsResult.get(wait = true) ?: throw Exception(lastError.element)
    // Words are joined with spaces, so ["1+1", "=?"] becomes "1+1 =?".
    val text = wordList.joinToString(" ")
    queryCallback(text)

    // Blank text skips the search and shows the empty-OCR message instead.
    if (text.isBlank()) {
      showResult(
        App.getString(R.string.ocr_result_empty)
      )
    } else {
      search(text)
    }

  }

  abstract suspend fun search(text: String)

  open fun postResult(r: Any): Job {
    return GlobalScope.launch {
      // The unjoined value is kept, so ResultPublisher can post it again later.
      this@SearchBase.result = r
      // A list is shown one item per block, with a blank line between items.
      showResult(
        result = if (r is List<*>) r.joinToString(
          "\n\n"
        ) else r
      )
    }
  }

  @Synchronized
  open fun showResult(result: Any) = runOnUi {
    var textView = container.findViewWithTag<TextView>("TextView")
    // The view is found by its tag. Only when it is absent is the container cleared and the layout
    // inflated, so later results reuse the same TextView.
    if (textView == null) {
      container.removeAllViews()
      val binding = ResultTextLayoutBinding.inflate(
        LayoutInflater.from(container.context),
        container,
        true
      )
      textView = binding.textView
      textView.tag = "TextView"
    }
    //使用颜色增加可读性
    textView.setTextColor(Config.floatTextColor)
    textView.text = result.toString()
  }

  // 结果窗口复制的文字
  open fun getCurrentText(): String? =
    container.findViewWithTag<TextView>("TextView")?.text?.toString()

  // 关闭结果窗口时释放结果视图
  open fun destroy() {}

}
