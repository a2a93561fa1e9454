package cn.ixsatro.quick_question

import android.content.Context
import cn.ixsatro.kts.common.model.ActiveInfo
import cn.ixsatro.quick_question.app.Config
import cn.ixsatro.quick_question.utils.SmartKeyDataStore
import cn.ixsatro.smartkey.key.SmartKey
import cn.talririx.android.scaffold.ui.base.BaseBindAdapter
import android.widget.FrameLayout
import android.widget.TextView
import ntp.NtpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FoundationsTest {

    /** What a new process sees: nothing remembered in memory, only what the store holds. */
    private fun restart() = SmartKey.clearCache(Config.config)

    @Test
    fun valueWrittenByTheSettingsScreenIsReadByConfigAndKept() {
        // The settings screen stores its preferences through this data store.
        val store = SmartKeyDataStore(Config)
        assertTrue(Config.floatAutoAttach) // read once, so the old value is remembered

        store.putBoolean("floatAutoAttach", false)
        store.putInt("ocrBorderWidth", 7) // sliders store ints; Config reads a float

        assertFalse(Config.floatAutoAttach)
        assertEquals(7f, Config.ocrBorderWidth)
        restart()
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE)
        assertEquals("false", prefs.getString("floatAutoAttach", null))
        assertFalse(Config.floatAutoAttach)
        assertEquals(7f, Config.ocrBorderWidth)
        // And the other way: what the app writes is what the screen shows.
        Config.xxyUserName = "alice"
        assertEquals("alice", store.getString("xxyUserName", null))
    }

    @Test
    fun bindAdapterRowsOfAPlainLayoutBindWithoutABinding() {
        val app = RuntimeEnvironment.getApplication()
        val adapter = BaseBindAdapter<String>(android.R.layout.simple_list_item_1)
        adapter.setList(listOf("row"))
        val holder = adapter.onCreateViewHolder(FrameLayout(app), 0)
        adapter.onBindViewHolder(holder, 0)
        assertTrue(holder.itemView is TextView)
    }

    @Test
    fun activeInfoIsStoredWholeAndJudgedByTheSyncedClock() {
        val now = System.currentTimeMillis()
        val hour = 3_600_000L
        Config.activeInfo = ActiveInfo(7, now - 24 * hour, now + hour, "device")
        restart()
        val info = Config.activeInfo!!
        assertEquals(ActiveInfo(7, now - 24 * hour, now + hour, "device"), info)

        assertTrue(info.isActive)
        assertFalse("ended a moment ago", info.copy(end = now - 1).isActive)
        assertFalse("begins in a minute", info.copy(begin = now + 60_000).isActive)
        // The synced server time, not the device clock, decides.
        NtpClient.instance.offset = 2 * hour
        try {
            assertFalse(info.isActive)
        } finally {
            NtpClient.instance.offset = null
        }
    }
}
