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
import callback.ReasonCallback
import callback.ResultCallback
import cn.ixsatro.kts.R
import cn.ixsatro.quick_question.app.App
import cn.ixsatro.quick_question.app.Config
import coroutines.AppDispatchers
import c.AppScope2
import dialogs.ActivationDialog
import dialogs.DialogButton
import extensions.getActionButton
import extensions.input
import extensions.launch
import java.text.SimpleDateFormat
import java.util.Date
import request.BackgroundLocationTask
import request.NormalPermissionTask
import request.PermissionRequest
import request.PermissionTask
import request.ReasonNegativeListener
import request.ReasonPositiveListener
import request.ReasonScope

class ActivePreference @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.preferenceStyle,
    defStyleRes: Int = android.R.attr.preferenceStyle
) : Preference(context, attrs, defStyleAttr, defStyleRes) {
    var itemView: View? = null

    override fun getSummary(): CharSequence {
        val activeInfo = Config.activeInfo

        return if (activeInfo == null) {
            super.getSummary()
        } else {
            // begin and end are read as epoch milliseconds and formatted in the default time zone.
            val sdf = SimpleDateFormat("yyyy-MM-dd")
            context.getString(
                R.string.summary_actived,
                sdf.format(Date(activeInfo.begin)),
                sdf.format(Date(activeInfo.end))
            )
        }
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder?) {
        // A null holder keeps the last bound view instead of clearing it.
        itemView = holder?.itemView ?: itemView
        super.onBindViewHolder(holder)
    }

    override fun onClick() {

        // 申请存储权限
        val permissions = arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (AppUtils.hasPermissions(*permissions)) {
                return showActivationDialog()
            }
            // Assumes the preference sits in a FragmentActivity; any other host fails this cast
            // with a ClassCastException.
            val activity = AppUtils.getActivity(context) as FragmentActivity
            val permissionSet = HashSet(arrayListOf(*permissions))
            val skippedPermissions = HashSet<String>()
            val requireBackgroundLocation: Boolean
            // 后台定位权限需单独处理
            if (permissionSet.contains(Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
                val sdkInt = Build.VERSION.SDK_INT
                val targetSdkVersion = activity.applicationInfo.targetSdkVersion
                if (sdkInt >= Build.VERSION_CODES.R && targetSdkVersion >= Build.VERSION_CODES.R) {
                    requireBackgroundLocation = true
                    permissionSet.remove(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                } else {
                    if (sdkInt < Build.VERSION_CODES.Q) {
                        permissionSet.remove(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                        skippedPermissions.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                    }
                    requireBackgroundLocation = false
                }
            } else {
                requireBackgroundLocation = false
            }
            val permissionRequest = PermissionRequest(activity, permissionSet, requireBackgroundLocation, skippedPermissions)
            permissionRequest.explainCallback = object : ReasonCallback {
                override fun onExplainReason(scope: ReasonScope, deniedList: List<String>) {
                    // 说明申请理由
                    val reasonPermissions = permissions.toList()
                    val scopeRequest = scope.request
                    val task = scope.task
                    // Marks the reason as shown before the dialog appears.
                    scopeRequest.reasonDialogShown = true
                    if (reasonPermissions.isNotEmpty()) {
                        val builder = AlertDialog.Builder(scopeRequest.activity)
                        builder.setMessage("请授予存储权限，以确保能够确认设备信息")
                        // TextUtils.isEmpty(null) is true, so the dialog is never cancelable and
                        // no negative button is added. The positive button is the only way on.
                        builder.setCancelable(!TextUtils.isEmpty(null))
                        builder.setPositiveButton("授权", ReasonPositiveListener(scopeRequest, true, task, reasonPermissions))
                        if (!TextUtils.isEmpty(null)) {
                            builder.setNegativeButton(null, ReasonNegativeListener(scopeRequest, task))
                        }
                        val dialog = builder.create()
                        dialog.setCanceledOnTouchOutside(false)
                        dialog.show()
                    } else {
                        task.finish()
                    }
                }
            }
            permissionRequest.resultCallback = object : ResultCallback {
                override fun onResult(allGranted: Boolean, grantedList: List<String>, deniedList: List<String>) {
                    // A partial grant does nothing, so the activation dialog opens only when every
                    // permission was granted.
                    if (allGranted) {
                        showActivationDialog()
                    }
                }
            }
            val task: PermissionTask = NormalPermissionTask(permissionRequest)
            // The normal permissions are asked first, and background location is only asked after
            // them.
            task.next = BackgroundLocationTask(permissionRequest)
            task.request()
        } else {
            // Before R the activation dialog opens directly, with no permission request.
            showActivationDialog()
        }
    }

    fun showActivationDialog() {
        ActivationDialog(context).apply {
            setTitle(text = title.toString())
            cancelable = false
            // The same device id is shown here and copied by the neutral button.
            setMessage(text = context.getString(R.string.device_id_s, ActivationChecker.loadDeviceId()))
            input(
                hintRes = R.string.activation_code,
                inputType = InputType.TYPE_TEXT_FLAG_MULTI_LINE
            ) { dialog, text ->
                val ccc = text.toString()
                // Buttons and input stay off while activation runs, so the same code cannot be
                // sent twice.
                getActionButton(DialogButton.POSITIVE).isEnabled = false
                getActionButton(DialogButton.NEUTRAL).isEnabled = false
                getActionButton(DialogButton.NEGATIVE).isEnabled = false
                setInputEnabled(false)
                AppScope2.launch(AppDispatchers.IO) {
                    val r = with(ActivationChecker) { activate(ccc) }.succeedOrNull()

                    // The result arrives on the IO dispatcher, and the config, the summary and the
                    // dialog are only touched on the main thread.
                    Handler(Looper.getMainLooper()).post {
                        if (r != null) {
                            Config.activeInfo = r
                            // Makes the list rebind, so getSummary shows the new begin and end
                            // dates.
                            notifyChanged()
                        } else {
                            App.showAlert("激活失败", null)
                        }
                        dialog.dismiss()
                    }
                }.errorEnsure { e, _ ->
                    e.printStackTrace()
                    Handler(Looper.getMainLooper()).post {
                        App.showAlert("激活失败", e)
                    }
                }
            }
            setPositiveButton()
            setNeutralButton(R.string.copy_device_id) {
                AppUtils.copyToClipboard(ActivationChecker.loadDeviceId())
                App.toast(R.string.copied)
            }
            setNegativeButton(R.string.buy_actitation_code) {
                it.dismiss()
                ActivationDialog(this@ActivePreference.context).apply {
                    setTitle(res = R.string.buy_actitation_code)
                    setMessage(R.string.msg_by_code)
                    setPositiveButton(R.string.join_qq_group) {
                        jumpToQQGroup()
                    }
                    setNegativeButton(R.string.copy_wx_num) {
                        AppUtils.copyToClipboard("example_wx")
                        App.toast(R.string.copied)
                    }
                    show()
                }
            }
            show()
        }
    }
}
