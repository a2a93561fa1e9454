/*
 * GET to jsapi.php sending query and token, parsed as ChaoXingModel; callers go through the
 * companion.
 */
package app.api

import cn.ixsatro.quick_question.model.ChaoXingModel
import retrofit2.http.GET
import retrofit2.http.Query

interface ChaoXingApi {

  @GET("jsapi.php")
  suspend fun queryJsApi(@Query("q") q: String, @Query("token") token: String): ChaoXingModel

  companion object : ChaoXingApi by ChaoXingApiLazy.lazyInstance.value
}
