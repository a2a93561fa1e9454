/*
 * Robolectric tests for the about screen, crash logging, the crash-log dialog and the upgrade
 * check. Each backend version runs as a separate stub server process, started once per version and
 * shared by the whole class. launchMain points the app at one of them through the qq.stub.url
 * property before building MainActivity. Tests drive the main looper by hand through idle and
 * waitFor, because dialogs, file deletion and the upgrade job finish asynchronously.
 */
package cn.ixsatro.quick_question

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.about.ContributorItem
import cn.ixsatro.kts.R
import cn.ixsatro.quick_question.app.Config
import cn.ixsatro.quick_question.ui.AboutActivity
import cn.ixsatro.quick_question.ui.MainActivity
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import compat.CompatConfig
import java.io.File
import java.time.Duration
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The about screen, the crash logs and their dialog, and the upgrade check against stubs/server. */
@RunWith(RobolectricTestRunner::class)
class AboutAndCrashTest {
    companion object {
        /**
         * Keyed by versionCode. Each entry holds the server process and the base URL it printed,
         * so it can be destroyed after the class.
         */
        private val servers = HashMap<Int, Pair<Process, String>>()

        /** A stub backend whose app/latest answers versionCode (the app is at 11). */
        private fun backend(versionCode: Int): String = servers.getOrPut(versionCode) {
            // A temp file is deleted and recreated as a directory, giving each stub its own unique
            // data folder.
            val data = File.createTempFile("stub", "").apply { delete(); mkdirs() }
            File("stubs/data").listFiles()!!.forEach { it.copyTo(File(data, it.name)) }
            // The versionCode line is appended after the copied data, so each server answers with
            // its own version.
            File(data, "latest.properties").appendText("\nversionCode=$versionCode\n")
            // Runs the stub with the same Java executable as the test JVM. StubServer.java is
            // passed as a single source file, with port 0 and the data directory.
            val java = ProcessHandle.current().info().command().get()
            val server = ProcessBuilder(java, "stubs/server/StubServer.java", "0", data.path).redirectErrorStream(true).start()
            // Blocks until the server prints its first line, then takes the first http URL from
            // that line.
            server to Regex("http://[0-9.:]+").find(server.inputStream.bufferedReader().readLine())!!.value
        }.second

        @BeforeClass
        @JvmStatic
        fun startStubs() {
            // Both servers are started before any test, so the first launchMain does not pay the
            // startup cost.
            backend(12)
            backend(11)
        }

        @AfterClass
        @JvmStatic
        fun stopStubs() = servers.values.forEach { it.first.destroy() }
    }

    private val app get() = RuntimeEnvironment.getApplication()
    private val fatalLog get() = File(app.filesDir, "err_fatal.log")
    private val warnLog get() = File(app.filesDir, "err_warn.log")

    /**
     * Advances the paused main looper by 10 ms of virtual time and runs whatever becomes due.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))

    /**
     * Polls up to 1000 times with a 10 ms real sleep each, giving background threads about ten
     * seconds of real time before failing.
     */
    private fun waitFor(condition: () -> Boolean) {
        repeat(1000) {
            idle()
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    /** The main screen after the disclaimer and help were seen, asking the given backend. */
    private fun launchMain(backendVersion: Int = 11): MainActivity {
        System.setProperty("qq.stub.url", backend(backendVersion))
        MainActivity.initialized = true
        Config.agreeDisclaimerVersion = 0
        Config.set("show_help_v2", false, encrypt = false)
        // setup drives create, start and resume. The extra idle lets posted work, such as dialogs,
        // run.
        return Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }
    }

    /**
     * Returns null when no dialog has been shown or when the latest dialog is not a
     * MaterialDialog.
     */
    private fun latestMaterialDialog() = ShadowDialog.getLatestDialog() as? MaterialDialog

    /** Lays the about list out and clicks the row with this title. */
    private fun clickAboutRow(about: AboutActivity, title: String) {
        val list = about.findViewById<RecyclerView>(com.drakeet.about.R.id.list)
        // The list is measured and laid out so that the RecyclerView binds its rows. The 4000 px
        // height leaves room for every row to exist as a child.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 4000)
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(com.drakeet.about.R.id.name)?.text == title }.performClick()
        idle()
    }

    @Test
    fun aboutScreen_showsHeaderAndItems_disclaimerAndSupportMenu() {
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        assertEquals("v${BuildConfig.VERSION_NAME}", about.versionTextView.text)
        val titles = about.items.filterIsInstance<ContributorItem>().map { it.title }
        // The rows must come in this exact order.
        assertEquals(listOf("联系开发者", "检查更新", "免责声明", "重置"), titles)

        clickAboutRow(about, "免责声明")
        assertTrue(ShadowDialog.getLatestDialog().isShowing)

        // no app store on this device
        about.onOptionsItemSelected(RoboMenuItem().apply { title = about.getString(R.string.support) })
        // The support menu item is matched by its title. With nothing installed to handle the
        // store link, it must toast the failure text.
        assertEquals(about.getString(R.string.open_app_store_failed), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun uncaughtException_writesFatalLogWithDeviceHeader() {
        // The thread dies uncaught, so whatever default handler the app installed must write the
        // fatal log before join returns.
        Thread { throw IllegalStateException("boom") }.apply { start(); join() }
        val text = fatalLog.readText()
        assertTrue(text.startsWith("Level: err_fatal.log"))
        assertTrue(text.contains("sdkInt: 35"))
        assertTrue(text.contains("java.lang.IllegalStateException: boom"))
    }

    @Test
    fun mainLoopException_writesWarnLogAndTheAppGoesOn() {
        // The compat layer is installed before a failing message reaches the main looper's
        // handler.
        CompatConfig.install()
        // The ActivityThread's mH handler is reached reflectively, because the message must be
        // handled by the framework's own handler.
        val thread = Class.forName("android.app.ActivityThread").getMethod("currentActivityThread").invoke(null)
        val mH = thread.javaClass.getDeclaredField("mH").apply { isAccessible = true }.get(thread) as Handler
        // a lifecycle transaction that fails while the main loop handles it
        mH.sendMessage(Message.obtain(mH, 159))
        var later = false
        // This runnable only runs if the looper survives the failing message, which is what later
        // proves.
        Handler(Looper.getMainLooper()).post { later = true }
        idle()
        assertTrue(later)
        assertTrue(warnLog.readText().startsWith("Level: err_warn.log"))
        assertFalse(fatalLog.exists())
    }

    @Test
    fun crashLogDialog_showsTheLogs_sharesThem_andDeletesThemOnClose() {
        fatalLog.writeText("fatal text")
        warnLog.writeText("warn text")
        // Launching MainActivity with both logs present must open a dialog whose text is the fatal
        // log followed by the warn log, each ending in a newline.
        var dialog = launchMain().let { latestMaterialDialog()!! }
        val message = dialog.findViewById<TextView>(com.afollestad.materialdialogs.R.id.md_text_message)
        assertEquals("fatal text\nwarn text\n", message.text.toString())
        dialog.getActionButton(WhichButton.POSITIVE).performClick()
        // The share action starts a chooser. The real share intent is wrapped inside it under
        // EXTRA_INTENT.
        val share = shadowOf(app).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("fatal text\nwarn text\n", share.getStringExtra(Intent.EXTRA_TEXT))
        // Deletion happens off the main thread, so the test polls instead of asserting right away.
        waitFor { !fatalLog.exists() && !warnLog.exists() }

        // only one log: only its text; closing with cancel deletes it too
        warnLog.writeText("warn only")
        dialog = launchMain().let { latestMaterialDialog()!! }
        assertEquals("warn only\n", dialog.findViewById<TextView>(com.afollestad.materialdialogs.R.id.md_text_message).text.toString())
        dialog.getActionButton(WhichButton.NEGATIVE).performClick()
        waitFor { !warnLog.exists() }
    }

    @Test
    fun upgrade_newerVersionShowsDialogWhoseButtonOpensTheDownloadPage_orToastsWithoutBrowser() {
        // A backend reporting 12 is newer than the app's 11, so the upgrade check must open a
        // dialog.
        launchMain(12)
        waitFor { latestMaterialDialog()?.isShowing == true }
        val dialog = latestMaterialDialog()!!
        dialog.getActionButton(WhichButton.POSITIVE).performClick()
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://example.com/download", opened.dataString)

        // no browser: the same button only toasts
        shadowOf(app).checkActivities(true)
        launchMain(12)
        // The wait skips the first dialog object, so it only passes once the second launch has
        // shown its own dialog.
        waitFor { latestMaterialDialog().let { it != null && it != dialog && it.isShowing } }
        latestMaterialDialog()!!.getActionButton(WhichButton.POSITIVE).performClick()
        assertEquals(app.getString(R.string.please_install_browser), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun upgrade_sameVersionShowsNoDialog_andAboutSaysNoNewVersion() {
        val main = launchMain(11)
        // The test waits for the check itself to finish, so the missing dialog shows the check's
        // result rather than a check still in progress.
        waitFor { main.upgradeJob?.isCompleted == true }
        assertEquals(null, latestMaterialDialog())

        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        clickAboutRow(about, "检查更新")
        // From the about screen, the same check must report that no new version exists.
        waitFor { ShadowToast.getTextOfLatestToast() == app.getString(R.string.no_new_version_found) }
    }
}
