package cn.ixsatro.quick_question.model

/**
 * 后台返回的最新版本信息
 */
data class VersionModel(
    val versionCode: Int,
    val versionName: String?,
    val updateLog: String?,
    val downloadUrl: String
)
