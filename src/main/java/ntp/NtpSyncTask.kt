/*
 * Wraps one blocking NtpClient.sync call as a suspend function, so it can be launched as a
 * coroutine body.
 */
package ntp

import kotlinx.coroutines.CoroutineScope

/**
 * 在协程中执行一次对时，失败时协程以异常结束
 */
class NtpSyncTask(private val client: NtpClient) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        client.sync()
    }
}
