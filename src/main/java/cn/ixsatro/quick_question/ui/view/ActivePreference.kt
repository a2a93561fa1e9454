/*
 * A settings entry that shows the activation period as its summary and, on click, opens a dialog
 * where the user enters an activation code for this device. On Android R and later, a click first
 * asks for the two storage permissions through PermissionX and opens the dialog only when both are
 * granted. On older versions the dialog opens at once. The entered code is checked in a coroutine
 * on AppScope, which gets an ActivePreferenceCallback holding this preference and the dialog. The
 * same callback goes to ActivationErrorHandler when the coroutine completes. notifyChanged is made
 * public so code outside the preference can make the summary be read again.
 */
package cn.ixsatro.quick_question.ui.view

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.InputType
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import app.support.ActivationChecker
import app.support.AppUtils
import cn.ixsatro.kts.R
import cn.ixsatro.quick_question.app.App
import cn.ixsatro.quick_question.app.Config
import app.ui.preference.ActivateSuspendLambda
import app.ui.preference.ActivationErrorHandler
import c.AppScope
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.input.getInputField
import com.afollestad.materialdialogs.input.input
import com.permissionx.guolindev.PermissionX
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Date

class ActivePreference @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.preferenceStyle,
    defStyleRes: Int = android.R.attr.preferenceStyle
) : Preference(context, attrs, defStyleAttr, defStyleRes) {
    /**
     * Holds the row view from the most recent bind; it stays null until the preference is first
     * bound.
     */
    var itemView: View? = null

    /**
     * Falls back to the summary set in XML or code while Config.activeInfo is null; otherwise
     * fills R.string.summary_actived with begin and end, read as epoch milliseconds and formatted
     * as year-month-day in the device's default time zone.
     */
    override fun getSummary(): CharSequence? {
        val activeInfo = Config.activeInfo

        return if (activeInfo == null) {
            super.getSummary()
        } else {
            val sdf = SimpleDateFormat("yyyy-MM-dd")
            context.getString(
                R.string.summary_actived,
                sdf.format(Date(activeInfo.begin)),
                sdf.format(Date(activeInfo.end))
            )
        }
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        // Keeps the previously stored view if the holder yields none.
        itemView = holder?.itemView ?: itemView
        super.onBindViewHolder(holder)
    }

    /**
     * Widened to public so that code outside the preference can request a rebind, which reads
     * getSummary again.
     */
    public override fun notifyChanged() = super.notifyChanged()

    override fun onClick() {

        // 申请存储权限
        val permissions = arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
        // Below R the permission step is skipped entirely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Permissions that are already granted skip the request and go straight to the dialog.
            if (AppUtils.hasPermissions(*permissions)) {
                return showActivationDialog()
            }
            val activity = AppUtils.getActivity(context) as FragmentActivity
            PermissionX.init(activity).permissions(*permissions)
                .onExplainRequestReason { scope, deniedList ->
                    // 说明申请理由
                    val reasonPermissions = permissions.toList()
                    scope.showRequestReasonDialog(reasonPermissions, "请授予存储权限，以确保能够确认设备信息", "授权")
                }
                .request { allGranted, grantedList, deniedList ->
                    if (allGranted) {
                        showActivationDialog()
                    }
                }
        } else {
            showActivationDialog()
        }
    }

    fun showActivationDialog() {
        MaterialDialog(context).apply {
            title(text = title.toString())
            // Together with noAutoDismiss, this means the dialog closes only when code dismisses
            // it, so it stays open while activation runs.
            cancelable(false)
            noAutoDismiss()
            message(text = context.getString(R.string.device_id_s, ActivationChecker.loadDeviceId()))
            input(
                hintRes = R.string.activation_code,
                inputType = InputType.TYPE_TEXT_FLAG_MULTI_LINE
            ) { dialog, text ->
                val ccc = text.toString()
                // All buttons and the input are disabled so the code cannot be submitted twice
                // while the coroutine runs; nothing in this method enables them again.
                getActionButton(WhichButton.POSITIVE).isEnabled = false
                getActionButton(WhichButton.NEUTRAL).isEnabled = false
                getActionButton(WhichButton.NEGATIVE).isEnabled = false
                getInputField().isEnabled = false
                val callback = ActivePreferenceCallback(this@ActivePreference, dialog)
                // The coroutine runs the check with the entered text, and its completion, whether
                // normal or by exception, is passed to ActivationErrorHandler with the same
                // callback.
                AppScope.launch(block = ActivateSuspendLambda(callback, ccc, dialog))
                    .invokeOnCompletion(ActivationErrorHandler(callback))
            }
            // The positive button has no handler of its own; pressing it runs the input callback
            // above.
            positiveButton()
            // Copies the same device ID shown in the message, without dismissing the dialog.
            neutralButton(R.string.copy_device_id) {
                AppUtils.copyToClipboard(ActivationChecker.loadDeviceId())
                App.showResToast(R.string.copied)
            }
            // Replaces the activation dialog with a second, dismissable dialog offering ways to
            // get a code.
            negativeButton(R.string.buy_actitation_code) {
                it.dismiss()
                MaterialDialog(this@ActivePreference.context).apply {
                    title(R.string.buy_actitation_code)
                    message(R.string.msg_by_code)
                    positiveButton(R.string.join_qq_group) {
                        jumpToQQGroup()
                    }
                    negativeButton(R.string.copy_wx_num) {
                        AppUtils.copyToClipboard("example_wx")
                        App.showResToast(R.string.copied)
                    }
                    show()
                }
            }
            show()
        }
    }

    private fun jumpToQQGroup() {
        // Shows a failure toast when openLink reports that the group link could not be opened.
        if (!AppUtils.openLink(context, "mqqapi://card/show_pslcard?src_type=internal&version=1&uin=10000&card_type=group")) {
            App.showResToast(R.string.open_qq_failed)
        }
    }
}
