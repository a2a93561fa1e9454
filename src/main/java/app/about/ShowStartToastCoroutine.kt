/*
 * Shows a 3-second toast only below Android Q, then a 1-second toast on every version.
 */
package app.about

import android.os.Build
import kotlinx.coroutines.CoroutineScope
import util.makeToast

suspend fun showStartToast(scope: CoroutineScope) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)
        makeToast("不再显示").showFor(3_000L)?.show()
    makeToast("立即开始", "start now").showFor(1000L)?.show()
}
