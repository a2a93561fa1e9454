package cn.ixsatro.quick_question.model

/**
 * 屏幕上一段文字及其位置
 */
data class ScreenTextItem(
    val x: Int,
    val y: Int,
    val w: Int,
    val h: Int,
    val text: String
)
