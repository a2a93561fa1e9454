/*
 * A question-bank lookup result that prints as question and answer on success, else as the
 * message.
 */
package cn.ixsatro.quick_question.model

/**
 * 超星题库的查询结果，code 为 1 时找到答案
 */
data class ChaoXingModel(
    val code: Int,
    val question: String?,
    val answer: String?,
    val msg: String?
) {
    override fun toString() = if (code == 1) "$question\n答案：$answer" else msg ?: "未找到答案"
}
