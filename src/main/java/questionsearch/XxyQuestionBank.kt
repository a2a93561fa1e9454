/*
 * Searches a question bank for text, using a token kept in Config; with no token it first logs in
 * with the configured user name and password, then searchQuestions posts the answer, a no-result
 * message or the error text through postResult.
 */
package questionsearch

import app.crash.QuestionRepository
import cn.ixsatro.kts.R
import cn.ixsatro.quick_question.app.App
import cn.ixsatro.quick_question.app.Config

class XxyQuestionBank : SearchBase() {
    val bankName = "学小易题库"
    override val name: String
        get() = bankName

    override suspend fun search(text: String) {
        val curToken = Config.xxyToken
        // Only a null token triggers login; any non-null cached token is used as is.
        if (curToken == null) {
            val userName = Config.xxyUserName
            val pwd = Config.xxyPassword
            if (userName.isNullOrBlank() || pwd.isNullOrBlank()) {
                postResult("请在设置中配置学小易用户名及密码")
                return
            }
            // Log in once and cache the token for later searches
            QuestionRepository.instance.login(userName, pwd)?.let { token -> Config.xxyToken = token }
        }
        searchQuestions(text)
    }

    suspend fun searchQuestions(text: String) {
        // If login returned null, no token was stored, so this posts the token error instead of
        // searching.
        val token = Config.xxyToken ?: run {
            postResult(App.getString(R.string.xxy_get_token_error))
            return
        }
        runCatching {
            QuestionRepository.instance.searchQuestions(text, token)
        }.onSuccess {
            // A null repository result is reported as the no-result string.
            postResult(it ?: App.getString(R.string.no_result))
        }.onFailure {
            postResult(it.message ?: it.toString())
        }
    }
}
