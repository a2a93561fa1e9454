/*
 * When isEnabled returns true, applies SettingsHost.fontScale to the activity's context and
 * Resources. On resume it restarts the activity if the text size changed after the activity
 * started. startTime is set in attachBaseContext and, when enabled, again in onCreate. onResume
 * compares it with SettingsHost.lastChangedTextSizeTime.
 */
package cn.talririx.android.scaffold.ui.base

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.content.res.Resources
import androidx.appcompat.app.AppCompatActivity
import ui.binding.SettingsHost

/**
 * 文字大小可变化的 Activity
 */
abstract class TextSizeableActivity : AppCompatActivity(), SettingsHost {

    private var startTime = 0L

    override fun attachBaseContext(newBase: Context) {
        startTime = System.currentTimeMillis()
        if (isEnabled()) {
            val conf = newBase.resources.configuration
            conf.fontScale = SettingsHost.fontScale
            // The activity attaches to a context whose configuration carries the stored font
            // scale.
            attachContext(newBase.createConfigurationContext(conf))
        } else {
            attachContext(newBase)
        }
    }

    override fun getResources(): Resources? {
        val res = super.getResources()
        if (isEnabled() && res != null) {
            val targetScale = SettingsHost.fontScale
            res.configuration.run {
                // Updating only when the scale differs keeps repeated getResources calls from
                // reapplying the configuration each time.
                if (targetScale != fontScale) {
                    fontScale = targetScale
                    res.updateConfiguration(this, res.displayMetrics)
                }
            }
        }
        return res
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (isEnabled()) {
            startTime = System.currentTimeMillis()
        }
    }

    override fun onResume() {
        super.onResume()

        // For example, an activity started at time 100 that sees a change time of 150 is
        // recreated, so its layouts are inflated again with the new scale.
        if (isEnabled() && startTime < SettingsHost.lastChangedTextSizeTime) {
            with(intent) {
                // The transition is suppressed both before finish and after it, so the relaunch of
                // the same intent shows no animation.
                overridePendingTransition(0, 0)
                addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                finish()
                overridePendingTransition(0, 0)
                startActivity(this)
            }
        }
    }

    private fun attachContext(context: Context) = super.attachBaseContext(context)
}
