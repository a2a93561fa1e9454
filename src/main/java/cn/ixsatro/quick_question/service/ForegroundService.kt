/*
 * Keeps the app in the foreground with an ongoing notification. Its title reports the floating
 * window and capture states, and its four buttons broadcast actions to ActionReceiver. onCreate
 * stores the instance in INS and starts in the foreground without the projection type;
 * startForeground can be called again with true once capture is allowed. refreshTitle rebuilds and
 * reposts the notification under the same id so the title reads the current states.
 */
package cn.ixsatro.quick_question.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import app.overlay.FloatView
import cn.ixsatro.kts.R
import cn.ixsatro.quick_question.app.Config
import ocr.capture.OcrCapture
import receiver.ActionReceiver

/**
 * 前台服务：通知标题显示悬浮球和截屏的状态，按钮发送 ActionReceiver 的广播
 */
class ForegroundService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        // Set before anything else so that refreshTitle can reach this instance.
        INS = this
        // Notification channels exist from Android O on; every notification built below reuses
        // this channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getSystemService(NotificationManager::class.java).createNotificationChannel(
                NotificationChannel(CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW)
            )
        }
        startForeground(false)
    }

    /** 截屏要求 mediaProjection 类型，Android 14 起只能在用户同意截屏后加上 */
    fun startForeground(projection: Boolean) {
        // Before Q the overload without a type is used, so projection has no effect there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return startForeground(NOTIFICATION_ID, buildNotification())
        val type = ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
        startForeground(NOTIFICATION_ID, buildNotification(),
            if (projection) type or ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION else type)
    }

    /**
     * The title resource id doubles as the request code, which keeps the four buttons'
     * PendingIntents apart under FLAG_UPDATE_CURRENT.
     */
    private fun action(action: String, title: Int) = NotificationCompat.Action(
        0, getString(title), PendingIntent.getBroadcast(
            this, title, Intent(this, ActionReceiver::class.java).setAction(action),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    )

    fun buildNotification(): Notification {
        val floatState = if (FloatView.attached) R.string.state_shown else R.string.state_hidden
        // Root capture is reported first, whether or not a projection is ready.
        val ocrState = when {
            Config.ocrWithRoot -> R.string.state_root
            OcrCapture.projectionReady -> R.string.state_on
            else -> R.string.state_off
        }
        return NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.ic_menu_search)
            .setContentTitle(getString(R.string.notification_title, getString(floatState), getString(ocrState)))
            .setOngoing(true)
            .addAction(action("com.example.kts.start_ocr", R.string.action_start_ocr))
            .addAction(action("com.example.kts.stop_ocr", R.string.action_stop_ocr))
            .addAction(action("com.example.kts.show_float", R.string.action_show_float))
            .addAction(action("com.example.kts.exit", R.string.action_exit))
            .build()
    }

    companion object {
        private const val CHANNEL_ID = "foreground"
        private const val NOTIFICATION_ID = 1

        lateinit var INS: ForegroundService

        /** 服务未启动时不做任何事 */
        @JvmStatic
        fun refreshTitle() {
            // Without this check, a call before onCreate would throw on the unset lateinit.
            if (!this::INS.isInitialized) return
            (INS.getSystemService(NOTIFICATION_SERVICE) as NotificationManager)
                .notify(NOTIFICATION_ID, INS.buildNotification())
        }
    }
}
