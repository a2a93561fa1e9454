/*
 * Collects the accessibility nodes of the active window that the filter accepts, wrapping each in
 * a ViewNode and appending it to nodes. traverse is called with root() or another starting node.
 * nodes is never cleared here, so results from several calls accumulate.
 */
package utils

import accessibility.AccessibilityConfig
import accessibility.NodeFilter
import android.view.accessibility.AccessibilityNodeInfo
import app.support.WebViewNodeFilter
import node.ViewNode

/**
 * 收集当前窗口中带文本的节点
 */
class TextNodeCollector(private val filter: NodeFilter = WebViewNodeFilter()) {
    val nodes = ArrayList<ViewNode>()

    fun root(): AccessibilityNodeInfo? = AccessibilityConfig.service?.rootInActiveWindow

    /**
     * Depth first, so a WebView is met before the nodes inside it.
     */
    fun traverse(node: AccessibilityNodeInfo?, deep: Boolean, includeInvisible: Boolean) {
        // A skipped node also cuts off its whole subtree. An invisible parent therefore hides its
        // children unless includeInvisible is set.
        if (node == null || !(includeInvisible || node.isVisibleToUser)) return
        // The filter decides only whether the node is kept. Children are still visited when it
        // rejects the node.
        if (filter.accept(node)) nodes.add(ViewNode(node))
        // With deep false, only the given node itself is examined.
        if (deep) {
            for (i in 0 until node.childCount) {
                traverse(node.getChild(i), true, includeInvisible)
            }
        }
    }
}
