package app.question

import android.view.View
import cn.ixsatro.quick_question.ui.fragment.SettingsFragment

// Keeps the last list items scrollable above the given view.
class ListPaddingRunnable(val fragment: SettingsFragment, val view: View) : Runnable {
    override fun run() {
        fragment.listView.clipToPadding = false
        fragment.listView.setPadding(
            fragment.listView.paddingLeft,
            fragment.listView.paddingTop,
            fragment.listView.paddingRight,
            view.height
        )
    }
}
