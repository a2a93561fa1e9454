package cn.ixsatro.smartkey.key

import cn.ixsatro.smartkey.tool.encryptor.Base64
import com.google.gson.Gson
import store.Settings

/**
 * Values are kept as text: numbers, booleans and strings as written, anything else as JSON.
 * An encrypted value is kept Base64-encoded.
 */
fun set(settings: Settings, key: String, value: Any?, encrypt: Boolean) {
    val text = when (value) {
        null -> null
        is String, is Number, is Boolean -> value.toString()
        else -> Gson().toJson(value)
    }
    settings.putString(key, if (encrypt && text != null) Base64.encodeToString(text.toByteArray(), Base64.NO_WRAP) else text)
}

/**
 * Reads the value back as cls (a primitive class reads as its boxed type). A missing key gives
 * defaultValue; text that doesn't parse as cls gives null.
 */
@Suppress("UNCHECKED_CAST")
fun <T> get(settings: Settings, key: String, defaultValue: T?, cls: Class<out T>, encrypt: Boolean): T? {
    val stored = settings.getString(key) ?: return defaultValue
    val text = if (encrypt) String(Base64.decode(stored, Base64.NO_WRAP)) else stored
    return when ((cls as Class<*>).kotlin.javaObjectType) {
        String::class.java -> text
        Int::class.javaObjectType -> text.toIntOrNull()
        Long::class.javaObjectType -> text.toLongOrNull()
        Float::class.javaObjectType -> text.toFloatOrNull()
        Double::class.javaObjectType -> text.toDoubleOrNull()
        Boolean::class.javaObjectType -> text.toBooleanStrictOrNull()
        else -> Gson().fromJson(text, cls)
    } as T?
}
