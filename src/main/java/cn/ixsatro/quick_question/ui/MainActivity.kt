/*
 * Home screen that, on creation, shows a disclaimer dialog and a one-time help dialog before first
 * use, then starts an upgrade check. The companion flag initialized lasts for the life of the
 * process, so both dialogs run only on the first creation unless the stored disclaimer version is
 * negative. On each resume it checks, after a delay, whether the current time falls inside the
 * stored activation period, and shows or dismisses a persistent snackbar to match. bindListeners
 * wires the floating button and, when crash logs exist in the files directory, shows them in a
 * bottom sheet that can share or email them and clears them on dismissal.
 */
package cn.ixsatro.quick_question.ui

import accessibility.AccessibilityConfig
import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import cn.talririx.android.scaffold.ui.base.ScaffoldActivity
import cn.ixsatro.kts.R
import cn.ixsatro.quick_question.app.Config
import cn.ixsatro.quick_question.databinding.ActivityMainBinding
import cn.ixsatro.quick_question.utils.CheckUpgrade
import cn.ixsatro.smartkey.get
import com.google.android.material.snackbar.Snackbar
import app.support.AppUtils
import kotlinx.coroutines.Job
import com.afollestad.materialdialogs.LayoutMode
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.bottomsheets.BottomSheet
import com.afollestad.materialdialogs.callbacks.onDismiss
import app.overlay.FloatView
import app.help.HelpDialog
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader
import app.about.ActivationCodeClickListener
import app.about.ClearLogsAction
import app.about.EmailCrashReportAction
import app.about.ShareAction
import support.CoroutineHelper
import timing.Clock
import unnamed.DisclaimerClickListener
import viewbinding.requireBinding

/**
 * 首页
 */
class MainActivity : ScaffoldActivity<ActivityMainBinding>(ActivityMainBinding::class),
    CheckUpgrade {
    override val context: Context
        get() = this

    override var upgradeJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The disclaimer shows on the first creation of a first launch, or whenever the agreed
        // version is negative. For example, a version of -1 shows it even after initialized is
        // true.
        if ((!initialized && Config.FIRST_LAUNCH) || Config.agreeDisclaimerVersion < 0) {
            // Reads the whole disclaimer asset into one string for the dialog message.
            val text = BufferedReader(InputStreamReader(assets.open("disclaimer.txt")))
                .readText()
            AlertDialog.Builder(this).setTitle(R.string.disclaimer)
                .setMessage(text)
                .setNegativeButton(
                    R.string.reject_and_exit,
                    DisclaimerClickListener.exit
                )
                .setPositiveButton(
                    R.string.agree_disclaimer,
                    DisclaimerClickListener.resetDisclaimer
                ).show().setOnDismissListener {
                    // Help is chained to dismissal, so it appears only after the user has answered
                    // the disclaimer.
                    showFirstLaunchHelp()
                }
        } else if (!initialized) {
            showFirstLaunchHelp()
        }
        // The upgrade check runs on every creation, whether or not a dialog was shown.
        CoroutineHelper.checkUpgrade(this, false)
    }

    fun showFirstLaunchHelp() {
        // The flag is read with a default of true and stored back as false before the dialog
        // opens, so later calls skip the help.
        if (Config["show_help_v2", true, false]) {
            Config.set("show_help_v2", false, encrypt = false)
            HelpDialog.createHelpDialog(this)
        }
        // initialized is set even when help was already seen. Later recreations then skip both
        // dialogs unless the disclaimer version is negative.
        initialized = true
    }

    /**
     * The snackbar is kept so that a later resume can dismiss it once access is active.
     */
    var accessSnackbar: Snackbar? = null
    override fun onResume() {
        super.onResume()
        // The access check runs 500 ms after resume, not at once.
        AppUtils.runDelayed(500) {
            // debug 构建不受限制
            val limitedDays = "release" == "debug" || Config.activeInfo?.let {
                val day =
                    Clock.instance.now()
                it.begin <= day && it.end >= day
            } ?: false
            // 启用了所有功能 或者被激活码激活
            if (limitedDays) {
                accessSnackbar?.dismiss()
            } else {
                // Each resume that fails the check makes a new indefinite snackbar and overwrites
                // the field.
                accessSnackbar = Snackbar.make(
                    requireBinding().coordinatorLayout,
                    R.string.unable_to_access_all_funcs,
                    Snackbar.LENGTH_INDEFINITE
                )
                accessSnackbar?.apply {
                    setAction(
                        R.string.to_active,
                        ActivationCodeClickListener(this@MainActivity)
                    )
                    show()
                }
            }
        }
    }


    override fun bindListeners() {
        requireBinding().fabView.setOnClickListener {
            // When the accessibility service is on, the floating view opens. Otherwise the user is
            // asked to enable the service through its settings target.
            if (AccessibilityConfig.isEnabled())
                FloatView.show()
            else
                CoroutineHelper.requestEnable(AccessibilityConfig.settingsTarget())
        }

        val fatalLog =
            File(filesDir, "err_fatal.log")
        val warnLog =
            File(filesDir, "err_warn.log")
        // Nothing is bound after this point, so returning early when neither log exists skips only
        // the crash dialog.
        if (!fatalLog.exists() && !warnLog.exists())
            return
        val crashDialog = MaterialDialog(this, BottomSheet(LayoutMode.WRAP_CONTENT))
        crashDialog.title(R.string.last_crash_error_message)
        // The sheet cannot be cancelled, so it closes only through its buttons.
        crashDialog.cancelable(false)
        val sb = StringBuilder()
        // The fatal log comes first, then the warnings. Each is followed by a newline.
        if (fatalLog.exists()) {
            sb.append(fatalLog.readText()).appendLine()
        }
        if (warnLog.exists()) {
            sb.append(warnLog.readText()).appendLine()
        }
        val logContent = sb.toString()
        crashDialog.message(text = logContent)
        crashDialog.positiveButton(R.string.send, click = ShareAction(logContent))
        crashDialog.negativeButton()
        crashDialog.neutralButton(
            R.string.send_email,
            click = EmailCrashReportAction(
                logContent,
                this@MainActivity,
                fatalLog,
                warnLog
            )
        )
        // ClearLogsAction gets both files and runs on every dismissal, whichever button closed the
        // sheet.
        crashDialog.onDismiss(ClearLogsAction(this, fatalLog, warnLog))
        crashDialog.show()
    }


    companion object {
        /**
         * This flag is shared by every instance and resets only when the process restarts.
         */
        var initialized = false
    }
}
