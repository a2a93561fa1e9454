/*
 * Click handler for the result screen, chosen by id: id 0 copies text from the result view to the
 * clipboard and shows a toast, and id 1 hides the keyboard and searches with the edited input.
 */
package unnamed

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.widget.Toast
import app.crash.ToastResource
import app.overlay.ResultFragment
import app.support.AppUtils
import cn.ixsatro.kts.R
import cn.ixsatro.quick_question.databinding.FResultBinding

class ResultClickListener(
	private val id: Int,
	private val fragment: Any,
	private val binding: Any
) : View.OnClickListener {
	override fun onClick(view: View?) {
		when (id) {
			// Copies the selected text (or the whole text) of the result view
			0 -> {
				val resultContainer = (binding as FResultBinding).resultContainer
				// Nothing happens if the result container holds no view tagged TextView.
				val textView = resultContainer.findViewWithTag<TextView>("TextView")
				if (textView != null) {
					val selectStart = textView.selectionStart
					val selectEnd = textView.selectionEnd
					// Equal selection ends mean nothing is selected, so the whole text is copied;
					// a selection from 2 to 5 copies characters 2, 3 and 4.
					val text: CharSequence? = if (selectStart == selectEnd) {
						textView.text
					} else {
						textView.text.substring(selectStart until selectEnd)
					}
					if (AppUtils.copyToClipboard(text?.toString())) {
						AppUtils.runOnUi(ToastResource(R.string.copied, Toast.LENGTH_SHORT))
					} else {
						AppUtils.runOnUi(ToastResource(R.string.copy_failed, Toast.LENGTH_SHORT))
					}
				}
			}
			// Hides the keyboard and submits the edited text
			1 -> {
				val resultFragment = fragment as ResultFragment
				val resultBinding = binding as FResultBinding
				val manager = resultFragment.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
				// The keyboard is dismissed through the input field's window token before the
				// search runs.
				manager.hideSoftInputFromWindow(resultBinding.inputEdit.windowToken, 0)
				resultFragment.search(resultBinding.inputEdit.text.toString())
			}
			else -> throw NullPointerException()
		}
	}
}
