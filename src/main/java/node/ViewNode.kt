package node

import android.view.accessibility.AccessibilityNodeInfo

/**
 * 屏幕上的一个文本节点
 */
class ViewNode(val info: AccessibilityNodeInfo)
