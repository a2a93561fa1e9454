/*
 * Finishes the activity whose lifecycle message failed: it pulls the binder token out of the
 * Message by reflection and passes it to the system activity manager's finishActivity. Subclasses
 * swap the message codes, token lookup, manager and finishTask type for other Android releases.
 */
package activity.finisher

import android.app.Activity
import android.os.IBinder
import android.os.Message

/**
 * Android 8.x：ActivityThread 处理 Activity 生命周期消息出错时，让系统结束这个 Activity
 */
open class ActivityFinisher {

    /** LAUNCH_ACTIVITY、PAUSE_ACTIVITY(_FINISHING)、STOP_ACTIVITY_SHOW/HIDE、RESUME_ACTIVITY */
    protected open val lifecycleMessages = setOf(100, 101, 102, 103, 104, 107)

    /** finishActivity 的最后一个参数 finishTask */
    protected open val finishTask: Any = 0

    fun finish(message: Message) {
        if (message.what in lifecycleMessages) tokenOf(message)?.let { finishActivity(it) }
    }

    /**
     * LAUNCH 的 obj 是 ActivityClientRecord（token 字段），其余是 token 本身或把它放在 arg1 的 SomeArgs
     */
    protected open fun tokenOf(message: Message): IBinder? {
        val obj = message.obj ?: return null
        // The object is tried as a token first, then its token field, then arg1; anything that is
        // not a binder gives null.
        return obj as? IBinder ?: (readField(obj, "token") ?: readField(obj, "arg1")) as? IBinder
    }

    protected open fun activityManager(): Any =
        Class.forName("android.app.ActivityManager").getMethod("getService").invoke(null)!!

    private fun finishActivity(token: IBinder) {
        val manager = activityManager()
        // Picks the first public four-argument finishActivity; first throws if the manager has
        // none.
        manager.javaClass.methods.first { it.name == "finishActivity" && it.parameterTypes.size == 4 }
            .invoke(manager, token, Activity.RESULT_CANCELED, null, finishTask)
    }

    /**
     * Walks up the superclass chain, so inherited private fields are found too; the nearest
     * declaration wins.
     */
    protected fun readField(obj: Any, name: String): Any? {
        var type: Class<*>? = obj.javaClass
        while (type != null) {
            type.declaredFields.firstOrNull { it.name == name }?.let {
                it.isAccessible = true
                return it.get(obj)
            }
            type = type.superclass
        }
        return null
    }
}
