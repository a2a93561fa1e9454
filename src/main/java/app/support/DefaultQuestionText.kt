/*
 * Holds the default question prefix and postfix, read from string resources when the object is
 * first used.
 */
package app.support

import cn.ixsatro.kts.R
import cn.ixsatro.quick_question.app.App

object DefaultQuestionText {
    val defaultPrefix = App.INS.getString(R.string.default_question_prefix)
    val defaultPostfix= App.INS.getString(R.string.default_question_postfix)
}
