/*
 * Exercises the floating result window (ResultFragment), the screen-text picker and the lifecycle
 * log screen on Robolectric's main looper. Results arrive asynchronously, so waitFor alternates
 * draining the looper with short sleeps until the shown text matches. One test points engine 2 at
 * an in-process HTTP server through the qq.stub.url property and restores that property
 * afterwards. The picker test feeds a fixed accessibility node tree through TreeService.
 */
package cn.ixsatro.quick_question

import accessibility.AccessibilityConfig
import android.accessibilityservice.AccessibilityService
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Rect
import android.os.Looper
import android.view.KeyEvent
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.TextView
import app.overlay.FloatView
import app.overlay.PickButtonClickListener
import app.overlay.ResultFragment
import cn.ixsatro.kts.R
import cn.ixsatro.quick_question.app.Config
import cn.ixsatro.quick_question.ui.SwitchScreenCheckActivity
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import questionsearch.PandaSearch
import questionsearch.SearchBase

@RunWith(RobolectricTestRunner::class)
class ResultWindowTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Up to 500 rounds of a looper drain plus a 10 ms sleep, about 5 s, before failing. The
     * condition is checked after each drain, so results posted in that round count.
     */
    private fun waitFor(condition: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    /**
     * The result container holds its text in a view tagged "TextView"; null means nothing is
     * shown, as after Back.
     */
    private fun ResultFragment.resultText() =
        binding.resultContainer.findViewWithTag<TextView>("TextView")?.text?.toString()

    private fun openWindow(engine: Int): ResultFragment {
        // Cleared first so the window cannot reach an accessibility service left over from another
        // test; the engine index is stored before show().
        AccessibilityConfig.service = null
        Config.searchEngine = engine
        return ResultFragment().also { it.show() }
    }

    /** Records each query; no licence, so the window keeps it behind the gate. */
    class RecordingEngine : SearchBase() {
        /**
         * An empty asked list after the typed queries proves that search was never called.
         */
        val asked = ArrayList<String>()
        override val name = "记录"
        override suspend fun search(text: String) {
            asked += text
        }
    }

    @Test
    fun typedSearch_blankIgnored_gateHolds_chaoXingReachesItsApi_backClearsBoth() {
        val window = openWindow(0)
        val engine = RecordingEngine()
        // Registering the recorder as engine 0 and switching to it means any query that passes the
        // gate lands in asked.
        window.viewModels.put(0, engine)
        window.switchSearchEngine(0, false)
        // The blank query is submitted first; the empty asked list asserted below covers both it
        // and the real question.
        window.binding.inputEdit.setText("   ")
        window.binding.searchButton.performClick()
        window.binding.inputEdit.setText("光合作用的场所")
        window.binding.searchButton.performClick()
        // The inactivated hint appears in place of a result, showing that the gate held the query
        // back.
        waitFor { window.resultText() == app.getString(R.string.inactivated_hint) }
        assertTrue(engine.asked.isEmpty())

        // Port 0 lets the OS choose a free port, which is read back from server.address.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            val q = URLDecoder.decode(exchange.requestURI.rawQuery.substringAfter("q=").substringBefore("&"), "UTF-8")
            val body = """{"code":1,"question":"$q","answer":"叶绿体"}""".toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        // The previous value, or null, is kept so that finally can restore or clear it.
        val stubUrl = System.getProperty("qq.stub.url")
        System.setProperty("qq.stub.url", "http://127.0.0.1:${server.address.port}/")
        try {
            window.switchSearchEngine(2, false)
            // The IME search action searches the text still in the input field, just as the button
            // does.
            window.binding.inputEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
            // Expected shape: the question, a newline, then an answer line built from the server's
            // answer.
            waitFor { window.resultText() == "光合作用的场所\n答案：叶绿体" }
            // Back on the root layout clears both the result and the input, as the two asserts
            // check.
            window.binding.rootLayout.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(null, window.resultText())
            assertEquals("", window.binding.inputEdit.text.toString())
        } finally {
            server.stop(0)
            if (stubUrl == null) System.clearProperty("qq.stub.url") else System.setProperty("qq.stub.url", stubUrl)
        }
    }

    @Test
    fun switchEngine_wrapsStoresAndTips() {
        // Starting on index 3, one press lands on 0, so the index wraps. The new index is stored
        // in Config and named in the tip.
        val window = openWindow(3)
        window.binding.switchSearchEngineButton.performClick()
        assertEquals(0, Config.searchEngine)
        assertTrue(window.currentViewModel is PandaSearch)
        assertEquals(app.getString(R.string.switch_to_s, "熊猫搜题题库"), window.binding.tipView.text.toString())
    }

    @Test
    fun showQuestionToggle_storesAndRepublishes() {
        // Starts from true so that the click turns it off; the stored earlier result is shown
        // again under the new setting.
        Config.displayQuestionWithResult = true
        val window = openWindow(0)
        window.currentViewModel.result = "上次的结果"
        window.binding.showQuestionCheck.performClick()
        assertFalse(Config.displayQuestionWithResult)
        assertEquals(app.getString(R.string.question_display_off), window.binding.tipView.text.toString())
        waitFor { window.resultText() == "上次的结果" }
    }

    @Test
    fun copy_putsResultOnClipboard() {
        val window = openWindow(0)
        // showResult posts its text, so waitFor lets it appear before copying.
        window.showResult("答案：B")
        waitFor { window.resultText() == "答案：B" }
        window.binding.copyButton.performClick()
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("答案：B", clipboard.primaryClip!!.getItemAt(0).text.toString())
        // The confirmation toast is posted, so the looper is drained before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(app.getString(R.string.copied), ShadowToast.getTextOfLatestToast())
    }

    /** Hands out a fixed window tree, as the system would. */
    class TreeService : AccessibilityService() {
        /**
         * Returns whatever tree the test stored in the companion.
         */
        override fun getRootInActiveWindow(): AccessibilityNodeInfo = tree
        override fun onAccessibilityEvent(event: AccessibilityEvent?) = Unit
        override fun onInterrupt() = Unit

        companion object {
            lateinit var tree: AccessibilityNodeInfo
        }
    }

    @Test
    fun screenTextPick_showsNodesAndSearchesTheTappedOne() {
        // Each node is visible to the user and has the given screen bounds; the root covers
        // 1080x1920.
        fun node(text: String?, bounds: Rect) = AccessibilityNodeInfo.obtain().apply {
            this.text = text
            isVisibleToUser = true
            setBoundsInScreen(bounds)
        }
        val root = node(null, Rect(0, 0, 1080, 1920))
        shadowOf(root).addChild(node("下列哪项是质数", Rect(10, 20, 300, 80)))
        // A child with empty text sits beside the question. The picker is expected to end with one
        // child view, so empty text is not offered.
        shadowOf(root).addChild(node("", Rect(10, 100, 300, 160)))
        TreeService.tree = root
        AccessibilityConfig.service = Robolectric.setupService(TreeService::class.java)
        Config.searchEngine = 0
        // The ball and its result window are shown so that the picked text has an input field to
        // reach, as checked below.
        FloatView.show()
        FloatView.resultWindow.show()
        shadowOf(Looper.getMainLooper()).idle()

        PickButtonClickListener.onClick(FloatView.binding.pickButton)
        val picker = FloatView.textPicker
        // The picker attaches after reading the tree, so the test waits for it to be attached with
        // exactly one child.
        waitFor { picker.attached && picker.binding.frameLayout.childCount == 1 }
        // Tapping the single entry detaches the picker and, after a drain, fills the result
        // window's input.
        picker.binding.frameLayout.getChildAt(0).performClick()
        assertFalse(picker.attached)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("下列哪项是质数", FloatView.resultWindow.binding.inputEdit.text.toString())
        // Hidden here so later tests start without the ball.
        FloatView.hide()
    }

    @Test
    fun switchScreenCheck_logsLifecycleAndAsksPermission() {
        // setup() logs create, start and resume; pause() and stop() add the last two of the five
        // expected lines.
        val controller = Robolectric.buildActivity(SwitchScreenCheckActivity::class.java).setup()
        controller.pause().stop()
        val activity = controller.get()
        assertEquals("onCreate\nonStart\nonResume\nonPause\nonStop\n", activity.logView.text.toString())
        // The content's first child is a layout whose first child is the button that requests
        // WRITE_SECURE_SETTINGS.
        val layout = activity.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as android.view.ViewGroup
        (layout.getChildAt(0) as Button).performClick()
        assertEquals(
            listOf("android.permission.WRITE_SECURE_SETTINGS"),
            shadowOf(activity).lastRequestedPermission.requestedPermissions.toList()
        )
    }
}
