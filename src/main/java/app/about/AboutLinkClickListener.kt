package app.about

import android.view.View
import cn.ixsatro.quick_question.ui.AboutActivity
import util.startAction

class AboutLinkClickListener(
        private val activity: AboutActivity
) : View.OnClickListener {
    /**
     * Every click calls startAction with this activity and true. The clicked view is ignored.
     */
    override fun onClick(view: View) {
        startAction(activity, true)
    }
}
