/*
 * Forwards each item-view click to the contributor item's own clickAction.
 */
package app.about

import android.view.View

class ClickActionListener(private val item: ContributorItem) : View.OnClickListener {

  override fun onClick(view: View) {
    item.clickAction(view)
  }
}
