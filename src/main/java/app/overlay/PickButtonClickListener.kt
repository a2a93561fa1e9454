/*
 * Click handler for the pick button that closes the result window, then toggles the text picker.
 * When no picker is shown it starts a fresh screen-text collection job, and when accessibility is
 * off it only toasts the accessibility message.
 */
package app.overlay

import accessibility.AccessibilityConfig
import android.view.View
import c.AppScope
import kotlinx.coroutines.launch
import extensions.toast

object PickButtonClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        FloatView.resultWindow.hide()
        if (AccessibilityConfig.isEnabled()) {
            if (FloatView.textPicker.attached) {
                FloatView.textPicker.hide()
            } else {
                FloatView.ocrJob?.cancel()
                FloatView.ocrJob = AppScope.launch { OcrRecognizeCoroutine() }
            }
        } else {
            AccessibilityConfig.message().toast()
        }
    }

}
