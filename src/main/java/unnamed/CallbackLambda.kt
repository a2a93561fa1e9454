/*
 * Callback taking an index; for ids 0 to 3 it passes the dialog, whether a selected index exists,
 * and the callback to CoroutineHelper.dispatch.
 */
package unnamed

import coroutine.CoroutineHelper
import com.afollestad.materialdialogs.MaterialDialog
import kotlin.coroutines.Continuation

class CallbackLambda(
	private val id: Int,
	private val dialog: Any,
	private val selectedIndex: Any?,
	private val callback: Any
) : Function1<Int, Unit> {
	override fun invoke(index: Int) {
		when (id) {
			0,
			1,
			2,
			3 -> {
				CoroutineHelper.dispatch(dialog as MaterialDialog, (selectedIndex as Int?) != null, callback as Function2<Any, Continuation<Any>, Any>)
			}
			else -> throw NullPointerException()
		}
	}
}
