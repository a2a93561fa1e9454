/*
 * Drives SettingsFragment inside a MainActivity that is created, started and made visible but not
 * resumed. The tests check what each preference stores in Config and what dialog or toast it
 * produces. The fragment is built lazily on first use of settings, and JUnit makes a new test
 * instance per test, so each test gets its own activity. open clicks a preference and returns the
 * newest MaterialDialog; click presses a dialog button and idles so that its handlers and toasts
 * run before the next assertion.
 */
package cn.ixsatro.quick_question

import android.Manifest
import android.content.ClipboardManager
import android.os.Looper
import android.provider.Settings
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.preference.Preference
import app.support.ActivationChecker
import app.support.RootShell
import cn.ixsatro.kts.R
import cn.ixsatro.quick_question.app.Config
import cn.ixsatro.quick_question.service.MyAccessibilityService
import cn.ixsatro.quick_question.ui.AboutActivity
import cn.ixsatro.quick_question.ui.MainActivity
import cn.ixsatro.quick_question.ui.fragment.SettingsFragment
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.color.ColorGridAdapter
import com.afollestad.materialdialogs.customview.getCustomView
import com.afollestad.materialdialogs.input.getInputField
import com.google.android.material.slider.Slider
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private val settings: SettingsFragment by lazy {
        // These values keep the launch disclaimer and help from opening, so the latest dialog is
        // the one a preference opened.
        MainActivity.initialized = true
        Config.agreeDisclaimerVersion = 0
        // not resumed, so the not-activated snackbar stays off the clock
        val activity = Robolectric.buildActivity(MainActivity::class.java).create().start().visible().get()
        idle()
        // The settings fragment is expected to be the first fragment.
        activity.supportFragmentManager.fragments[0] as SettingsFragment
    }

    private fun pref(key: String) = settings.findPreference<Preference>(key)!!

    /** Clicks the preference and returns the dialog it opens. */
    private fun open(key: String): MaterialDialog {
        pref(key).performClick()
        idle()
        // The cast fails if the click opened no MaterialDialog.
        return ShadowDialog.getLatestDialog() as MaterialDialog
    }

    private fun MaterialDialog.click(which: WhichButton) {
        getActionButton(which).performClick()
        idle()
    }

    private val toast get() = ShadowToast.getTextOfLatestToast()

    @Test
    fun userNameOrPasswordChange_clearsToken_resetClearsIt() {
        Config.xxyUserName = "张三"
        Config.xxyToken = "token"
        // The same name is accepted and keeps the token; a different name or a new password clears
        // it.
        assertTrue(pref("xxyUserName").callChangeListener("张三"))
        assertEquals("token", Config.xxyToken)
        pref("xxyUserName").callChangeListener("李四")
        assertNull(Config.xxyToken)
        Config.xxyToken = "token"
        pref("xxyPassword").callChangeListener("新密码")
        assertNull(Config.xxyToken)

        Config.xxyToken = "token"
        // The reset item clears the token and confirms with a toast.
        pref("reset_user_info").performClick()
        idle()
        assertNull(Config.xxyToken)
        assertEquals(app.getString(R.string.reset_completed), toast)
    }

    @Test
    fun rootOptions_followTheRootRequest() {
        // su answers as it does on this host; a refusal keeps the box off with a toast
        val granted = RootShell.requestRoot(5000)
        assertEquals(granted, pref("ocrWithRoot").callChangeListener(true))
        if (!granted) assertEquals(app.getString(R.string.request_root_failed), toast)

        // with WRITE_SECURE_SETTINGS the service is switched on without root
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_SECURE_SETTINGS)
        assertTrue(pref("autoOpenAccessibility").callChangeListener(true))
        idle()
        val enabled = Settings.Secure.getString(app.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES)
        assertTrue(enabled.contains(MyAccessibilityService::class.java.name))
    }

    @Test
    fun colourPicker_previewsThenStoresOnOk() {
        val dialog = open("floatBgColor")
        val grid = dialog.findViewById<RecyclerView>(com.afollestad.materialdialogs.color.R.id.colorPresetGrid)
        // Measuring and laying out the grid at 1000x2000 creates its view holders, so the one at
        // position 3 can be clicked.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        grid.layout(0, 0, 1000, 2000)
        grid.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        idle()
        val picked = (grid.adapter as ColorGridAdapter).selectedColor()!!
        // A picked colour is only previewed until OK, so Config still differs from it.
        assertFalse(Config.floatBgColor == picked)
        dialog.click(WhichButton.POSITIVE)
        assertEquals(picked, Config.floatBgColor)
        // The summary is a Spanned whose ForegroundColorSpan carries the stored colour.
        val summary = pref("floatBgColor").summary as Spanned
        assertEquals(picked, summary.getSpans(0, summary.length, ForegroundColorSpan::class.java)[0].foregroundColor)
        // the ball is not shown, so the close hints at opening it
        assertEquals(app.getString(R.string.hint_of_pick_float_color), toast)
    }

    @Test
    fun keyboardHeight_badNumberToasts_goodOneIsStored() {
        var dialog = open("keyBoardHeight")
        // Text that is not digits is rejected with the unlegal_number toast; "300" is stored as an
        // Int and shown after " - ".
        dialog.getInputField().setText("三百")
        dialog.click(WhichButton.POSITIVE)
        assertEquals(app.getString(R.string.unlegal_number), toast)

        dialog = open("keyBoardHeight")
        dialog.getInputField().setText("300")
        dialog.click(WhichButton.POSITIVE)
        assertEquals(300, Config.keyBoardHeight)
        assertTrue(pref("keyBoardHeight").summary.toString().endsWith(" - 300"))
    }

    @Test
    fun slider_storesAnInt_summaryFormatted() {
        val dialog = open("ocrBorderWidth")
        (dialog.getCustomView() as android.view.ViewGroup).getChildAt(1).let { (it as Slider).value = 7f }
        dialog.click(WhichButton.POSITIVE)
        assertEquals(7f, Config.ocrBorderWidth)
        assertEquals("7 像素", pref("ocrBorderWidth").summary.toString())
    }

    @Test
    fun helpShowsDialog_aboutEntryOpensAboutPage() {
        val help = open("help_dialog")
        assertTrue(help.isShowing)
        pref("help").performClick()
        assertEquals(AboutActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun activation_wrongCodeGivesItsMessage_buttonsComeBack() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val dialog = open("activationCode")
        // The device id is loaded first so the neutral button's clipboard copy can be compared
        // with it.
        val id = ActivationChecker.loadDeviceId()
        dialog.click(WhichButton.NEUTRAL)
        val clip = app.getSystemService(ClipboardManager::class.java).primaryClip!!
        assertEquals(id, clip.getItemAt(0).text.toString())

        dialog.getInputField().setText("not-a-code")
        dialog.click(WhichButton.POSITIVE)
        // The check finishes later, so the test polls up to 50 times, idling 100 ms each time, for
        // its message toast.
        repeat(50) { if (toast != "激活码不正确") idle(100) }
        assertEquals("激活码不正确", toast)
        // A wrong code leaves activeInfo null, keeps the dialog open and re-enables the positive
        // button.
        assertNull(Config.activeInfo)
        assertTrue(dialog.isShowing)
        assertTrue(dialog.getActionButton(WhichButton.POSITIVE).isEnabled)

        // Negative closes the dialog and opens another one whose message is msg_by_code.
        dialog.click(WhichButton.NEGATIVE)
        assertFalse(dialog.isShowing)
        assertEquals(app.getString(R.string.msg_by_code), (ShadowDialog.getLatestDialog() as MaterialDialog)
            .findViewById<android.widget.TextView>(com.afollestad.materialdialogs.R.id.md_text_message).text.toString())
    }
}
