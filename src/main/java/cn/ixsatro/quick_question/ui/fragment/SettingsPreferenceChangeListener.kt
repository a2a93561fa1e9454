/*
 * Packs five preference change listeners into one class, chosen by the selector each companion
 * instance is built with. The private constructor allows only those five instances. Returning true
 * lets the preference store the new value.
 */
package cn.ixsatro.quick_question.ui.fragment

import androidx.preference.Preference
import cn.ixsatro.kts.R
import cn.ixsatro.quick_question.app.App
import cn.ixsatro.quick_question.app.Config
import kotlinx.coroutines.launch
import app.question.ForegroundServiceStarter
import app.question.RootRequestAction
import app.question.SimpleAction
import c.AppScope
import app.support.AppUtils
import app.support.RootShell

class SettingsPreferenceChangeListener private constructor(private val selector: Int) : Preference.OnPreferenceChangeListener {

    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        // Username and password edits clear xxyToken only when the value differs from the stored
        // one, so saving the same name again keeps the token.
        when (selector) {
            0 -> {
                if (newValue as String != Config.xxyUserName) {
                    Config.xxyToken = null
                }
                return true
            }
            1 -> {
                if (newValue as String != Config.xxyPassword) {
                    Config.xxyToken = null
                }
                return true
            }
            2 -> {
                AppUtils.runDelayed(500, SimpleAction)
                return true
            }
            3 -> {
                // A false or non-Boolean value launches nothing, yet the change is still accepted.
                if (newValue as? Boolean == true)
                    AppScope.launch(block = RootRequestAction())
                return true
            }
            4 -> {
                var r = true
                // Enabling requests root with 5000 as the argument. If that fails, a toast shows
                // and false rejects the change, while turning the option off is always accepted.
                // ForegroundServiceStarter is scheduled in both cases.
                if (newValue == true) {
                    r = RootShell.requestRoot(5000)
                    if (!r) App.showResToast(R.string.request_root_failed)
                }
                AppUtils.runDelayed(1000, ForegroundServiceStarter)
                return r
            }
        }
        // Any other selector rejects the change.
        return false
    }

    companion object {
        val usernameChangeListener = SettingsPreferenceChangeListener(0)
        val passwordChangeListener = SettingsPreferenceChangeListener(1)
        val antiScreenshotListener = SettingsPreferenceChangeListener(2)
        val autoOpenListener = SettingsPreferenceChangeListener(3)
        val ocrRootListener = SettingsPreferenceChangeListener(4)
    }
}
