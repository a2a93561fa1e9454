/*
 * A preference that stores an integer in its preference data store and edits it through a dialog
 * with a slider. The constructor reads the step size, range and default from the Slider styleable
 * attributes. The summary is used as a format string and filled with the stored value. On the
 * positive button, a click writes the slider value back and calls notifyChanged, so the summary is
 * drawn again.
 */
package cn.ixsatro.quick_question.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.preference.Preference
import cn.ixsatro.quick_question.R
import cn.ixsatro.quick_question.databinding.DialogNumberPickerBinding
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView

@SuppressLint("ResourceType")
class SliderPreference @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = cn.ixsatro.kts.R.attr.preferenceStyle,
    defStyleRes: Int = android.R.attr.preferenceStyle
) : Preference(context, attrs, defStyleAttr, defStyleRes) {
    var stepSize: Float = 1f
    var minValue: Int = 0
    var defaultValue: Int = 0
    var maxValue: Int = 100
    /**
     * Each attribute falls back to its field's initializer when it is absent, and recycle frees
     * the TypedArray, so no read may come after it.
     */
    init {
        val array = context!!.obtainStyledAttributes(attrs, R.styleable.Slider, defStyleAttr, defStyleRes)
        // attribute indices within R.styleable.Slider
        stepSize = array.getFloat(R.styleable.Slider_android_stepSize, stepSize)
        minValue = array.getInt(R.styleable.Slider_android_valueFrom, minValue)
        defaultValue = array.getInt(R.styleable.Slider_android_value, defaultValue)
        maxValue = array.getInt(R.styleable.Slider_android_valueTo, maxValue)
        array.recycle()
    }

    /**
     * With summary "Size: %d" and a stored 12 this returns "Size: 12"; any failure, such as a
     * missing data store or a mismatched format, returns the raw summary.
     */
    override fun getSummary(): CharSequence? {
        val s = super.getSummary()
        return try {
            String.format(s.toString(), preferenceDataStore!!.getInt(key, defaultValue))
        } catch (e: Throwable) {
            s
        }
    }

    override fun onClick() {

        val binding = DialogNumberPickerBinding.inflate(LayoutInflater.from(context))
        val dialog = MaterialDialog(context)
        dialog.title(text = title.toString())
        dialog.customView(view = binding.root)

        binding.slider.stepSize = stepSize
        binding.valueFrom = minValue
        binding.valueTo = maxValue
        try {
            // Any exception here, including a missing data store, is printed, and the slider keeps
            // the value it already had.
            binding.slider.value = preferenceDataStore!!.getInt(key, defaultValue).toFloat()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        dialog.positiveButton {
            // The Float slider value is truncated, so 12.7 is stored as 12; without a data store
            // nothing is written, but notifyChanged still runs.
            preferenceDataStore?.putInt(this.key, binding.slider.value.toInt())
            notifyChanged()
        }
        dialog.negativeButton()
        dialog.show()
        dialog.show()
    }
}
