/*
 * Reified read operators for BaseConfig. cfg["k", d] returns the stored value, or d when it is
 * null, and the one-key form returns null instead.
 */
@file:JvmName("BaseConfigKt")

package cn.ixsatro.smartkey

inline operator fun <reified T> BaseConfig.get(key: String, defaultValue: T, encrypt: Boolean = false): T {
    return cn.ixsatro.smartkey.key.get(settings, key, defaultValue, T::class.java, encrypt) ?: defaultValue
}

@Suppress("UNCHECKED_CAST")
inline operator fun <reified T> BaseConfig.get(key: String, encrypt: Boolean = false): T? {
    return cn.ixsatro.smartkey.key.get(settings, key, null, T::class.java, encrypt) as T?
}
