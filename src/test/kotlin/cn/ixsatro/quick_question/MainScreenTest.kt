/*
 * Drives MainActivity under Robolectric through the first-launch disclaimer and help, the exit on
 * refusal, the activation shortcut and the floating button. Each test sets Config and the static
 * MainActivity.initialized flag before building the activity, because the launch reads them during
 * setup. idle then runs what was posted to the main looper, so dialogs and delayed effects can be
 * checked. tearDown hides the floating view and clears the shared accessibility service, so no
 * test inherits them.
 */
package cn.ixsatro.quick_question

import accessibility.AccessibilityConfig
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import app.about.ActivationCodeClickListener
import app.overlay.FloatView
import cn.ixsatro.kts.R
import cn.ixsatro.quick_question.app.Config
import cn.ixsatro.quick_question.service.MyAccessibilityService
import cn.ixsatro.quick_question.ui.MainActivity
import cn.ixsatro.quick_question.ui.fragment.SettingsFragment
import cn.ixsatro.quick_question.ui.view.ActivePreference
import cn.ixsatro.smartkey.get
import com.afollestad.materialdialogs.MaterialDialog
import java.security.Permission
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * idleFor moves the main looper's clock forward by ms and runs every task due by then; with
     * the default 0, only tasks already due run.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** A launch as the user sees it: the disclaimer not yet agreed to, the help not yet seen. */
    private fun launch(firstTime: Boolean): MainActivity {
        // firstTime true gives initialized false and agreement -1, below the 0 that agreeing
        // stores; false gives the reverse. The help flag is set to firstTime, so help is due only
        // on a first launch.
        MainActivity.initialized = !firstTime
        Config.agreeDisclaimerVersion = if (firstTime) -1 else 0
        Config.set("show_help_v2", firstTime, encrypt = false)
        // setup() runs create, start and resume; the trailing idle lets posted dialog work run
        // before the test looks for it.
        return Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }
    }

    @After
    fun tearDown() {
        // FloatView and AccessibilityConfig outlive the test's activity, so they are reset after
        // every test.
        FloatView.hide()
        AccessibilityConfig.service = null
    }

    @Test
    fun firstLaunch_agreeLeadsToHelp_shownOnlyOnce() {
        launch(true)
        // The disclaimer is the latest dialog only because launch(true) left agreement at -1.
        val disclaimer = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(disclaimer.findViewById<TextView>(android.R.id.message)!!.text.startsWith("本软件仅供学习"))
        disclaimer.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertFalse(disclaimer.isShowing)
        assertEquals(0, Config.agreeDisclaimerVersion)
        val help = ShadowDialog.getLatestDialog() as MaterialDialog
        assertTrue(help.isShowing)
        // the remote gif shows its local placeholder while it loads (and if it fails)
        assertNotNull(help.findViewById<ImageView>(R.id.help_img_2).drawable)
        // Showing help once turns the flag off, which is why the second launch below adds no
        // dialog.
        assertFalse(Config["show_help_v2", true, false])
        help.dismiss()

        // Resetting initialized repeats a fresh start. assertSame proves that no newer dialog
        // appeared, because the latest is still the dismissed help.
        MainActivity.initialized = false
        Robolectric.buildActivity(MainActivity::class.java).setup()
        idle()
        assertSame(help, ShadowDialog.getLatestDialog())
    }

    @Test
    fun disclaimerReject_exitsTheProcess() {
        launch(true)
        val disclaimer = ShadowDialog.getLatestDialog() as AlertDialog
        var status: Int? = null
        // The manager turns System.exit into a recorded code plus an exception. checkPermission is
        // left empty so every other check passes, including the removal of the manager in finally.
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(perm: Permission) {}
            override fun checkExit(code: Int) {
                status = code
                throw SecurityException("exit")
            }
        })
        // The SecurityException escapes from the click or the idle and is swallowed here; finally
        // always removes the manager.
        try {
            disclaimer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
            idle()
        } catch (e: Throwable) {
        } finally {
            System.setSecurityManager(null)
        }
        // Refusing exits with status 0 and leaves the agreement unrecorded at -1.
        assertEquals(0, status)
        assertEquals(-1, Config.agreeDisclaimerVersion)
    }

    @Test
    fun activationAction_scrollsToActivationAndTintsIt() {
        // not resumed: the not-activated snackbar (its action is this listener) keeps off the clock
        MainActivity.initialized = true
        Config.agreeDisclaimerVersion = 0
        // Created, started and visible but not resumed.
        val activity = Robolectric.buildActivity(MainActivity::class.java).create().start().visible().get()
        idle()
        ActivationCodeClickListener(activity).onClick(activity.findViewById(R.id.fab_view))
        idle(150)
        val fragment = activity.supportFragmentManager.fragments[0] as SettingsFragment
        val item = fragment.findPreference<ActivePreference>("activationCode")!!.itemView!!
        // Keeps the RGB of light_blue_A700 and replaces its alpha with 0x70; for example
        // 0xFF123456 becomes 0x70123456.
        val tint = ContextCompat.getColor(activity, R.color.light_blue_A700) and 0xffffff or 0x70000000
        assertEquals(tint, (item.background as ColorDrawable).color)
        // After 800 ms more, the tint has faded back to transparent 0.
        idle(800)
        assertEquals(0, (item.background as ColorDrawable).color)
    }

    @Test
    fun fab_asksToEnableService_orShowsTheBall() {
        // launch(false) skips the disclaimer and help, so no dialog covers the fab.
        val activity = launch(false)
        val fab = activity.findViewById<View>(R.id.fab_view)
        fab.performClick()
        // With no connected service, the fab opens the system accessibility settings.
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(app).nextStartedActivity.action)

        // onServiceConnected is not public, so it is invoked by reflection the way the system
        // would call it on binding. After that, the same click attaches the floating ball instead.
        val service = Robolectric.setupService(MyAccessibilityService::class.java)
        MyAccessibilityService::class.java.getDeclaredMethod("onServiceConnected")
            .apply { isAccessible = true }.invoke(service)
        fab.performClick()
        idle()
        assertTrue(FloatView.attached)
    }
}
