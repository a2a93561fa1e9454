/*
 * Gives the current time from the shared NtpClient, including its offset once synced.
 */
package timing

import ntp.NtpClient

/**
 * 当前时间：对时成功后取服务器时间，否则取系统时钟
 */
class Clock {
    fun now(): Long = NtpClient.instance.currentTime()

    companion object {
        val instance = Clock()
    }
}
