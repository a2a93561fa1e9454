package questionsearch

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import c.u178_2
import c.ucc_2
import cn.ixsatro.kts.R
import cn.ixsatro.quick_question.app.App
import cn.ixsatro.quick_question.app.Config
import cn.ixsatro.quick_question.databinding.ResultTextLayoutBinding
import com.baidu.ocr.sdk.OCR
import com.baidu.ocr.sdk.model.GeneralBasicParams
import java.io.File
import ocr.capture.WordListListener
import sync.ResultBox
import u3c1.é
import ui.runOnUiThread

abstract class SearchBase {
  abstract val name: String
  var result: Any? = null

  lateinit var setQuery: (String) -> Unit
  lateinit var container: ViewGroup

  open suspend fun recognizeImage(file: File) {

    // 参数设置
    val param = GeneralBasicParams()
    param.isDetectDirection = true
    param.imageFile = file // 本地文件路径
    var lastError: String? = null
    val result0 = ResultBox<List<String>>()
    // The listener's error callback records the message so that the failure below can report it.
    OCR.getInstance(App.context).recognizeGeneralBasic(param, WordListListener(result0) {
      lastError = this
    })
    // A null result throws with the recorded message, which may itself be null. Words join with
    // spaces: ["a","b"] gives "a b".
    val wordList = result0.get(wait = true) ?: throw Exception(lastError)
    val text = wordList.joinToString(" ")
    // The query is set before the blank check, so the input shows even an empty recognition.
    setQuery(text)

    // A blank result shows a message instead of searching.
    if (text.isBlank()) {
      showResult(
        App.getString(R.string.ocr_result_empty)
      )
    } else {
      search(text)
    }

  }

  abstract suspend fun search(text: String)

  open fun postResult(r: Any): u178_2 {
    return ucc_2.ε.é {
      // Stored before display so ResultPublisher can show it again later.
      this@SearchBase.result = r
      showResult(
        result = if (r is List<*>) r.joinToString(
          "\n\n"
        ) else r
      )
    }
  }

  @Synchronized
  open fun showResult(result: Any) = runOnUiThread {
    // debug text; it is built but not written anywhere
    "setResultView $result"
    // The tag marks an inflated view for reuse; without it the container is cleared and the layout
    // inflated into it.
    var textView = container.findViewWithTag<TextView>("TextView")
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

}
