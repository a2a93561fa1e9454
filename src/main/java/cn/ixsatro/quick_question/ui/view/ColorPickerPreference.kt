/*
 * Stores a color int in the preference's data store and lets the user pick it through a Material
 * color chooser dialog. Once a color is saved, the summary shows it as a tinted swatch. Clicking
 * opens the dialog, where each pick updates a local selection and notifies the listener. Only the
 * positive button writes the value and refreshes the row, and the listener also hears when the
 * dialog opens and closes.
 */
package cn.ixsatro.quick_question.ui.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import androidx.preference.Preference
import cn.ixsatro.kts.R
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.callbacks.onDismiss
import com.afollestad.materialdialogs.color.ColorPalette
import com.afollestad.materialdialogs.color.colorChooser
import app.ui.preference.ColorPickerListener
import ui.text.HighlightedText

/**
 * # ColorPickerPreference
 *
 * 选颜色代码
 */
class ColorPickerPreference @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.preferenceStyle,
    defStyleRes: Int = android.R.attr.preferenceStyle
) : Preference(context, attrs, defStyleAttr, defStyleRes) {

    var listener: ColorPickerListener? = null
    override fun getSummary(): CharSequence? {
        // A stored 0 means no color has been saved. Because 0 is also fully transparent black,
        // that color falls back to the default summary too.
        val v = preferenceDataStore!!.getInt(key, 0)
        return if (v == 0) super.getSummary()
        else HighlightedText("███████████", color = v).builder
    }

    override fun onClick() {
        val dialog = MaterialDialog(context).apply {

            title(text = title?.toString())

            message(R.string.color_pack_dialog_hint_msg)

        }


        var selectedColor = preferenceDataStore!!.getInt(key, 0)
        // White and black are added to the main palette and, as one-entry shade arrays, to the sub
        // palette, so each main color keeps a matching shade row.
        val colors = ColorPalette.Primary.plus(Color.WHITE).plus(Color.BLACK)
        val shades = ColorPalette.PrimarySub.plus(intArrayOf(Color.WHITE)).plus(intArrayOf(Color.BLACK))

        // With waitForPositiveButton set to false, this callback fires on every pick. The value is
        // held locally until the positive button confirms it.
        dialog.colorChooser(initialSelection = selectedColor, waitForPositiveButton = false, allowCustomArgb = true, showAlphaSelector = true, changeActionButtonsColor = false, colors = colors, subColors = shades) { _, color ->
            selectedColor = color
            listener?.onColorChanged(this, color)
        }


        dialog.positiveButton {
            preferenceDataStore?.putInt(key, selectedColor)
            listener?.onColorSelected(this, selectedColor)
            notifyChanged()
        }

        dialog.onDismiss {
            listener?.onPickerClosed(this)
        }
        dialog.show()
        listener?.onPickerOpened(this)
    }
}
