/*
 * Gets the activity manager from ActivityManagerNative.getDefault; the rest of the finishing path
 * is inherited.
 */
package activity.finisher

/**
 * Android 7.x：ActivityManagerNative.getDefault() 结束 Activity
 */
open class Api24Impl : ActivityFinisher() {
    override fun activityManager(): Any =
        Class.forName("android.app.ActivityManagerNative").getMethod("getDefault").invoke(null)!!
}
