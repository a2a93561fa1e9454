/*
 * Implements a small SNTP client: sync reads a host and optional port from a system property,
 * sends one 48-byte client packet over UDP, and stores half the round-trip-corrected time
 * difference in offset. currentTime adds that offset to the local clock, or adds nothing before
 * the first successful sync. The companion holds the shared instance, which Clock reads, plus the
 * conversions between Unix milliseconds and the 64-bit NTP timestamp format. offset is volatile
 * because sync and currentTime may run on different threads.
 */
package ntp

import kotlinx.coroutines.CoroutineExceptionHandler
import java.io.IOException
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress

/**
 * SNTP 客户端：向设置 qq.ntp.host（"host" 或 "host:port"）指定的时间服务器对时
 */
class NtpClient {
    /** 服务器时间与本机时钟之差（毫秒），未同步时为 null */
    @Volatile
    var offset: Long? = null

    /**
     * Falls back to the plain system clock while offset is still null, so callers never wait for a
     * sync.
     */
    fun currentTime() = System.currentTimeMillis() + (offset ?: 0L)

    /** 发一次 SNTP 请求，失败时抛出异常 */
    fun sync() {
        // With the property unset, sync uses DEFAULT_HOST on port 123.
        val address = System.getProperty("qq.ntp.host") ?: DEFAULT_HOST
        // substringBeforeLast returns the whole string when there is no colon, so a bare host name
        // is kept as it is.
        val host = address.substringBeforeLast(':')
        // Without a colon the default "123" is used. A port part that is not a number makes toInt
        // throw before any socket is opened.
        val port = address.substringAfterLast(':', "123").toInt()
        DatagramSocket().use { socket ->
            socket.soTimeout = 5000
            val request = ByteArray(48)
            request[0] = 0x1b // LI 0, VN 3, mode 3 (client)
            val t1 = System.currentTimeMillis()
            // t1 is written into the transmit timestamp field at byte 40.
            writeTimestamp(request, 40, t1)
            socket.send(DatagramPacket(request, request.size, InetAddress.getByName(host), port))
            val response = DatagramPacket(ByteArray(48), 48)
            socket.receive(response)
            val t4 = System.currentTimeMillis()
            val data = response.data
            // The low three bits of the first byte are the NTP mode, and 4 means a server reply. A
            // short packet or any other mode is rejected.
            if (response.length < 48 || (data[0].toInt() and 7) != 4) throw IOException("无效的 NTP 响应")
            val t2 = readTimestamp(data, 32)
            val t3 = readTimestamp(data, 40)
            // For example, t1=1000, t2=1600, t3=1610 and t4=1020 give ((600)+(590))/2 = 595 ms.
            // Averaging the two legs cancels a symmetric network delay.
            offset = ((t2 - t1) + (t3 - t4)) / 2
        }
    }

    companion object {
        const val DEFAULT_HOST = "ntp.aliyun.com"

        /** NTP 时间从 1900 年起算，与 Unix 时间相差的秒数 */
        private const val OFFSET_1900 = 2208988800L

        /**
         * This is the shared client that Clock reads. Whoever syncs it changes the time seen
         * everywhere.
         */
        val instance = NtpClient()

        /** 同步失败只交给 invokeOnCompletion 处理，不作为未捕获异常 */
        val context = CoroutineExceptionHandler { _, t -> t.printStackTrace() }

        /**
         * Reads 4 big-endian bytes of seconds followed by 4 of binary fraction. A fraction of
         * 0x80000000 gives 500 ms, and the division truncates to whole milliseconds.
         */
        fun readTimestamp(b: ByteArray, off: Int): Long {
            var seconds = 0L
            var fraction = 0L
            for (i in 0..3) {
                seconds = (seconds shl 8) or (b[off + i].toLong() and 0xff)
                fraction = (fraction shl 8) or (b[off + 4 + i].toLong() and 0xff)
            }
            return (seconds - OFFSET_1900) * 1000 + fraction * 1000 / 0x100000000L
        }

        /**
         * This is the inverse of readTimestamp. For example, 500 ms past a second becomes the
         * fraction 500·2^32/1000 = 0x80000000, stored big-endian by shifting 24, 16, 8 and then 0
         * bits.
         */
        fun writeTimestamp(b: ByteArray, off: Int, millis: Long) {
            val seconds = millis / 1000 + OFFSET_1900
            val fraction = (millis % 1000) * 0x100000000L / 1000
            for (i in 0..3) {
                b[off + i] = (seconds shr (24 - 8 * i)).toByte()
                b[off + 4 + i] = (fraction shr (24 - 8 * i)).toByte()
            }
        }
    }
}
