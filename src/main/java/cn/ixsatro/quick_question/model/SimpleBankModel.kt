/*
 * Prints tm and da when code is 1, otherwise msg or a fixed not-found text.
 */
package cn.ixsatro.quick_question.model

/**
 * 熊猫搜题题库的查询结果，code 为 1 时找到答案
 */
data class SimpleBankModel(
    val code: Int,
    val tm: String?,
    val da: String?,
    val msg: String?
) {
    override fun toString() = if (code == 1) "$tm\n答案：$da" else msg ?: "未找到答案"
}
