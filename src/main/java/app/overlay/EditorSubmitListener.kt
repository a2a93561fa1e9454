/*
 * Runs the host's search with the input box's text when the keyboard reports a search, done or
 * unspecified action.
 */
package app.overlay

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import cn.ixsatro.quick_question.databinding.FResultBinding

/**
 * 编辑框提交监听
 */
class EditorSubmitListener(
    private val host: ResultFragment,
    private val resultBinding: FResultBinding,
) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?,
                                actionId: Int,
                                event: KeyEvent?): Boolean {
        // Only key-down events can search; a null event or a key-up never reaches the search.
        if (event?.action == KeyEvent.ACTION_DOWN) {
            if (actionId in arrayOf(EditorInfo.IME_ACTION_SEARCH, EditorInfo.IME_ACTION_DONE, EditorInfo.IME_ACTION_UNSPECIFIED)) {
                host.search(resultBinding.inputEdit.text.toString())
            }
        }
        // Returns true for every action, so the event is always consumed.
        return true
    }
}
