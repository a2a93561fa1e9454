/*
 * Gives a config object key-value storage. Every access recomputes config from the implementer's
 * annotation and looks settings up from a cache by that config. Removal and the plain set touch
 * only settings. clear also empties SmartKey's cache, and the operator set also calls
 * SmartKey.refresh.
 */
package cn.ixsatro.smartkey

import cn.ixsatro.smartkey.annotation.parseConfigAnnotation
import cn.ixsatro.smartkey.key.IKey
import cn.ixsatro.smartkey.key.KeyConfig
import cn.ixsatro.smartkey.key.SmartKey
import java.util.Locale
import kotlin.reflect.KClass
import store.Settings

interface BaseConfig {
    fun clear() {
        settings.clear()
        SmartKey.clearCache(config)
    }

    fun contains(key: String): Boolean {
        return settings.hasKey(key)
    }

    val config: KeyConfig
        get() = this.parseConfigAnnotation()

    /**
     * For a class named AppConfig this gives "appconfig".
     */
    val configName: String
        get() = this::class.java.simpleName.lowercase(Locale.getDefault())

    val implCls: KClass<out Settings>
        get() = IKey.DEFAULT_SETTING_IMPL_CLS

    val settings: Settings
        get() = IKey.getSettingsFromCache(config)

    operator fun minusAssign(key: String) {
        settings.remove(key)
    }

    fun set(key: String, value: Any?, encrypt: Boolean = false) {
        cn.ixsatro.smartkey.key.set(settings, key, value, encrypt)
    }

    /**
     * Lets callers write cfg["k"] = 5, or cfg["k", true] = 5 to encrypt; unlike the plain set, it
     * also refreshes SmartKey.
     */
    operator fun set(key: String, encrypt: Boolean = false, value: Any?) {
        set(key, value, encrypt)
        SmartKey.refresh(config.name, key)
    }
}
