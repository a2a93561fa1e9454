/*
 * Calls FloatView.restorePosition each time this no-argument function object is invoked.
 */
package app.question

import app.overlay.FloatView

object SimpleAction : (() -> Unit) {
    override fun invoke() {
        FloatView.restorePosition()
    }
}
