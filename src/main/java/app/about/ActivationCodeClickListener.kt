/*
 * Dismisses the main activity's snackbar, scrolls the settings fragment to the activation-code
 * preference, then tints that row and passes the preference to ClearBackgroundAction 800 ms later.
 */
package app.about

import android.view.View
import androidx.core.content.ContextCompat
import app.support.runDelayed
import app.ui.preference.ClearBackgroundAction
import cn.ixsatro.kts.R
import cn.ixsatro.quick_question.ui.MainActivity
import cn.ixsatro.quick_question.ui.fragment.SettingsFragment
import cn.ixsatro.quick_question.ui.view.ActivePreference
import c.AppScope
import ui.text.DelayedAction
import kotlinx.coroutines.launch

class ActivationCodeClickListener(private val owner: MainActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        owner.accessSnackbar?.dismiss()
        // Assumes the first fragment is the SettingsFragment; any other fragment type makes this
        // cast throw.
        val fragment = owner.supportFragmentManager.fragments[0] as SettingsFragment

        val key = owner.getString(R.string.key_activation_code)
        //show backgound
        fragment.scrollToPreference(key)
        // The lookup runs in AppScope inside a 100 ms DelayedAction; if the preference is not
        // found, nothing is tinted.
        AppScope.launch(block = DelayedAction(100L, {
            fragment.preferenceScreen.findPreference<ActivePreference>(key)?.let {
                // Keeps the color's RGB bits and sets alpha to 0x70, so 0xFF123456 becomes
                // 0x70123456.
                ContextCompat.getColor(it.context, R.color.light_blue_A700).and(0xffffff)
                        .or(0x70000000).apply {
                            it.itemView?.setBackgroundColor(this)
                        }
                //after 800ms
                runDelayed(800L, ClearBackgroundAction(it))
            }
        }))
    }
}
