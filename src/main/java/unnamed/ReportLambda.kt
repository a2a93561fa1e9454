/*
 * Dialog action chosen by id: id 0 calls AppUtils.reset, and id 1 copies a fixed string to the
 * clipboard.
 */
package unnamed

import app.support.AppUtils
import com.afollestad.materialdialogs.MaterialDialog

internal class ReportLambda(
	private val id: Int
) : Function1<MaterialDialog, Unit> {
	override fun invoke(it: MaterialDialog) {
		when (id) {
			0 -> {
				AppUtils.reset()
			}
			1 -> {
				AppUtils.copyToClipboard("1000000001")
			}
			else -> throw NullPointerException()
		}
	}

	/**
	 * Shared instances for the two supported ids.
	 */
	companion object {
		@JvmField
		val RESET = ReportLambda(0)

		@JvmField
		val COPY_NUMBER = ReportLambda(1)
	}
}
