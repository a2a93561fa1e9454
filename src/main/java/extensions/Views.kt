package extensions

import android.util.TypedValue
import cn.ixsatro.quick_question.app.App

/** A length in density-independent pixels; px converts it for this screen. */
@JvmInline
value class Dp(val value: Int) {
    val px: Int
        get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), App.INS.resources.displayMetrics).toInt()
}

val Int.dp get() = Dp(this)

fun CharSequence.toast() = App.showToast(toString())
