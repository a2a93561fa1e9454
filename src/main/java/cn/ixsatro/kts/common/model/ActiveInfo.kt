package cn.ixsatro.kts.common.model

import timing.Clock

/**
 * 激活信息
 */
data class ActiveInfo(
    var id: Int,
    val begin: Long,
    val end: Long,
    val did: String // 设备 id
) {
    /** begin and end are epoch milliseconds, both inclusive, compared with the synced clock. */
    val isActive: Boolean
        get() = Clock.instance.now() in begin..end
}
