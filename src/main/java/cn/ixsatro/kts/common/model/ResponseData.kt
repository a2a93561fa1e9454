/*
 * Generic response wrapper; dataIsOk requires code 0 and non-null data.
 */
package cn.ixsatro.kts.common.model

/**
 * 数据格式
 */
data class ResponseData<T>(
    val code: Int,
    val msg: String = "success",
    val data: T?
) {
    fun dataIsOk() = code == 0 && data != null

    val dataOrThrow
        get() = data!!

}
