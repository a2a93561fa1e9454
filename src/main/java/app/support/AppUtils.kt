package app.support

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import cn.ixsatro.kts.R
import cn.ixsatro.quick_question.app.App
import cn.ixsatro.quick_question.app.Config
import java.io.File
import java.security.MessageDigest

object AppUtils {
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    /** Runs on the main thread: at once when called there, else posted to it. */
    fun runOnUi(action: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) action() else mainHandler.post(action)
    }

    fun runDelayed(delayMillis: Long, action: () -> Unit) {
        mainHandler.postDelayed(action, delayMillis)
    }

    /** Opens the link in the app that handles it; false when there is none. */
    fun openLink(context: Context, url: String): Boolean = try {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        true
    } catch (e: ActivityNotFoundException) {
        false
    }

    fun hasPermissions(vararg permissions: String): Boolean = permissions.all {
        App.INS.checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED
    }

    fun getDeviceInfo(): String =
        "${Build.MANUFACTURER} ${Build.MODEL}, Android ${Build.VERSION.RELEASE} (${Build.VERSION.SDK_INT}), app ${App.getVersionCode()}"

    /** SHA-256 of the first signing certificate of the APK file, in hex; null when it can't be read. */
    @Suppress("DEPRECATION")
    fun getSignature(apk: File): String? {
        val info = App.INS.packageManager.getPackageArchiveInfo(apk.path, PackageManager.GET_SIGNATURES)
        val cert = info?.signatures?.firstOrNull() ?: return null
        return MessageDigest.getInstance("SHA-256").digest(cert.toByteArray()).joinToString("") { "%02x".format(it) }
    }

    fun rectArea(rect: Rect): Double = rect.width().toDouble() * rect.height()

    /** The activity a view's context stands for, looking through wrappers. */
    fun getActivity(context: Context): Activity? {
        var c: Context? = context
        while (c is ContextWrapper) {
            if (c is Activity) return c
            c = c.baseContext
        }
        return null
    }

    fun copyToClipboard(text: String?): Boolean {
        if (text == null) return false
        val manager = App.INS.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return false
        manager.setPrimaryClip(ClipData.newPlainText(null, text))
        return true
    }

    /** Writes the bitmap as PNG to path, replacing the file; null when it can't be written. */
    fun saveBitmap(bitmap: Bitmap, path: String): File? = try {
        File(path).also { file -> file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) } }
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }

    /** Clears every setting; values are read again from the empty store, so defaults apply. */
    fun reset() {
        Config.clear()
        App.showResToast(R.string.reset_completed)
    }
}
