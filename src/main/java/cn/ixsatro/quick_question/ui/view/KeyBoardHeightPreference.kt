/*
 * Edits the keyboard height kept in Config and appends the current value to the summary text.
 * Clicking opens a numeric input dialog that parses the entry into Config and refreshes the row.
 * The neutral button instead schedules a KeyboardHeightPopupLambda holding this preference after
 * 500 ms. The preference remembers its last bound view to expose that view's root, and makes
 * notifyChanged public so outside code can refresh the summary.
 */
package cn.ixsatro.quick_question.ui.view

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.view.View
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import cn.ixsatro.kts.R
import cn.ixsatro.quick_question.app.App
import cn.ixsatro.quick_question.app.Config
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.input.input
import app.ui.preference.HeightLazyInitializer
import app.ui.preference.KeyboardHeightPopupLambda
import app.support.AppUtils

class KeyBoardHeightPreference @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
        Preference(context, attrs, R.attr.preferenceStyle, android.R.attr.preferenceStyle) {

    override fun getSummary(): CharSequence {
        return super.getSummary().toString() + " - ${Config.keyBoardHeight}"
    }

    private var itemView: View? = null
    /**
     * Throws if it is read before the row has been bound, because itemView is only set in
     * onBindViewHolder.
     */
    val rootView: View get() = itemView!!.rootView
    val heightLazy = lazy(HeightLazyInitializer(context))

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        itemView = holder.itemView

        super.onBindViewHolder(holder)
    }

    public override fun notifyChanged() = super.notifyChanged()

    override fun onClick() {
        MaterialDialog(context).apply {
            title(text = title.toString())
            input(
                    prefill = Config.keyBoardHeight.toString(),
                    inputType = InputType.TYPE_NUMBER_FLAG_SIGNED
                            or InputType.TYPE_CLASS_NUMBER
            ) { _, text ->
                try {
                    // Input that does not parse as an Int, such as empty text or a number beyond
                    // Int range, lands in the catch and leaves Config unchanged.
                    Config.keyBoardHeight = text.toString().toInt()
                    notifyChanged()
                } catch (e: Exception) {
                    App.showResToast(R.string.unlegal_number)
                }
            }
            positiveButton()
            neutralButton(R.string.auto_set) {
                AppUtils.runDelayed(500, KeyboardHeightPopupLambda(this@KeyBoardHeightPreference))
            }
            show()
        }
    }
}
