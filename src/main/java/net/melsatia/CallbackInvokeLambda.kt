package net.melsatia

import kotlinx.coroutines.CoroutineScope
import cn.talririx.android.scaffold.net.CallbackBuilder
import retrofit2.Call

internal class CallbackInvokeLambda(
    private val callbackBuilder: CallbackBuilder<Any?>,
    private val call: Call<Any?>,
    private val argument: Any?
) {
    private var scope: CoroutineScope? = null
    /**
     * Stores scope, then passes call and argument to onSuccess; does nothing when onSuccess is
     * null.
     */
    operator fun invoke(scope: CoroutineScope? = null) {
        this.scope = scope
        (callbackBuilder.onSuccess)?.invoke(call, argument)
    }
}
