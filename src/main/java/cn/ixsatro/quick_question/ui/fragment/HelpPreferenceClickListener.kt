/*
 * Opens AboutActivity from the settings fragment when the help preference is clicked.
 */
package cn.ixsatro.quick_question.ui.fragment

import android.content.Intent
import androidx.preference.Preference
import androidx.preference.PreferenceScreen
import cn.ixsatro.quick_question.ui.AboutActivity

class HelpPreferenceClickListener(private val screen: PreferenceScreen, private val fragment: SettingsFragment) : Preference.OnPreferenceClickListener {
    override fun onPreferenceClick(preference: Preference): Boolean {
        fragment.startActivity(Intent(screen.context, AboutActivity::class.java))
        // Returning false reports the click as not handled, so the preference may still run its
        // own default handling.
        return false
    }
}
