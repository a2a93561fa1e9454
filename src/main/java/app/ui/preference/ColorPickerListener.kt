/*
 * Callbacks a color picker preference makes as the user changes or confirms a color and as its
 * picker opens or closes.
 */
package app.ui.preference

import cn.ixsatro.quick_question.ui.view.ColorPickerPreference

interface ColorPickerListener {
        fun onColorChanged(preference: ColorPickerPreference, color: Int)

        fun onColorSelected(preference: ColorPickerPreference, color: Int)

        fun onPickerOpened(preference: ColorPickerPreference)

        fun onPickerClosed(preference: ColorPickerPreference)
    }
