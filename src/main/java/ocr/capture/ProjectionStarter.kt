/*
 * Starts screen projection by launching ScreenshotActivity and reading back the Result<Intent> it
 * stores in a shared ResultBox. The box is put in ScreenshotActivity.pendingCapture before the
 * activity starts, so the activity can fill it.
 */
package ocr.capture

import android.content.Intent
import cn.ixsatro.kts.R
import cn.ixsatro.quick_question.app.App
import cn.ixsatro.quick_question.service.ForegroundService
import cn.ixsatro.quick_question.ui.ScreenshotActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import sync.ResultBox

object ProjectionStarter {


    suspend fun start() {
        val res = ResultBox<Result<Intent>>()
        // Only the assignment and startActivity run on Main. The read at res.get happens after
        // withContext returns, on the caller's dispatcher.
        withContext(Dispatchers.Main) {
            ScreenshotActivity.pendingCapture = res
            ForegroundService.INS.startActivity(Intent(App.INS, ScreenshotActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_NO_ANIMATION or
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK or
                        Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS or
                        Intent.FLAG_FROM_BACKGROUND
            })
        }
        val result = res.get(false)
        // There are three outcomes: success starts the projection and sets the flag; a failed
        // Result shows a toast with its exception message; a null result shows the plain failure
        // toast.
        if (result != null && result.isSuccess) {
            ForegroundService.INS.startForeground(true)
            ScreenCapture.startProjection(App.INS, result.getOrThrow())
            OcrCapture.projectionReady = true
            ForegroundService.refreshTitle()
        } else if (result != null) {
            App.showToast("${App.INS.getString(R.string.ocr_service_open_failed)}: ${result.exceptionOrNull()?.message}")
        } else {
            App.showResToast(R.string.ocr_service_open_failed)
        }
    }
}
