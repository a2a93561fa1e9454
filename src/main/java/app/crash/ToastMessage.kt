/*
 * Function object that shows a toast of the given text when invoked.
 */
package app.crash

import android.widget.Toast
import cn.ixsatro.quick_question.app.App

class ToastMessage(
  val message: String,
  val duration: Int
) : () -> Unit {
  override fun invoke() {
    Toast.makeText(App.INS, message, duration).show()
  }
}
