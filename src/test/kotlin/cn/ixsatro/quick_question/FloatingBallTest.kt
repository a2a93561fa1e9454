/*
 * Robolectric tests for the floating ball and its surroundings: dragging and edge snapping, area
 * picking, the foreground notification's actions, and screenshot permission denial. They also
 * cover a projection capture that never gets a frame, and the clamping and availability rules of
 * the pick overlay and AreaView. The service is connected by calling its own onServiceConnected,
 * as the system would. Touches are fed straight to the ball view, with the main looper advanced by
 * hand after each one. tearDown hides the ball and clears the service so state does not carry into
 * the next test.
 */
package cn.ixsatro.quick_question

import accessibility.AccessibilityConfig
import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.graphics.Rect
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.util.Size
import android.view.MotionEvent
import android.view.View
import app.overlay.AreaPickOverlay
import app.overlay.FloatView
import cn.ixsatro.kts.R
import cn.ixsatro.quick_question.app.Config
import cn.ixsatro.quick_question.service.ForegroundService
import cn.ixsatro.quick_question.service.MyAccessibilityService
import cn.ixsatro.quick_question.ui.ScreenshotActivity
import cn.ixsatro.quick_question.ui.view.AreaView
import java.security.Permission
import java.time.Duration
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import ocr.capture.OcrCapture
import ocr.capture.ScreenCapture
import org.junit.After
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
import org.robolectric.shadows.ShadowToast
import receiver.ActionReceiver

@RunWith(RobolectricTestRunner::class)
class FloatingBallTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * With the default 0 ms, only tasks already due run. A larger value also moves virtual time
     * forward for delayed work.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Up to 500 polls with a 10 ms real sleep each, about five seconds before failing.
     */
    private fun waitFor(condition: () -> Boolean) {
        repeat(500) {
            idle()
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    /** Connects the service as the system does, through its own callback. */
    private fun connectAccessibility() {
        // setupService creates the service. Its protected connection callback is then invoked
        // reflectively, because that callback is what registers it.
        val service = Robolectric.setupService(MyAccessibilityService::class.java)
        MyAccessibilityService::class.java.getDeclaredMethod("onServiceConnected")
            .apply { isAccessible = true }.invoke(service)
    }

    private fun touch(view: View, action: Int, x: Int, y: Int, idleMs: Long = 0) {
        // Every event uses time 0, and the given coordinates are used both as the view-relative
        // and the raw position.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x.toFloat(), y.toFloat(), 0))
        idle(idleMs)
    }

    @After
    fun tearDown() {
        FloatView.hide()
        AccessibilityConfig.service = null
    }

    @Test
    fun drag_movesStoresAndSnapsTheBall() {
        connectAccessibility()
        FloatView.posX = 0
        FloatView.posY = 0
        FloatView.show()
        idle()
        val ball = FloatView.binding.moveView

        Config.floatAutoAttach = false
        touch(ball, MotionEvent.ACTION_DOWN, 100, 100)
        touch(ball, MotionEvent.ACTION_MOVE, 130, 300)
        touch(ball, MotionEvent.ACTION_UP, 130, 300)
        // The ball starts at 0,0 and is dragged from 100,100 to 130,300. It must be stored at the
        // drag delta, 30 and 200.
        assertEquals(30 to 200, Config.floatWinPosX to Config.floatWinPosY)

        Config.floatAutoAttach = true
        touch(ball, MotionEvent.ACTION_DOWN, 130, 300)
        touch(ball, MotionEvent.ACTION_MOVE, 150, 350)
        // The 1000 ms idle lets the snap finish after release.
        touch(ball, MotionEvent.ACTION_UP, 150, 350, idleMs = 1000)
        // The drag adds 20,50 to 30,200, so y becomes 250. With auto attach on, x is replaced by
        // edgeMargin and posX follows.
        assertEquals(FloatView.edgeMargin to 250, Config.floatWinPosX to Config.floatWinPosY)
        assertEquals(FloatView.edgeMargin, FloatView.posX)
    }

    @Test
    fun areaPick_capturesOnlyALargeEnoughRect_aCancelledGestureLeavesNothing() {
        connectAccessibility()
        // ocrDelayTime is 300, while pick holds its first move for 400 ms, longer than that delay.
        Config.ocrDelayTime = 300
        Config.floatAutoAttach = false
        FloatView.show()
        idle()
        val ball = FloatView.binding.moveView
        fun pick(toX: Int, toY: Int, end: Int = MotionEvent.ACTION_UP) {
            // Each pick starts from the origin, so earlier picks do not shift the coordinates.
            FloatView.posX = 0
            FloatView.posY = 0
            touch(ball, MotionEvent.ACTION_DOWN, 30, 30)
            touch(ball, MotionEvent.ACTION_MOVE, 200, 200, idleMs = 400)
            touch(ball, MotionEvent.ACTION_MOVE, toX, toY)
            touch(ball, end, toX, toY)
        }
        FloatView.captureRect = null
        // Ending one pixel past the held point must leave no capture rectangle.
        pick(201, 201)
        assertNull(FloatView.captureRect)

        pick(300, 400)
        // A pick ending at 300,400 must produce a rectangle with positive width and height.
        val rect = FloatView.captureRect!!
        assertTrue(rect.width() > 0 && rect.height() > 0)

        // A press the system cancels never becomes a long press (which hides the ball), and a
        // cancelled pick leaves nothing for the next tap to capture.
        touch(ball, MotionEvent.ACTION_DOWN, 30, 30)
        touch(ball, MotionEvent.ACTION_CANCEL, 30, 30, idleMs = 1000)
        // One second after a cancelled press, the ball must still be attached.
        assertTrue(FloatView.attached)
        FloatView.captureRect = null
        pick(300, 400, end = MotionEvent.ACTION_CANCEL)
        // This plain tap comes after a pick ended with ACTION_CANCEL and must not capture
        // anything.
        touch(ball, MotionEvent.ACTION_DOWN, 300, 400)
        touch(ball, MotionEvent.ACTION_UP, 300, 400)
        assertNull(FloatView.captureRect)
    }

    @Test
    fun foregroundService_titleShowsStateAndActionsReachTheReceiver() {
        // The projection is marked not ready, so the notification's OCR state is off.
        OcrCapture.projectionReady = false
        val service = Robolectric.setupService(ForegroundService::class.java)
        val notifications = shadowOf(service.getSystemService(NotificationManager::class.java))
        fun title(n: Notification) = n.extras.getCharSequence(Notification.EXTRA_TITLE).toString()
        // The expected title is built from the ball's state string, with OCR always off.
        fun title(float: Int) = app.getString(R.string.notification_title, app.getString(float), app.getString(R.string.state_off))
        assertEquals(title(R.string.state_hidden), title(shadowOf(service).lastForegroundNotification))

        val actions = shadowOf(service).lastForegroundNotification.actions
            .associate { it.title.toString() to shadowOf(it.actionIntent).savedIntent }
        fun send(title: Int) {
            app.sendBroadcast(actions.getValue(app.getString(title)))
            idle()
        }

        // Without a connected accessibility service, showing the ball must fail with a toast.
        send(R.string.action_show_float)
        assertFalse(FloatView.attached)
        assertEquals(app.getString(R.string.accessibility_service_not_availiable), ShadowToast.getTextOfLatestToast())
        connectAccessibility()
        send(R.string.action_show_float)
        assertTrue(FloatView.attached)
        // After the ball is shown, notification id 1 must be rebuilt with the shown state.
        assertEquals(title(R.string.state_shown), title(notifications.getNotification(1)))

        send(R.string.action_start_ocr)
        // Starting OCR opens ScreenshotActivity asynchronously, so the test polls the started
        // activities.
        waitFor { shadowOf(app).nextStartedActivity?.component?.className == ScreenshotActivity::class.java.name }

        OcrCapture.projectionReady = true
        // Stopping OCR must clear projectionReady.
        send(R.string.action_stop_ocr)
        assertFalse(OcrCapture.projectionReady)

        // exit ends the process; the test stops it at System.exit.
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(perm: Permission?) = Unit
            override fun checkExit(status: Int) = throw SecurityException("exit $status")
        })
        val exit = runCatching { ActionReceiver().onReceive(app, actions.getValue(app.getString(R.string.action_exit))) }
        System.setSecurityManager(null)
        assertEquals("exit 0", exit.exceptionOrNull()?.message)
        // Besides exiting with status 0, the exit action must have stopped the foreground service.
        assertTrue(shadowOf(service).isStoppedBySelf)
    }

    @Test
    fun screenshotDenial_completesThePendingCapture() {
        Robolectric.setupService(ForegroundService::class.java)
        ScreenshotActivity.pendingCapture = null
        OcrCapture.startProjection()
        // startProjection sets pendingCapture asynchronously, so the test waits for it before
        // opening the activity.
        waitFor { ScreenshotActivity.pendingCapture != null }
        val activity = Robolectric.buildActivity(ScreenshotActivity::class.java).setup().get()
        val request = shadowOf(activity).nextStartedActivityForResult
        // The user's refusal is delivered as RESULT_CANCELED for the permission request the
        // activity started.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null)
        assertNull(ScreenshotActivity.pendingCapture)
        assertTrue(activity.isFinishing)
        // The expected toast joins the open-failed text and the reason with ": ".
        val failed = app.getString(R.string.ocr_service_open_failed) + ": " + app.getString(R.string.no_permission_capture_screen)
        waitFor { ShadowToast.getTextOfLatestToast() == failed }
        assertFalse(OcrCapture.projectionReady)
    }

    @Test
    fun projectionCaptureBeforeTheFirstFrame_givesNoFileInsteadOfHanging() {
        val thread = HandlerThread("capture").apply { start() }
        // The capture's UI handler runs on its own thread, and no frame is ever produced. The call
        // must return instead of waiting.
        ScreenCapture.instance = ScreenCapture(null).apply { uiHandler = Handler(thread.looper) }
        OcrCapture.projectionReady = true
        try {
            // The timeout turns a hang into a test failure. The expected result is null, meaning
            // no file.
            assertNull(runBlocking { withTimeout(5000) { OcrCapture.captureRectViaProjection(Rect(0, 0, 10, 10)) } })
        } finally {
            ScreenCapture.instance = null
            OcrCapture.projectionReady = false
            thread.quit()
        }
    }

    @Test
    fun rules_clampPositionAndAreaAvailability() {
        AreaPickOverlay().apply {
            screenSize = Size(1080, 2400)
            minX = 216; maxX = 756; minY = 480; maxY = 1680
            // With these bounds, 850,380 must clamp to 888,330, and 450,1000 to 400,1000. An x far
            // off screen clamps to 1080.
            assertEquals(888 to 330, clampPosition(850, 380))
            assertEquals(400 to 1000, clampPosition(450, 1000))
            assertEquals(1080 to 0, clampPosition(5000, 0))
        }
        AreaView(app, null).apply {
            layout(0, 0, 1000, 2000)
            rect.set(0, 0, 100, 100)
            // A 100x100 rectangle is not available until startPick is set. After that, 50x100 is
            // still not available.
            assertFalse(availiable)
            startPick = true
            assertTrue(availiable)
            rect.set(0, 0, 50, 100)
            assertFalse(availiable)
        }
    }
}
