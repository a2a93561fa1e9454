package app.about

import android.view.View
import cn.ixsatro.quick_question.ui.AboutActivity
import support.CoroutineHelper

class AboutLinkClickListener(
        private val activity: AboutActivity
) : View.OnClickListener {
    /**
     * Every click checks for an upgrade from this activity and toasts when there is none. The
     * clicked view is ignored.
     */
    override fun onClick(view: View) {
        CoroutineHelper.checkUpgrade(activity, true)
    }
}
