/*
 * Function object that shows a toast from a string resource when invoked.
 */
package app.crash

import android.widget.Toast
import cn.ixsatro.quick_question.app.App

class ToastResource(
  val resId: Int,
  val duration: Int
) : () -> Unit {
  override fun invoke() {
    Toast.makeText(App.INS, resId, duration).show()
  }
}
