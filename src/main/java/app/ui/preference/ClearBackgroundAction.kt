/*
 * Makes the preference's item view background transparent, and does nothing while itemView is
 * null.
 */
package app.ui.preference

import android.graphics.Color
import cn.ixsatro.quick_question.ui.view.ActivePreference

class ClearBackgroundAction(private val preference: ActivePreference) : () -> Unit {
    override fun invoke() {
        preference.itemView?.setBackgroundColor(Color.TRANSPARENT)
    }
}
