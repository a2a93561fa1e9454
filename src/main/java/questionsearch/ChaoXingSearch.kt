/*
 * Sends question text to ChaoXingApi.queryJsApi and posts either the answer or the failure's
 * message as the result.
 */
package questionsearch

import app.api.ChaoXingApi

class ChaoXingSearch:SearchBase() {
  override val name: String
    get() = "超星题库"

  override suspend fun search(text: String) {
    runCatching {
      ChaoXingApi.queryJsApi(text, "test123")
    }.onSuccess {
      postResult(it)
    }.onFailure {
      postResult(it.message?:it.toString())
    }
  }
}
