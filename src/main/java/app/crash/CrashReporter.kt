/*
 * Builds a plain-text crash report and saves it in the app's files directory under the file name
 * passed as name, which also becomes the report's Level line. Device and build details are printed
 * into one in-memory writer, followed by the throwable's stack trace. The combined text is then
 * written in a single call, replacing any earlier file of that name.
 */
package app.crash

import android.os.Build
import cn.ixsatro.quick_question.BuildConfig
import cn.ixsatro.quick_question.app.App
import base.ReporterBase
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

/**
 * 将设备信息与异常堆栈写入 filesDir 下名为 name 的文件
 */
object CrashReporter : ReporterBase() {

    override fun saveReport(throwable: Throwable,name:String) {
        val writer = CapturingPrintWriter()
        val stringBuilder = StringBuilder()
        stringBuilder.apply {
            appendLine("Level: ${name}")
            appendLine("appVersion: ${BuildConfig.VERSION_NAME}(${BuildConfig.VERSION_CODE})")
            // The timestamp uses the device's default locale and time zone.
            appendLine("time: ${SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date())}")
            appendLine("manufacturerName: ${Build.MANUFACTURER}")
            appendLine("productName: ${Build.PRODUCT}")
            appendLine("brandName: ${Build.BRAND}")
            appendLine("model: ${Build.MODEL}")
            appendLine("boardName: ${Build.BOARD}")
            appendLine("deviceName: ${Build.DEVICE}")
            appendLine("serial: ${Build.SERIAL}")
            appendLine("sdkInt: ${Build.VERSION.SDK_INT}")
            appendLine("androidVersion: ${Build.VERSION.RELEASE}")
            appendLine("ABI  : ${Build.SUPPORTED_ABIS.contentToString()}")
        }
        writer.print(stringBuilder.toString())

        // The stack trace is appended after the device lines in the same buffer, so the file holds
        // both.
        throwable.printStackTrace(writer)

        File(App.INS.filesDir, name).writeText(writer.toString())
    }
}
