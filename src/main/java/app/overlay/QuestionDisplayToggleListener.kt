package app.overlay

import android.widget.CompoundButton
import cn.ixsatro.kts.R
import cn.ixsatro.quick_question.app.Config
import coroutines.CoroutineHelper
import questionsearch.ResultPublisher
import c.AppScope2

/**
 * 显示题目开关
 */
class QuestionDisplayToggleListener(
    private val host: ResultFragment,
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        val txt = host.context.getString(
            if (isChecked) R.string.question_display_on
            else R.string.question_display_off
        )
        host.showTip(txt)
        Config.displayQuestionWithResult = isChecked
        // The current result is republished only after the new setting is stored.
        CoroutineHelper.launch(AppScope2.scope, ResultPublisher(host.currentViewModel))
    }
}
