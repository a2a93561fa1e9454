/*
 * One question and its answer; null parts print as "null".
 */
package cn.ixsatro.quick_question.model

/**
 * 学小易题库的一条搜索结果
 */
data class QA(val q: String?, val a: String?) {
    override fun toString() = "$q\n答案：$a"
}
