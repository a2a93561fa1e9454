/*
 * Builds the settings screen from root_preferences, with values read and written through a
 * SmartKeyDataStore over Config, then attaches listeners to preferences found by key. Change
 * listeners are shared instances from SettingsPreferenceChangeListener, and both float color
 * pickers share one listener that pushes colors to FloatView. After the view is created, a delayed
 * task posts ListPaddingRunnable onto the activity's app_bar.
 */
package cn.ixsatro.quick_question.ui.fragment

import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.preference.CheckBoxPreference
import androidx.preference.EditTextPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import cn.ixsatro.kts.R
import cn.ixsatro.quick_question.app.App
import cn.ixsatro.quick_question.app.Config
import cn.ixsatro.quick_question.ui.view.ColorPickerPreference
import cn.ixsatro.quick_question.utils.SmartKeyDataStore
import app.overlay.FloatView
import app.ui.preference.ColorPickerListener
import app.question.ListPaddingRunnable

class SettingsFragment : PreferenceFragmentCompat() {

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // The data store must be set before inflation, so the preferences load and save through it
        // instead of the default shared preferences.
        preferenceManager.preferenceDataStore = SmartKeyDataStore(Config)
        setPreferencesFromResource(R.xml.root_preferences, rootKey)

        preferenceScreen.apply {
            // Each lookup is null-safe, so a key missing from the XML just leaves that preference
            // without a listener.
            findPreference<EditTextPreference>(getString(R.string.xxy_username))?.let {
                it.onPreferenceChangeListener = SettingsPreferenceChangeListener.usernameChangeListener

            }
            findPreference<EditTextPreference>(getString(R.string.xxy_password))?.let {
                it.onPreferenceChangeListener = SettingsPreferenceChangeListener.passwordChangeListener

            }
            findPreference<CheckBoxPreference>(getString(R.string.anti_screenshot))?.let {
                it.onPreferenceChangeListener = SettingsPreferenceChangeListener.antiScreenshotListener
            }
            findPreference<Preference>("reset_user_info")?.let {
                it.onPreferenceClickListener = ResetUserInfoClickListener
            }
            findPreference<CheckBoxPreference>(getString(R.string.auto_open_as))?.let {
                it.onPreferenceChangeListener = SettingsPreferenceChangeListener.autoOpenListener
            }

            //仅悬浮窗时可用
            findPreference<ColorPickerPreference>(getString(R.string.float_bg_color))?.let {
                it.listener = colorPickerListener
            }
            findPreference<ColorPickerPreference>(getString(R.string.float_text_color))?.let {
                it.listener = colorPickerListener
            }
            findPreference<Preference>("help")?.let {
                // this@apply is the PreferenceScreen, whose context builds the intent, and the
                // fragment is passed so it can call startActivity.
                it.onPreferenceClickListener = HelpPreferenceClickListener(this@apply, this@SettingsFragment)
            }
            findPreference<CheckBoxPreference>(getString(R.string.ocr_with_root))?.let {
                it.onPreferenceChangeListener = SettingsPreferenceChangeListener.ocrRootListener
            }

        }
    }

    /**
     * The text color key sets FloatView's first argument, and any other key sets the second, so
     * this listener fits only the two float color pickers.
     */
    private val colorPickerListener = object : ColorPickerListener {
        override fun onColorChanged(preference: ColorPickerPreference, color: Int) {
            if (preference.key == getString(R.string.float_text_color)) {
                FloatView.applyColors(color, null)
            } else FloatView.applyColors(null, color)
        }

        override fun onPickerOpened(preference: ColorPickerPreference) {
            FloatView.restorePosition()
        }

        override fun onPickerClosed(preference: ColorPickerPreference) {
            if (!FloatView.attached) {
                App.showToast(getString(R.string.hint_of_pick_float_color))
            }
        }

        override fun onColorSelected(preference: ColorPickerPreference, color: Int) {

        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Schedules setPadding 500 ms later on this thread's looper, so the app bar lookup runs
        // after view creation has finished.
        Handler().postDelayed(::setPadding, 500)
    }

    /**
     * 在 app_bar 上 post 设置 padding 的任务
     */
    fun setPadding() {
        // Either the activity or the app_bar view may be missing, and then nothing is posted.
        val appBar = this.activity?.findViewById<View>(R.id.app_bar)
        // Posting runs ListPaddingRunnable on the app bar's UI thread, with the fragment and the
        // app bar passed in.
        appBar?.post(ListPaddingRunnable(this, appBar))
    }

}
