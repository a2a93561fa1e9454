/*
 * Searches a remote endpoint for questions and shows each returned HTML page in a swipeable pager
 * inside the container inherited from SearchBase. search runs the HTTP request on the IO
 * dispatcher. Success and failure both go through postResult. An empty list becomes the no-result
 * text, and an error becomes its message. postResult stores a list as result and renders it on the
 * UI thread. getCurrentText later reads result to turn the visible page back into plain text.
 */
package questionsearch

import android.view.LayoutInflater
import androidx.core.text.HtmlCompat
import app.crash.QuestionRepository
import app.raltatix.FormBody
import cn.ixsatro.kts.R
import cn.ixsatro.kts.common.model.ResponseData
import cn.ixsatro.quick_question.app.App
import cn.ixsatro.quick_question.databinding.ResultWebViewPagerBinding
import cn.ixsatro.quick_question.ui.adapter.WebPagerAdapter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Request
import app.support.runOnUi

// 题目页面：找到的每道题一页，左右翻页
class QuestionSearch : SearchBase() {
  override val name: String
    get() = "题目页面"

  private var binding: ResultWebViewPagerBinding? = null

  /**
   * Any exception thrown by queryPages is caught here, including a null body, a nonzero code or a
   * network failure. Its message is posted as the result instead of being propagated.
   */
  override suspend fun search(text: String) {
    runCatching {
      withContext(Dispatchers.IO) { queryPages(text) }
    }.onSuccess {
      // An empty list is replaced by the no-result string, which is not a List, so postResult
      // hands it to the base class.
      postResult(it.ifEmpty { App.getString(R.string.no_result) })
    }.onFailure {
      postResult(it.message ?: it.toString())
    }
  }

  // 以表单 q=题目 查询，返回每道题的 HTML 页面
  private fun queryPages(text: String): List<String> {
    val request = Request.Builder().url(SEARCH_URL)
      .post(FormBody.Builder().add("q", text).build()).build()
    val json = QuestionRepository.createHttpClient().newCall(request).execute().use { it.body!!.string() }
    val res: ResponseData<List<String>> =
      Gson().fromJson(json, object : TypeToken<ResponseData<List<String>>>() {}.type)
    // A nonzero code turns the server's msg into the exception message that search displays.
    if (res.code != 0) throw Exception(res.msg)
    return res.data ?: emptyList()
  }

  /**
   * Only a List is stored and rendered as pages. Every other value keeps the base class's display.
   */
  override fun postResult(r: Any): Job {
    if (r !is List<*>) return super.postResult(r)
    result = r
    return GlobalScope.launch { showPages(r.map { it.toString() }) }
  }

  /**
   * Replaces whatever the container shows with a freshly inflated pager, so repeated results do
   * not stack up.
   */
  private fun showPages(pages: List<String>) = runOnUi {
    container.removeAllViews()
    binding = ResultWebViewPagerBinding.inflate(LayoutInflater.from(container.context), container, true).apply {
      viewPager.adapter = WebPagerAdapter(pages)
      pagerIndicator.attachToViewPager(viewPager)
    }
  }

  /**
   * The base class's text wins when it has one. Otherwise the page under the pager's current index
   * is converted from HTML to trimmed plain text. The result is null if no pager exists or the
   * index is out of range.
   */
  override fun getCurrentText(): String? = super.getCurrentText() ?: binding?.let {
    val page = (result as? List<*>)?.getOrNull(it.viewPager.currentItem) ?: return null
    HtmlCompat.fromHtml(page.toString(), HtmlCompat.FROM_HTML_MODE_LEGACY).toString().trim()
  }

  /**
   * Dropping binding makes getCurrentText stop reading the pager.
   */
  override fun destroy() {
    binding = null
    container.removeAllViews()
  }

  companion object {
    const val SEARCH_URL = "http://search.example/search"
  }
}
