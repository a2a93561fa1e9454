/*
 * GET to tp/tk.php passing the question as t, parsed as SimpleBankModel; callers go through the
 * companion.
 */
package app.api

import cn.ixsatro.quick_question.model.SimpleBankModel
import retrofit2.http.GET
import retrofit2.http.Query

interface SimpleBankApi {

    @GET("tp/tk.php")
    suspend fun queryQuestion(@Query("t") question: String): SimpleBankModel

    companion object : SimpleBankApi by SimpleBankApiLazy.lazyInstance.value
}
