/*
 * Opens the shared help dialog when tapped. Overriding onClick without calling super skips
 * DialogPreference's usual request to show a preference dialog.
 */
package cn.ixsatro.quick_question.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.preference.DialogPreference
import cn.ixsatro.kts.R
import app.help.HelpDialog

class HelpPreference @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.preferenceStyle,
    defStyleRes: Int = android.R.attr.preferenceStyle
) : DialogPreference(context, attrs, defStyleAttr, defStyleRes) {

    override fun onClick() {
        HelpDialog.createHelpDialog(context)
    }
}
