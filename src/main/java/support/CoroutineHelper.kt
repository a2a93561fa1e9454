package support

import android.content.Intent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import app.support.UpgradeCheckTask
import c.AppScope2
import cn.ixsatro.quick_question.app.App
import cn.ixsatro.quick_question.utils.CheckUpgrade
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch as startCoroutine

object CoroutineHelper {

    fun launch(scope: CoroutineScope, block: suspend CoroutineScope.() -> Unit): Job =
        scope.startCoroutine(block = block)

    suspend fun delay(timeMillis: Long) = kotlinx.coroutines.delay(timeMillis)

    /**
     * Asks the backend for a newer version (UpgradeCheckTask). The check is the host's
     * upgradeCallback and ends with the host; a check still running is replaced.
     */
    fun checkUpgrade(upgrade: CheckUpgrade, toast: Boolean) {
        upgrade.upgradeCallback?.cancel()
        val job = AppScope2.startCoroutine { UpgradeCheckTask(upgrade, toast).run(this) }
        upgrade.upgradeCallback = job
        upgrade.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) job.cancel()
        })
    }

    /** Opens the system page where the user turns the service on. */
    fun requestEnable(target: Intent) {
        App.INS.startActivity(target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
