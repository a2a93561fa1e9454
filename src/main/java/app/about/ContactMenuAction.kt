/*
 * When invoked with a view, shows a popup menu anchored to it, inflated from the contact menu
 * resource, whose item clicks go to ContactMenuItemListener.
 */
package app.about

import android.view.View
import androidx.appcompat.widget.PopupMenu
import cn.ixsatro.kts.R
import cn.ixsatro.quick_question.ui.AboutActivity

class ContactMenuAction(
        val activity: AboutActivity
) : (View) -> Unit {

    override fun invoke(view: View) {
        val popupMenu = PopupMenu(activity, view)
        popupMenu.inflate(R.menu.dev_contact_info)
        popupMenu.setOnMenuItemClickListener(ContactMenuItemListener(this))
        popupMenu.show()
    }
}
