/*
 * Passes the chosen popup item's id to AboutActivity.handleContactClick, together with the
 * activity held by the ContactMenuAction.
 */
package app.about

import android.view.MenuItem
import androidx.appcompat.widget.PopupMenu
import cn.ixsatro.quick_question.ui.AboutActivity

class ContactMenuItemListener(
        private val contactAction: ContactMenuAction
) : PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        val activity = contactAction.activity
        AboutActivity.handleContactClick(activity, item.itemId)
        // Returning true marks the click as handled.
        return true
    }
}
