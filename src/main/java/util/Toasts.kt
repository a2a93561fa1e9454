package util

import android.widget.Toast
import cn.ixsatro.quick_question.app.App
import java.util.Locale

/**
 * A toast text; an English form may follow the Chinese one and is shown on non-Chinese systems.
 */
class ToastText(private val texts: Array<out String>) {
    fun showFor(millis: Long): Toast? = Toast.makeText(
        App.INS,
        if (Locale.getDefault().language == "zh") texts.first() else texts.last(),
        if (millis > 2000) Toast.LENGTH_LONG else Toast.LENGTH_SHORT
    )
}

fun makeToast(vararg texts: String) = ToastText(texts)
