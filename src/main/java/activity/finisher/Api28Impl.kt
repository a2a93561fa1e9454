/*
 * Finishes failed activities from transaction messages, reading the token through
 * getActivityToken.
 */
package activity.finisher

import android.os.Build
import android.os.IBinder
import android.os.Message

/**
 * Android 9 及以上：生命周期都在 EXECUTE_TRANSACTION 的 ClientTransaction 里；
 * Android 10 起由 ActivityTaskManager 结束 Activity
 */
class Api28Impl : ActivityFinisher() {
    override val lifecycleMessages = setOf(159)

    /**
     * Throws if obj has no public getActivityToken; CompatConfig calls finish inside runCatching,
     * which absorbs that.
     */
    override fun tokenOf(message: Message): IBinder? =
        message.obj?.let { it.javaClass.getMethod("getActivityToken").invoke(it) as IBinder? }

    override fun activityManager(): Any =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            /**
             * Below Q the parent's ActivityManager.getService is used instead.
             */
            Class.forName("android.app.ActivityTaskManager").getMethod("getService").invoke(null)!!
        else super.activityManager()
}
