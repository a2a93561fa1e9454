/*
 * Captures a screen rectangle into one PNG at tempPath and returns what AppUtils.saveBitmap gives
 * back, by one of two paths. If Config.ocrWithRoot is set and the root check passes, a shell
 * screencap of the whole screen is decoded and cropped. Otherwise the capture goes through
 * ScreenCapture. projectionReady is the shared switch: ProjectionStarter sets it, stopProjection
 * clears it, and captureRect starts the projection first while it is false.
 */
package ocr.capture

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import app.support.AppUtils
import app.support.RootShell
import cn.ixsatro.quick_question.app.App
import cn.ixsatro.quick_question.app.Config
import cn.ixsatro.quick_question.service.ForegroundService
import java.io.File
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import sync.ResultBox

object OcrCapture {
    suspend fun captureRect(rect: Rect): File? {
        if (Config.ocrWithRoot && RootShell.hasRoot(100)) {
            // The file is written by the root shell, so chmod lets the app process read it and
            // later overwrite it.
            RootShell.exec("screencap -p $tempPath\nchmod 777 $tempPath")
            return if (File(tempPath).exists()) {
                val bitmap = BitmapFactory.decodeFile(tempPath)
                // Rect(10, 20, 110, 70) crops a 100×50 region starting at (10, 20). A rect that
                // reaches past the screenshot's edges makes createBitmap throw.
                val cropped = Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.right - rect.left, rect.bottom - rect.top)
                AppUtils.saveBitmap(cropped, tempPath)
            } else null

        } else {
            return if (!projectionReady) {
                // join suspends until ProjectionStarter.start has returned. If that start failed,
                // projectionReady stays false and the capture below returns null.
                startProjection().join()
                delay(800)
                captureRectViaProjection(rect)
            } else {
                captureRectViaProjection(rect)
            }
        }
    }

    var projectionReady = false

    /**
     * The job belongs to GlobalScope rather than to any screen or service.
     */
    fun startProjection(): Job = GlobalScope.launch {
        ProjectionStarter.start()
    }

    fun stopProjection() {
        ScreenCapture.stopProjection()
        projectionReady = false
        ForegroundService.refreshTitle()
    }

    suspend fun captureRectViaProjection(rect: Rect): File? {
        // the projection may still be unavailable after a start attempt
        if (!projectionReady) return null
        val callback = ResultBox<Bitmap?>()
        (object : ScreenCapture.CaptureCallback {
            override fun onBitmapResult(e: Exception?, img: Bitmap?) {
                // The error is only printed, and img is still put in the box, so a failed capture
                // ends as a null result.
                e?.printStackTrace()
                callback.set(img)
            }
        }).also { captureCallback ->
            ScreenCapture.instance?.let { capture ->
                capture.uiHandler.post {
                    capture.captureBitmap(captureCallback)
                }
            }
        }
        val bitmap = callback.get(false)
        return bitmap?.let {
            val cropped = Bitmap.createBitmap(it, rect.left, rect.top, rect.right - rect.left, rect.bottom - rect.top)
            AppUtils.saveBitmap(cropped, tempPath)
        }

    }

    val tempPath by lazy { App.INS.filesDir.absolutePath + "/ocr_tmp.png" }
}
