package cn.ixsatro.quick_question.model

/**
 * 学小易接口的数据格式，code 为 200 时成功
 */
data class XxyResponseData<T>(
    val code: Int,
    val msg: String?,
    val data: T?
)
