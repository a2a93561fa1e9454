/*
 * Adds this app's service to the system's list of enabled accessibility services and turns
 * accessibility on, writing the secure settings directly or through a root shell.
 */
package cn.ixsatro.quick_question.startup

import accessibility.AccessibilityConfig
import android.Manifest
import android.content.ComponentName
import android.provider.Settings
import app.support.AppUtils
import app.support.RootShell
import cn.ixsatro.quick_question.app.App

/**
 * 在系统设置中开启本应用的无障碍服务：有 WRITE_SECURE_SETTINGS 权限时直接写入，否则用 Root 执行 settings 命令
 */
class AccessibilityServiceIniter {
    fun enableAccessibility() {
        val resolver = App.INS.contentResolver
        val name = ComponentName(App.INS, AccessibilityConfig.serviceClass).flattenToString()
        // Entries are colon-separated component names. For example, with only A enabled the list
        // becomes A:name, and when name is already listed the list stays as it is.
        val enabled = Settings.Secure.getString(resolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES) ?: ""
        // 保留已开启的其他服务
        val services = if (enabled.isEmpty()) name
        else if (name in enabled.split(':')) enabled else "$enabled:$name"
        if (AppUtils.hasPermissions(Manifest.permission.WRITE_SECURE_SETTINGS)) {
            Settings.Secure.putString(resolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES, services)
            Settings.Secure.putInt(resolver, Settings.Secure.ACCESSIBILITY_ENABLED, 1)
        } else {
            // The root result is ignored, so without root nothing changes and no error is
            // reported.
            RootShell.exec("settings put secure enabled_accessibility_services $services\nsettings put secure accessibility_enabled 1")
        }
    }
}
