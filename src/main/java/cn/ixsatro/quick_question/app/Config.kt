package cn.ixsatro.quick_question.app

import cn.ixsatro.kts.common.model.ActiveInfo
import cn.ixsatro.smartkey.AConfig
import cn.ixsatro.smartkey.key.smartKey

/**
 * The app's settings, kept in the "config" store. Each key is the property's name; the settings
 * screen stores its preferences under the same keys (see the key strings in strings.xml).
 */
object Config : AConfig() {
    var keyBoardHeight by smartKey(0)
    var floatTextColor by smartKey(0xFFFFFFFF.toInt())
    var floatBgColor by smartKey(0xCC37474F.toInt())
    var activeInfo by smartKey<ActiveInfo?>(null)

    var xxyToken by smartKey<String?>(null)
    var xxyUserName by smartKey<String?>(null)
    var xxyPassword by smartKey<String?>(null)
    var xxyDeviceId by smartKey<String?>(null)
    var zid by smartKey<String?>(null)
    var appDid by smartKey<String?>(null)

    /** Index into the result window's engines. */
    var searchEngine by smartKey(0)
    var displayQuestionWithResult by smartKey(true)
    var antiScreenshot by smartKey(false)
    var ocrWithRoot by smartKey(false)
    var ocrBorderWidth by smartKey(4f)
    /** How long the ball is held still before the area pick starts, in milliseconds. */
    var ocrDelayTime by smartKey(500L)

    var floatWinPosX by smartKey(0)
    var floatWinPosY by smartKey(0)
    var floatAutoAttach by smartKey(true)

    /** Negative until the disclaimer is agreed to. */
    var agreeDisclaimerVersion by smartKey(-1)

    private var firstLaunch by smartKey(true)

    /** True only the first time it is read after install. */
    val FIRST_LAUNCH: Boolean
        get() = firstLaunch.also { firstLaunch = false }

    fun storePoint(x: Int, y: Int) {
        floatWinPosX = x
        floatWinPosY = y
    }
}
