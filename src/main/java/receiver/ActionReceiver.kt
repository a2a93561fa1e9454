/*
 * Handles four broadcast actions: starting or stopping the projection, showing the floating view,
 * and shutting everything down. A null intent or an unknown action matches no branch and does
 * nothing.
 */
package receiver

import accessibility.AccessibilityConfig
import android.accessibilityservice.AccessibilityService
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import app.overlay.FloatView
import cn.ixsatro.kts.R
import cn.ixsatro.quick_question.app.App
import cn.ixsatro.quick_question.service.ForegroundService
import kotlin.system.exitProcess
import ocr.capture.OcrCapture

class ActionReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        when (intent?.action) {
            "com.example.kts.start_ocr" -> {
                // The back action is only sent while the accessibility service is enabled.
                AccessibilityConfig.let {
                    if (it.isEnabled()) {
                        it.service?.performGlobalAction(AccessibilityService.GLOBAL_ACTION_BACK)
                    }
                }
                // The returned Job is not awaited, so onReceive returns before the projection is
                // ready.
                OcrCapture.startProjection()
            }
            "com.example.kts.stop_ocr" -> {
                OcrCapture.stopProjection()
            }
            "com.example.kts.show_float" -> {
                if (AccessibilityConfig.isEnabled())
                    FloatView.show()
                else {
                    App.showResToast(R.string.accessibility_service_not_availiable)
                }
            }
            "com.example.kts.exit" -> {
                // disableSelf is only available from Android N.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    AccessibilityConfig.service?.disableSelf()
                }
                ForegroundService.INS.stopSelf()
                // exitProcess ends the process at once, so the accessibility service and the
                // foreground service are stopped before it.
                exitProcess(0)
            }
        }
    }
}
