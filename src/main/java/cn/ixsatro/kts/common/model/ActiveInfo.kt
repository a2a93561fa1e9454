package cn.ixsatro.kts.common.model

/**
 * 激活信息
 */
data class ActiveInfo(
    var id: Int,
    val begin: Long,
    val end: Long,
    val did: String // 设备 id
)
