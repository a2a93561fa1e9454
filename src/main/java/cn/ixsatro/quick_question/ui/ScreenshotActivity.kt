/*
 * Requests screen-capture permission and hands the outcome to the ResultBox in pendingCapture.
 * onCreate starts the system capture intent with request code 100. onActivityResult, or a failed
 * launch, completes the box with the returned Intent or a failure, clears it, and finishes without
 * a transition animation.
 */
package cn.ixsatro.quick_question.ui

import accessibility.AccessibilityConfig
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.projection.MediaProjectionManager
import android.os.Bundle
import cn.ixsatro.kts.R
import c.AppScope
import sync.ResultBox
import app.about.showStartToast
import kotlinx.coroutines.launch

class ScreenshotActivity : Activity() {
    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }

    companion object {
        /**
         * The box is completed at most once per request and then cleared. When it is null, results
         * are dropped.
         */
        var pendingCapture: ResultBox<Result<Intent>>? = null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any other request code still finishes the activity without touching the box.
        if (requestCode == 100) {
            // A cancelled prompt or missing data becomes a failure that carries a localized
            // message.
            if (resultCode == Activity.RESULT_OK && data != null) {
                pendingCapture?.set(Result.success(data))
                pendingCapture = null
            } else {
                val message = getString(R.string.no_permission_capture_screen)
                pendingCapture?.set(Result.failure(Exception(message)))
                pendingCapture = null
            }
        }
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        val projectionManager = application.getSystemService(
            Context.MEDIA_PROJECTION_SERVICE
        ) as MediaProjectionManager

        try {
            startActivityForResult(projectionManager.createScreenCaptureIntent(), 100)
            if (AccessibilityConfig.isEnabled()) {
                // The start toast is launched in the app scope only when the accessibility service
                // is enabled.
                AppScope.launch(block = ::showStartToast)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // The exception's own message is used when there is one. The string resource is the
            // fallback.
            val message = e.message ?: getString(R.string.request_cap_screen_permission_failed)
            pendingCapture?.set(Result.failure(Exception(message)))
            pendingCapture = null
            finish()
        }
    }
}
