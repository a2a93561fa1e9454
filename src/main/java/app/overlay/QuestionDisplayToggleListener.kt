/*
 * Toggling the switch shows an on/off tip and saves the choice in
 * Config.displayQuestionWithResult. It then launches a ResultPublisher for the host's current view
 * model in AppScope.
 */
package app.overlay

import android.widget.CompoundButton
import cn.ixsatro.kts.R
import cn.ixsatro.quick_question.app.Config
import kotlinx.coroutines.launch
import questionsearch.ResultPublisher
import c.AppScope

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
        // The setting is saved before the launch, so anything the publisher reads afterwards sees
        // the new value.
        AppScope.launch(block = ResultPublisher(host.currentViewModel))
    }
}
