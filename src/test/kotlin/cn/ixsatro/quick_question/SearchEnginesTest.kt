/*
 * Runs each search engine against a separate server process, started once per class from
 * stubs/server/StubServer.java, and against a UDP time server that never gives a usable answer.
 * startStubs reads the process's port from its first output line and publishes both addresses
 * through system properties; stopStubs restores their earlier values. ask attaches an engine to a
 * fresh container, runs search to completion and polls until the engine shows text, so each
 * assertion sees the final displayed answer.
 */
package cn.ixsatro.quick_question

import android.os.Looper
import android.app.Activity
import android.widget.FrameLayout
import androidx.viewpager.widget.ViewPager
import app.question.QuestionView
import app.support.TimeSyncManager
import cn.ixsatro.kts.R
import cn.ixsatro.quick_question.app.Config
import java.awt.Color
import java.awt.Font
import java.awt.image.BufferedImage
import java.io.File
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.util.concurrent.atomic.AtomicInteger
import javax.imageio.ImageIO
import kotlinx.coroutines.runBlocking
import net.ixtero.NetworkWatcher
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import questionsearch.ChaoXingSearch
import questionsearch.PandaSearch
import questionsearch.QuestionSearch
import questionsearch.SearchBase
import questionsearch.XxyQuestionBank

/** The engines against stubs/server/StubServer.java, the OCR stand-in and the time sync's retry. */
@RunWith(RobolectricTestRunner::class)
class SearchEnginesTest {
    companion object {
        private lateinit var server: Process
        private val ntpRequests = AtomicInteger()
        /**
         * Bound on loopback with port 0, so the OS assigns the port that is later read from
         * localPort.
         */
        private val ntp = DatagramSocket(0, InetAddress.getLoopbackAddress())
        /**
         * Captured before startStubs overwrites them, with null for unset, so stopStubs can put
         * back exactly what was there.
         */
        private val settings = listOf("qq.stub.url", "qq.ntp.host").associateWith { System.getProperty(it) }

        @BeforeClass
        @JvmStatic
        fun startStubs() {
            // The current JVM's own executable runs the source file directly.
            val java = ProcessHandle.current().info().command().get()
            server = ProcessBuilder(java, "stubs/server/StubServer.java", "0").redirectErrorStream(true).start()
            // The first output line must contain ':' then digits then a space; a line containing
            // ":40123 " yields port 40123. readLine blocks until the process prints it.
            val port = Regex(":(\\d+) ").find(server.inputStream.bufferedReader().readLine())!!.groupValues[1]
            System.setProperty("qq.stub.url", "http://127.0.0.1:$port")
            // A time server that answers every request with a packet too short to be valid.
            System.setProperty("qq.ntp.host", "127.0.0.1:${ntp.localPort}")
            // Counts each request, then answers with a 4-byte packet. Closing the socket makes
            // receive throw, which ends the thread; as a daemon it never keeps the JVM alive.
            Thread {
                // One 48-byte buffer is reused for every request.
                val packet = DatagramPacket(ByteArray(48), 48)
                while (!ntp.isClosed) {
                    runCatching { ntp.receive(packet) }.onFailure { return@Thread }
                    ntpRequests.incrementAndGet()
                    ntp.send(DatagramPacket(ByteArray(4), 4, packet.socketAddress))
                }
            }.apply { isDaemon = true }.start()
        }

        @AfterClass
        @JvmStatic
        fun stopStubs() {
            server.destroy()
            ntp.close()
            settings.forEach { (key, value) -> if (value == null) System.clearProperty(key) else System.setProperty(key, value) }
        }
    }

    private val app get() = RuntimeEnvironment.getApplication()

    private fun waitFor(condition: () -> Boolean) {
        // Up to 1000 rounds of 10 ms, about 10 s, since these answers come from another process.
        repeat(1000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    private fun <T : SearchBase> T.attach(): T = apply {
        // Gives the engine a view to show results in and a callback that ignores queries.
        container = FrameLayout(app)
        queryCallback = {}
    }

    /** Runs the engine's own search (behind the licence gate) and returns what it shows. */
    private fun SearchBase.ask(question: String): String {
        attach()
        runBlocking { search(question) }
        var text: String? = null
        // Polls until getCurrentText is non-null and keeps that value.
        waitFor { getCurrentText().also { text = it } != null }
        return text!!
    }

    @Test
    fun pandaAndChaoXingAnswerFromTheBank() {
        assertTrue(PandaSearch().ask("一年有多少个月？").contains("12个月"))
        assertEquals("未找到答案", PandaSearch().ask("月球离地球多远"))
        assertTrue(ChaoXingSearch().ask("水的化学式").contains("H2O"))
        assertEquals("未找到答案", ChaoXingSearch().ask("月球离地球多远"))
    }

    @Test
    fun xxyLogsInCachesTheTokenAndShowsServerErrors() {
        Config.xxyToken = null
        Config.xxyUserName = null
        // The sequence walks the login paths: no user name, wrong password, the right password
        // (answer shown and token cached), an unknown question, then an invalid token.
        assertEquals("请在设置中配置学小易用户名及密码", XxyQuestionBank().ask("一年有多少个月"))
        Config.xxyUserName = "demo"
        Config.xxyPassword = "wrong"
        assertEquals(app.getString(R.string.xxy_get_token_error), XxyQuestionBank().ask("一年有多少个月"))
        Config.xxyPassword = "demo123"
        assertTrue(XxyQuestionBank().ask("一年有多少个月").contains("12个月"))
        assertNotNull(Config.xxyToken)
        assertEquals(app.getString(R.string.no_result), XxyQuestionBank().ask("月球离地球多远"))
        // Setting the token directly makes the next search use it, not log in again.
        Config.xxyToken = "expired"
        assertEquals("登录已失效，请重新登录", XxyQuestionBank().ask("一年有多少个月"))
    }

    @Test
    fun questionSearchShowsOnePagePerQuestion() {
        val engine = QuestionSearch()
        assertTrue(engine.ask("Which planet is known as the Red Planet").contains("Mars"))
        // Shown in a window, the pager builds its page: a QuestionView whose web view holds the page.
        Robolectric.buildActivity(Activity::class.java).setup().get().setContentView(engine.container)
        shadowOf(Looper.getMainLooper()).idle()
        val pager = engine.container.findViewById<ViewPager>(R.id.view_pager)!!
        // One question gives one page.
        assertEquals(1, pager.adapter!!.count)
        val page = pager.getChildAt(0) as QuestionView
        assertTrue(shadowOf(page.webView).lastLoadDataWithBaseURL.data.contains("Mars"))
        assertEquals(app.getString(R.string.no_result), QuestionSearch().ask("月球离地球多远"))
    }

    @Test
    fun ocrReadsTheImageAndSearchesItsText() {
        // A 900x120 white image with black 40 pt text. queryCallback receives the recognised text
        // before the answer is searched.
        val image = BufferedImage(900, 120, BufferedImage.TYPE_INT_RGB)
        val file = File.createTempFile("ocr", ".png")
        image.createGraphics().apply {
            color = Color.WHITE
            fillRect(0, 0, 900, 120)
            color = Color.BLACK
            font = Font(Font.SANS_SERIF, Font.PLAIN, 40)
            drawString("What is the capital of France", 20, 75)
        }
        ImageIO.write(image, "png", file)
        var query = ""
        val engine = PandaSearch().attach()
        engine.queryCallback = { query = it }
        runBlocking { engine.recognizeImage(file) }
        assertTrue(query, query.contains("capital of France"))
        waitFor { engine.getCurrentText()?.contains("Paris") == true }

        // A blank image: the empty recognition is shown instead of searching.
        ImageIO.write(BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB).apply {
            createGraphics().apply { color = Color.WHITE; fillRect(0, 0, 200, 100) }
        }, "png", file)
        runBlocking { engine.recognizeImage(file) }
        waitFor { engine.getCurrentText() == app.getString(R.string.ocr_result_empty) }
    }

    @Test
    fun failedTimeSyncRetriesWhenTheNetworkComesBack() {
        // The sync fails against the short-packet server and leaves a callback waiting on
        // NetworkWatcher.
        TimeSyncManager().syncTime(app)
        waitFor { NetworkWatcher.instance?.callbacks?.isNotEmpty() == true }
        val watcher = NetworkWatcher.instance!!
        // Requests are counted before onAvailable, so a retry shows up as a higher count.
        val asked = ntpRequests.get()
        watcher.onAvailable(ShadowNetwork.newInstance(1))
        // The retry asks the time server again, fails again and waits for the network once more.
        waitFor { ntpRequests.get() > asked && watcher.callbacks.size >= 1 }
        assertEquals(watcher, NetworkWatcher.instance)
    }
}
