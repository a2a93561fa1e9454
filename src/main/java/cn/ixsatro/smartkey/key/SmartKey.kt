package cn.ixsatro.smartkey.key

import cn.ixsatro.smartkey.annotation.parseConfigAnnotation
import java.util.WeakHashMap
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import store.Settings

/**
 * A property kept in its owner's config store under the property's name. The value is read once
 * and then served from memory until refresh or clearCache drops it.
 */
class SmartKey<T>(private val defaultValue: T, private val cls: Class<T>) : IKey, ReadWriteProperty<Any, T> {

    override fun getValue(thisRef: Any, property: KProperty<*>): T {
        val settings = IKey.getSettingsFromCache(thisRef.parseConfigAnnotation())
        synchronized(cache) {
            val values = cache.getOrPut(settings) { HashMap() }
            if (values.containsKey(property.name)) {
                @Suppress("UNCHECKED_CAST")
                return values[property.name] as T
            }
            val value = get(settings, property.name, defaultValue, cls, false) ?: defaultValue
            values[property.name] = value
            return value
        }
    }

    override fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
        val settings = IKey.getSettingsFromCache(thisRef.parseConfigAnnotation())
        synchronized(cache) {
            set(settings, property.name, value, false)
            cache.getOrPut(settings) { HashMap() }[property.name] = value
        }
    }

    companion object {
        /** Remembered values, per open store. */
        private val cache = WeakHashMap<Settings, HashMap<String, Any?>>()

        /** Drops the remembered value of one key, so the next read goes to the store. */
        fun refresh(configName: String, key: String) {
            synchronized(cache) { cache[IKey.getSettingsFromCache(KeyConfig(configName))]?.remove(key) }
        }

        fun clearCache(config: KeyConfig) {
            synchronized(cache) { cache.remove(IKey.getSettingsFromCache(config)) }
        }
    }
}

inline fun <reified T> smartKey(defaultValue: T) = SmartKey(defaultValue, T::class.java)
