package cn.ixsatro.quick_question

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import cn.ixsatro.quick_question.databinding.*
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BindingsTmpTest {
    @Test
    fun inflateMain() {
        val act = org.robolectric.Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity::class.java).create().get()
        act.setTheme(R.style.Theme_App)
        try { ActivityMainBinding.inflate(act.layoutInflater, null, false) } catch (e: Throwable) { e.printStackTrace(System.out); throw e }
    }

    @Test
    fun inflateAll() {
        val ctx = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_App)
        val inf = LayoutInflater.from(ctx)
        assertNotNull(FMainBinding.inflate(inf).moveView)
        val r = FResultBinding.inflate(inf)
        assertNotNull(r.inputEdit); assertNotNull(r.showQuestionCheck); assertNotNull(r.tipView)
        r.setText("abc"); r.executePendingBindings()
        org.junit.Assert.assertEquals("abc", r.inputEdit.text.toString())
        assertNotNull(FAreaPickBinding.inflate(inf).areaView)
        assertNotNull(FTextPickerBinding.inflate(inf).frameLayout)
        val d = DialogNumberPickerBinding.inflate(inf)
        d.setValueFrom(1); d.setValueTo(20); d.executePendingBindings()
        org.junit.Assert.assertEquals(20f, d.slider.valueTo)
        assertNotNull(ResultTextLayoutBinding.inflate(inf).textView)
        assertNotNull(ResultWebViewPagerBinding.inflate(inf).pagerIndicator)
        inf.inflate(R.layout.dialog_help, null); inf.inflate(R.layout.toolbar_center_title, null)
    }
}
