/*
 * Click handler that clears the stored xxyToken and shows a confirmation toast.
 */
package cn.ixsatro.quick_question.ui.fragment

import androidx.preference.Preference
import cn.ixsatro.kts.R
import cn.ixsatro.quick_question.app.App
import cn.ixsatro.quick_question.app.Config

object ResetUserInfoClickListener : Preference.OnPreferenceClickListener {
    override fun onPreferenceClick(preference: Preference): Boolean {
        Config.xxyToken = null
        App.showResToast(R.string.reset_completed)
        // True marks the click as handled.
        return true
    }
}
