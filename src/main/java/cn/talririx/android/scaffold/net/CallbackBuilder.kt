package cn.talririx.android.scaffold.net

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import retrofit2.Response as ApiResponse
import retrofit2.Callback as ResponseCallback
import retrofit2.Call as ResultCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import net.melsatia.FailureException

internal class CallbackBuilder<T> : ResponseCallback<T>, LifecycleObserver {
    var onSuccess: ((ResultCallback<T>, T) -> Unit)? = null
    var onFailure: ((ResultCallback<T>, Throwable) -> Unit)? = null
    var onComplete: (() -> Unit)? = null

    private var destroyed = false
    var lifecycle: Lifecycle? = null

    @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
    protected fun onDestroy() {
        // Set before unhooking, so any response or error arriving afterwards is dropped by the
        // early returns.
        destroyed = true
        lifecycle?.also { lc ->
            lc.removeObserver(this)
            lifecycle = null
        }
    }

    override fun onResponse(callback: ResultCallback<T>, response: ApiResponse<T>?) {
        if (destroyed) {
            return
        }
        var errorJson: JsonObject? = null
        val body = response?.body()
        // Success also needs a non-null body. A successful response with a null body goes down the
        // failure path.
        if (response != null && response.isSuccessful && body != null) {
            // Success, failure and complete callbacks all run on the io dispatcher, not on the
            // calling thread.
            GlobalScope.launch(Dispatchers.IO) {
                onSuccess?.invoke(callback, body)
            }
        } else {
            val jsonStr = response?.errorBody()?.string()
            try {
                // Parsing a missing or non-JSON error body throws, and errorJson then stays null.
                errorJson = JsonParser.parseString(jsonStr).asJsonObject
            } catch (e: Throwable) {
                // 错误体不是 JSON 时不带详情
            }
            // The code is -1 when there is no response or no status.
            notifyFailure(callback, FailureException(response?.code() ?: -1, errorJson))
        }
        notifyComplete()
    }

    override fun onFailure(callback: ResultCallback<T>, error: Throwable?) {
        if (destroyed) {
            return
        }
        notifyFailure(callback, error ?: Exception("未知错误"))
        notifyComplete()
    }

    fun notifyFailure(callback: ResultCallback<T>, error: Throwable) = GlobalScope.launch(Dispatchers.IO) {
        onFailure?.invoke(callback, error)
    }

    fun notifyComplete() = GlobalScope.launch(Dispatchers.IO) {
        onComplete?.invoke()
    }
}
