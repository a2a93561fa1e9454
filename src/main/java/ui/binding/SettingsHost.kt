/*
 * Pairs an enabled check with font scale and the last text-size change time, held as
 * smartKey-delegated properties.
 */
package ui.binding

import cn.ixsatro.smartkey.annotation.Config
import cn.ixsatro.smartkey.key.smartKey

interface SettingsHost {

    fun isEnabled(): Boolean

    @Config(name = "base")
    companion object TextSettings {

        var fontScale by smartKey(1.0F)

        var lastChangedTextSizeTime by smartKey(0L)
    }
}
