/*
 * Long-press shows the pressed view's content description as a tip on the host and consumes the
 * event.
 */
package app.overlay

import android.view.View

/**
 * 按钮显示内容
 */
class ContentDescriptionLongClickListener(
    private val host: ResultFragment,
) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        host.showTip(v.contentDescription.toString())
        return true
    }
}
