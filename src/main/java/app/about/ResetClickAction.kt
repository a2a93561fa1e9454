/*
 * Resets the app through resetApp on any click; the view is ignored.
 */
package app.about

import android.view.View
import app.support.resetApp

object ResetClickAction : (View) -> Unit {
    override fun invoke(view: View) {

      resetApp()
    }
}
