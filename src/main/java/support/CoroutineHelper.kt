package support

import android.content.Intent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import app.support.UpgradeCheckTask
import c.AppScope
import cn.ixsatro.quick_question.app.App
import cn.ixsatro.quick_question.utils.CheckUpgrade
import kotlinx.coroutines.launch

object CoroutineHelper {
    /**
     * Asks the backend for a newer version (UpgradeCheckTask). The check is the host's
     * upgradeJob and ends with the host; a check still running is replaced.
     */
    fun checkUpgrade(upgrade: CheckUpgrade, toast: Boolean) {
        upgrade.upgradeJob?.cancel()
        val job = AppScope.launch { UpgradeCheckTask(upgrade, toast).run(this) }
        upgrade.upgradeJob = job
        upgrade.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) job.cancel()
        })
    }

    /** Opens the system page where the user turns the service on. */
    fun requestEnable(target: Intent) {
        App.INS.startActivity(target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
