/*
 * Sends question text to SimpleBankApi.queryQuestion and posts either the answer or the
 * exception's string form as the result.
 */
package questionsearch

import app.api.SimpleBankApi

//熊猫
class PandaSearch : SearchBase() {
  override val name: String
    get() = "熊猫搜题题库"

  override suspend fun search(text: String) {
    runCatching {
      SimpleBankApi.queryQuestion(text)
    }.onSuccess {
      postResult(it)
    }.onFailure {
      postResult(it.toString())
    }
  }

}
