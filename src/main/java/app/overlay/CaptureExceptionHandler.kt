/*
 * Coroutine exception handler for capture jobs: it prints the failure's stack trace, then shows an
 * OCR failure message with the exception text in the result window on the UI thread.
 */
package app.overlay

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import app.support.runOnUi

class CaptureExceptionHandler(key: CoroutineContext.Key<*>) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        exception.printStackTrace()
        runOnUi {
            FloatView.resultWindow.showResult("OCR失败：" + exception.message)
        }
    }
}
