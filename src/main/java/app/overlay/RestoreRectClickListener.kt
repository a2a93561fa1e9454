/*
 * A click restarts capture on the stored captureRect; nothing happens when none is stored.
 */
package app.overlay

import android.view.View

/**
 * 恢复框选
 */
object RestoreRectClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        FloatView.captureRect?.let {
            FloatView.startCapture(it)
        }
    }
}
