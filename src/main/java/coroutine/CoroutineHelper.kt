package coroutine

import c.AppScope
import com.afollestad.materialdialogs.MaterialDialog
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.launch

object CoroutineHelper {
    /**
     * Runs the dialog's suspending callback (a compiled `suspend (MaterialDialog) -> Any`) with the
     * dialog, on the main thread, once something is selected.
     */
    fun dispatch(dialog: MaterialDialog, selected: Boolean, callback: Function2<Any, Continuation<Any>, Any>) {
        if (!selected) return
        AppScope.launch {
            suspendCoroutineUninterceptedOrReturn<Any> { callback(dialog, it) }
        }
    }
}
