/*
 * Adapts a Retrofit callback into three optional handlers for success, failure and completion, and
 * drops every result once a lifecycle it observes reaches ON_DESTROY. Each handler runs in its own
 * GlobalScope coroutine on Dispatchers.IO, so handlers run off the main thread and onComplete may
 * run before or alongside them.
 */
package cn.talririx.android.scaffold.net

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import retrofit2.Response
import retrofit2.Callback
import retrofit2.Call
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import net.melsatia.FailureException

internal class CallbackBuilder<T> : Callback<T>, LifecycleObserver {
    var onSuccess: ((Call<T>, T) -> Unit)? = null
    var onFailure: ((Call<T>, Throwable) -> Unit)? = null
    var onComplete: (() -> Unit)? = null

    private var destroyed = false
    var lifecycle: Lifecycle? = null

    @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
    protected fun onDestroy() {
        destroyed = true
        // Removing the observer and clearing the reference lets the lifecycle owner be released.
        lifecycle?.also { lc ->
            lc.removeObserver(this)
            lifecycle = null
        }
    }

    override fun onResponse(call: Call<T>, response: Response<T>?) {
        if (destroyed) {
            return
        }
        var errorJson: JsonObject? = null
        val body = response?.body()
        // Only a non-null 2xx response with a non-null body counts as success, so a 2xx with an
        // empty body is reported as a failure.
        if (response != null && response.isSuccessful && body != null) {
            GlobalScope.launch(Dispatchers.IO) {
                onSuccess?.invoke(call, body)
            }
        } else {
            val jsonStr = response?.errorBody()?.string()
            try {
                // A body that is not JSON leaves errorJson null.
                errorJson = JsonParser.parseString(jsonStr).asJsonObject
            } catch (e: Throwable) {
                // 错误体不是 JSON 时不带详情
            }
            // The code is -1 when there is no response at all.
            notifyFailure(call, FailureException(response?.code() ?: -1, errorJson))
        }
        notifyComplete()
    }

    override fun onFailure(call: Call<T>, error: Throwable?) {
        if (destroyed) {
            return
        }
        // A null error becomes a generic exception, so onFailure never gets null.
        notifyFailure(call, error ?: Exception("未知错误"))
        notifyComplete()
    }

    fun notifyFailure(call: Call<T>, error: Throwable) = GlobalScope.launch(Dispatchers.IO) {
        onFailure?.invoke(call, error)
    }

    fun notifyComplete() = GlobalScope.launch(Dispatchers.IO) {
        onComplete?.invoke()
    }
}
