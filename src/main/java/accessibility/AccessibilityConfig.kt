/*
 * Keeps the connected accessibility service so other code can check whether it is running and
 * borrow its context, plus the class to enable and the settings page and message shown when it is
 * off.
 */
package accessibility

import android.accessibilityservice.AccessibilityService
import android.content.Context
import android.content.Intent
import android.provider.Settings
import cn.ixsatro.kts.R
import cn.ixsatro.quick_question.app.App

/**
 * 无障碍服务的状态：服务连接后保存其实例，悬浮窗用它的 context 添加窗口
 */
object AccessibilityConfig {
    /** 由 App 设置，开启服务时写入系统设置 */
    lateinit var serviceClass: Class<out AccessibilityService>

    /** 连接时设置，断开时清空 */
    var service: AccessibilityService? = null

    /**
     * While no service is connected this falls back to the application context, so callers never
     * get null.
     */
    val context: Context
        get() = service ?: App.INS

    /**
     * Enabled means connected: the service sets and clears the field itself; system settings are
     * not read.
     */
    fun isEnabled(): Boolean = service != null

    /** 系统设置中开启本服务的页面 */
    fun settingsTarget(): Intent = Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS)

    fun message(): String = App.INS.getString(R.string.accessibility_service_not_availiable)
}
