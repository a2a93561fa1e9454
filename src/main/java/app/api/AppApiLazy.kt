/*
 * Holds one AppApi, built by Retrofit on first read with Gson conversion and the shared OkHttp
 * client.
 */
package app.api

import app.crash.QuestionRepository
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object AppApiLazy {

  val lazyInstance: Lazy<AppApi> = lazy {
    Retrofit.Builder()
      .baseUrl("http://backend.example:8083")
      .addConverterFactory(GsonConverterFactory.create())
      .client(QuestionRepository.createHttpClient())
      .build().create(AppApi::class.java)
  }
}
