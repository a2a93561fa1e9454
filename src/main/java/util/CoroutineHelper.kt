package util

import android.Manifest
import app.support.AppUtils

object CoroutineHelper {
    /** True when the app may write the accessibility settings itself, so no root is needed. */
    fun isAccessibilityMode(): Boolean = AppUtils.hasPermissions(Manifest.permission.WRITE_SECURE_SETTINGS)
}
