/*
 * Reads the text nodes on the current screen and turns each into a ScreenTextItem holding its
 * screen bounds and a label. On the UI thread it then replaces the text picker's items and shows
 * the picker.
 */
package app.overlay

import android.graphics.Rect
import cn.ixsatro.quick_question.model.ScreenTextItem
import kotlinx.coroutines.CoroutineScope
import node.ViewNode
import utils.TextNodeCollector
import app.support.runOnUi

/** Collects the on-screen text nodes and shows them in the text picker. */
suspend fun CoroutineScope.OcrRecognizeCoroutine() {
    val collector = TextNodeCollector().also { it.nodes.clear() }

    collector.traverse(collector.root(), true, false)

    // The loop runs over a copy, so it does not depend on later changes to the collector's list.
    val nodeArray = ArrayList<ViewNode>().apply { addAll(collector.nodes) }.toTypedArray()
    val nodes = ArrayList<ScreenTextItem>(nodeArray.size)
    for (item in nodeArray) {
        val rect = Rect()
        item.info.getBoundsInScreen(rect)
        // The label is the node's non-blank text when there is any, otherwise its content
        // description, otherwise "..."; the text is read after refresh.
        var itemText: CharSequence = item.info.contentDescription?.toString() ?: "..."
        item.info.refresh()
        val text = item.info.text
        if (text != null && !text.isBlank()) {
            itemText = text
        }
        nodes.add(
            ScreenTextItem(
                rect.left,
                rect.top, rect.width(),
                rect.height(),
                itemText.toString()
            )
        )
    }
    runOnUi {
        FloatView.hide()
        FloatView.textPicker.apply {
            // Clearing first means items from an earlier pick never mix with this screen's nodes.
            items.clear()
            items.addAll(nodes)
            show()
        }
        FloatView.show()
    }
}
