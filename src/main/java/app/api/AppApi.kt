/*
 * Retrofit interface for the app's own backend: latest version, active-code check and a version
 * list.
 */
package app.api

import cn.ixsatro.kts.common.model.ResponseData
import cn.ixsatro.quick_question.model.VersionModel
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import kotlin.jvm.JvmSuppressWildcards

@JvmSuppressWildcards
interface AppApi {

  @GET("app/latest")
  suspend fun getLatestVersion(): ResponseData<VersionModel>

  @POST("app/checkActiveCode")
  suspend fun checkActiveCode(@Body queryParams: Map<String, Any>): ResponseData<Boolean>

  @GET("app/v")
  suspend fun getAppVersions(
    @Query("v") v: Int,
  ): Array<String>

  /**
   * Delegating to the lazy value lets callers write AppApi.getLatestVersion(); the first access
   * builds the client.
   */
  companion object : AppApi by AppApiLazy.lazyInstance.value
}
