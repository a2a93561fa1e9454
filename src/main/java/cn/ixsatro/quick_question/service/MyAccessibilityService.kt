/*
 * Publishes its own instance to AccessibilityConfig while bound, so isEnabled and context follow
 * the connection. It also asks the foreground notification to redraw on each change.
 */
package cn.ixsatro.quick_question.service

import accessibility.AccessibilityConfig
import android.accessibilityservice.AccessibilityService
import android.content.Intent
import android.view.accessibility.AccessibilityEvent

/**
 * 无障碍服务：连接后悬浮窗才能显示，取词也从它读取当前窗口的节点
 */
class MyAccessibilityService : AccessibilityService() {
    override fun onServiceConnected() {
        super.onServiceConnected()
        AccessibilityConfig.service = this
        ForegroundService.refreshTitle()
    }

    override fun onUnbind(intent: Intent?): Boolean {
        AccessibilityConfig.service = null
        ForegroundService.refreshTitle()
        return super.onUnbind(intent)
    }

    /**
     * Events and interrupts are ignored.
     */
    override fun onAccessibilityEvent(event: AccessibilityEvent?) {}

    override fun onInterrupt() {}
}
