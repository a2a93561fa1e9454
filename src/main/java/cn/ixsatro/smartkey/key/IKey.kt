package cn.ixsatro.smartkey.key

import cn.ixsatro.quick_question.app.App
import kotlin.reflect.KClass
import store.Settings

/**
 * A key kept in a config's store; each store is opened once per application.
 */
interface IKey {
    companion object {
        val DEFAULT_SETTING_IMPL_CLS: KClass<out Settings> = Settings::class

        private val settingsCache = HashMap<String, Settings>()

        fun getSettingsFromCache(config: KeyConfig): Settings = synchronized(settingsCache) {
            settingsCache[config.name]?.takeIf { it.context === App.INS }
                ?: Settings(config.name).also { settingsCache[config.name] = it }
        }
    }
}
