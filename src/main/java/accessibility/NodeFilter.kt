/*
 * A chain of node predicates, where a node passes if any link matches.
 */
package accessibility

import android.view.accessibility.AccessibilityNodeInfo

/**
 * 无障碍节点过滤器，不匹配时交给 next
 */
abstract class NodeFilter(private val next: NodeFilter?) {
    abstract fun matches(node: AccessibilityNodeInfo): Boolean

    /**
     * A null next ends the chain as no match.
     */
    fun accept(node: AccessibilityNodeInfo): Boolean = matches(node) || next?.accept(node) == true
}
