/*
 * Accessibility filter that picks text-bearing nodes. Once a node whose class name ends in WebView
 * is seen, it also accepts nodes that have a content description.
 */
package app.support

import accessibility.NodeFilter
import android.view.accessibility.AccessibilityNodeInfo

class WebViewNodeFilter : NodeFilter(null) {
    var webViewFound: Boolean = false

    override fun matches(node: AccessibilityNodeInfo): Boolean {
        if (node.className?.endsWith("WebView", true) == true) {
            // The WebView itself is never matched. Finding it only sets a flag that lasts for the
            // life of this filter.
            webViewFound = true
            return false
        }
        // Accept leaf nodes with non-empty text, or, after a WebView was found, any node with a
        // non-empty content description.
        if ((node.childCount == 0 && !node.text.isNullOrEmpty())//子节点为0且具有文本
            || (webViewFound && !node.contentDescription.isNullOrEmpty())
        ) {
            return true
        }
        return false
    }
}
