package cn.ixsatro.smartkey.tool.encryptor

/**
 * Base64 for stored values and keys, handed on to android.util.Base64 (same flags).
 */
object Base64 {
    const val NO_WRAP = android.util.Base64.NO_WRAP

    fun encodeToString(input: ByteArray, flags: Int): String = android.util.Base64.encodeToString(input, flags)

    fun decode(str: String, flags: Int): ByteArray = android.util.Base64.decode(str, flags)
}
