/*
 * Wraps the question service and the app backend in suspend functions, and supplies the OkHttp
 * client that every Retrofit instance in app.api uses. login yields the token that searchQuestions
 * needs. The version check and login return null on failure, while search turns failures into
 * exceptions carrying a message.
 */
package app.crash

import app.api.AppApi
import app.api.QuestionApi
import cn.ixsatro.quick_question.BuildConfig
import cn.ixsatro.quick_question.model.QA
import cn.ixsatro.quick_question.model.VersionModel
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.net.Proxy

object QuestionRepository {

  val instance get() = this

  val lazyApi: Lazy<QuestionApi> = lazy {
    Retrofit.Builder()
      .baseUrl("https://app.51xuexiaoyi.com/api/v1/")
      .addConverterFactory(GsonConverterFactory.create())
      .client(createHttpClient())
      .build().create(QuestionApi::class.java)!!
  }

  suspend fun checkLatestVersion(): VersionModel? {
    return kotlin.runCatching {
      with(AppApi) {
        getLatestVersion().run {
          // A newer release is returned only when the call succeeds with code 0 and data whose
          // versionCode exceeds this build's; server 12 against build 11 returns data, while 11
          // against 11 returns null.
          if (code == 0 && data != null && data!!.versionCode > BuildConfig.VERSION_CODE) {
            data
          } else null
        }
      }
    }.getOrNull()
  }

  fun createHttpClient(): OkHttpClient {
    return OkHttpClient.Builder()
      .proxy(Proxy.NO_PROXY)
      .addInterceptor { chain ->
        // 设置了 qq.stub.url 时，请求改发到该地址（本机的 stub 服务），路径不变
        val stub = System.getProperty("qq.stub.url")?.toHttpUrlOrNull()
          ?: return@addInterceptor chain.proceed(chain.request())
        // Only scheme, host and port are replaced, and the stub URL's own path is ignored; a
        // request to /api/v1/login keeps that path on the stub host.
        val url = chain.request().url.newBuilder().scheme(stub.scheme).host(stub.host).port(stub.port).build()
        chain.proceed(chain.request().newBuilder().url(url).build())
      }
      .build()
  }

  suspend fun login(username: String, password: String): String? {
    val map = mapOf(
      "username" to username,
      "password" to password
    )
    // A network or parsing failure yields null; a reply with no api_token also yields null.
    val res = kotlin.runCatching { lazyApi.value.login(map) }.getOrElse { return null }
    return res.data?.get("api_token") as String?
  }

  suspend fun searchQuestions(content: String, token: String): List<QA>? {
    val map = mapOf("keyword" to content)
    val result = kotlin.runCatching {
      lazyApi.value.searchQuestions(token, map)
    }
    if (result.isSuccess) {
      val res = result.getOrThrow()
      // A reply that parsed but carries a code other than 200 is thrown with the server's message.
      if (res.code != 200) {
        throw Exception(res.msg)
      }
      return res.data
    }
    val e = result.exceptionOrNull() ?: throw Exception("\u3002\u3002\u3002")
    // For an HTTP error, the raw response summary is reported, not the body.
    throw Exception(
      if (e is HttpException) e.response()?.raw()?.toString() ?: "HttpException"
      else e.toString()
    )
  }
}
