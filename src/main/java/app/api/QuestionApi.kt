/*
 * Login and question search calls against the base URL set in QuestionRepository, sharing fixed
 * headers.
 */
package app.api

import cn.ixsatro.quick_question.model.QA
import cn.ixsatro.quick_question.model.XxyResponseData
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST

interface QuestionApi {

    @POST("login")
    @Headers(
            "platform: android",
            "app-version: 1.0.6",
            "user-agent: okhttp/3.11.0"
    )
    /**
     * The device, t and s headers default to empty strings; QuestionRepository.login passes only
     * the body, so all three go out empty.
     */
    suspend fun login(
            @Body map: Map<String, String>,
            @Header("device") device: String = "",
            @Header("t") t: String = "",
            @Header("s") s: String = ""
    ): XxyResponseData<Map<String, Any?>>

    @POST("searchQuestion")
    @Headers(
            "platform: android",
            "app-version: 1.0.6",
            "user-agent: okhttp/3.11.0"
    )
    /**
     * The token travels in a header and the keyword in the JSON body; the other headers default to
     * empty.
     */
    suspend fun searchQuestions(
            @Header("token") token: String,
            @Body map: Map<String, String>,
            @Header("t") t: String = "",
            @Header("device") device: String = "",
            @Header("s") s: String = ""
    ): XxyResponseData<List<QA>>
}
