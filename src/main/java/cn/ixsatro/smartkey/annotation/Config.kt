package cn.ixsatro.smartkey.annotation

import cn.ixsatro.smartkey.BaseConfig
import cn.ixsatro.smartkey.key.KeyConfig
import java.util.Locale

/**
 * Names the store a config class keeps its keys in.
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class Config(val name: String)

/**
 * The name comes from the @Config annotation, else from BaseConfig.configName, else from the
 * lower-cased class name.
 */
fun Any.parseConfigAnnotation(): KeyConfig = KeyConfig(
    javaClass.getAnnotation(Config::class.java)?.name
        ?: (this as? BaseConfig)?.configName
        ?: javaClass.simpleName.lowercase(Locale.getDefault())
)
