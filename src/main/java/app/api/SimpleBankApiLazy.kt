/*
 * Builds the SimpleBankApi once on first read, with Gson and the shared OkHttp client, so the
 * stub-url redirect in QuestionRepository applies to it too.
 */
package app.api

import app.crash.QuestionRepository
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object SimpleBankApiLazy {

    val lazyInstance: Lazy<SimpleBankApi> = lazy {
        Retrofit.Builder()
                .baseUrl("http://api.xmlm8.com/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(QuestionRepository.createHttpClient())
                .build().create(SimpleBankApi::class.java)
    }
}
