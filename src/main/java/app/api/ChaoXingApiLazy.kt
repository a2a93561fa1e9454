/*
 * Builds the ChaoXingApi once, on first read, with Gson and the client from
 * QuestionRepository.createHttpClient, so the stub-url redirect applies here too.
 */
package app.api

import app.crash.QuestionRepository
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ChaoXingApiLazy {

  val lazyInstance: Lazy<ChaoXingApi> = lazy {
    Retrofit.Builder()
      .baseUrl("http://api.gochati.cn/")
      .addConverterFactory(GsonConverterFactory.create())
      .client(QuestionRepository.createHttpClient())
      .build().create(ChaoXingApi::class.java)
  }
}
