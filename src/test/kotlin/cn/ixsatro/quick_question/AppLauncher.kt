/*
 * Runs the app under Robolectric against a locally started stub server, as a manual launcher
 * rather than an assertion test. It starts StubServer.java, points the app at it through
 * qq.stub.url and builds the activity named by the launch property. Then it prints the visible
 * texts and saves a PNG of the window and of every dialog that is showing. The floating overlay
 * can be included as well. settle lets looper time and real time pass so network replies and
 * posted work finish before show captures anything. The server is destroyed in finally whatever
 * happens.
 */
package cn.ixsatro.quick_question

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.overlay.FloatView
import cn.ixsatro.quick_question.service.MyAccessibilityService
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * The app's start on its host (see README), not a test: surefire leaves it out unless named.
 * `mvn -q test -Dtest=AppLauncher [-Dlaunch=AboutActivity] [-Dlaunch.float=true]`
 * starts stubs/server, points the app at it, starts the activity, prints the texts it shows and
 * writes target/launch-*.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppLauncher {
    @Test
    fun launch() {
        val java = ProcessHandle.current().info().command().get()
        // Port 0 lets the system choose a free port, which the server then prints.
        val server = ProcessBuilder(java, "stubs/server/StubServer.java", "0").redirectErrorStream(true).start()
        try {
            // Takes the digits between a colon and a space in the server's first output line. This
            // blocks until that line appears.
            val port = Regex(":(\\d+) ").find(server.inputStream.bufferedReader().readLine())!!.groupValues[1]
            System.setProperty("qq.stub.url", "http://127.0.0.1:$port")
            val name = System.getProperty("launch") ?: "MainActivity"
            // The simple name is resolved inside the ui package. asSubclass throws if the class is
            // not an Activity.
            val cls = Class.forName("cn.ixsatro.quick_question.ui.$name").asSubclass(Activity::class.java)
            val activity = Robolectric.buildActivity(cls).setup().get()
            settle()
            show(name, activity.window.decorView)
            // Every dialog that is showing is captured, numbered in the order Robolectric recorded
            // them.
            ShadowDialog.getShownDialogs().filter { it.isShowing }.forEachIndexed { i, dialog ->
                show("$name-dialog$i", dialog.window!!.decorView)
            }
            if (System.getProperty("launch.float") == "true") {
                val service = Robolectric.buildService(MyAccessibilityService::class.java).create().get()
                // onServiceConnected is not public, so it is called by reflection, as the system
                // would call it.
                service.javaClass.getDeclaredMethod("onServiceConnected").apply { isAccessible = true }.invoke(service)
                FloatView.show()
                settle()
                // The overlay is captured only after the service connection and a settle, so
                // FloatView.binding exists by then.
                show("float", FloatView.binding.root)
            }
        } finally {
            server.destroy()
        }
    }

    /**
     * Ten rounds of 300 ms looper time and a 100 ms real sleep come to about 3 s of virtual time
     * and 1 s of real time. The real time lets background threads answer.
     */
    private fun settle() {
        repeat(10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
            Thread.sleep(100)
        }
    }

    private fun show(name: String, root: View) {
        println("== $name")
        texts(root).forEach { println("  $it") }
        // A root that was never laid out is measured within 1080 by 1920 and laid out at its
        // measured size, so the screenshot has content.
        if (root.width == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
            root.layout(0, 0, root.measuredWidth, root.measuredHeight)
        }
        // Bitmap.createBitmap rejects zero sizes, so an empty view still yields a 1x1 image.
        val bitmap = Bitmap.createBitmap(maxOf(root.width, 1), maxOf(root.height, 1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/launch-$name.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("  (screenshot: ${file.path})")
    }

    /**
     * Walks depth first in child order. A view that is not shown contributes nothing, and neither
     * do its children.
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        // Blank text falls back to the hint in square brackets. A TextView with neither is left
        // out.
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() }
            ?: view.hint?.let { "[$it]" })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
