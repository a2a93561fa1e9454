package app.overlay

import android.content.res.ColorStateList
import android.graphics.Point
import android.graphics.Rect
import android.os.Handler
import ocr.capture.OcrCapture
import cn.ixsatro.kts.R
import cn.ixsatro.quick_question.app.App
import cn.ixsatro.quick_question.app.Config
import cn.ixsatro.quick_question.databinding.FMainBinding
import cn.ixsatro.quick_question.service.ForegroundService
import coroutines.AppDispatchers
import c.AppScope
import c.AppScope2
import c.CoroutineJob
import extensions.cancel
import extensions.checkCanceled
import extensions.delay
import extensions.launch
import extensions.second
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Single overlay window; its position is restored from Config before the window is first bound.
 */
object FloatView : OverlayWindow<FMainBinding>(FMainBinding::class) {

    private var captureJob: CoroutineJob? = null

    var ocrJob: CoroutineJob? = null

    private var captureRect: Rect? = null

    init {
        posX = Config.floatWinPosX
        posY = Config.floatWinPosY
    }

    val screenshotManager = ResultFragment()
    private val handler by lazy { Handler() }
    private val longClickRunnable = Runnable {
        binding.moveView.performLongClick()
    }

    val resultAdapter by lazy {
        TextPickerWindow()
    }

    /**
     * Compares the squared distance to moveOffset as given, e.g. offsets 3 and 4 give 25, so
     * moveOffset 24 counts as moved.
     */
    private fun Point.isMovedBeyond(x: Int, y: Int, moveOffset: Int): Boolean {
        val offsetX: Int = this.x - x
        val offsetY: Int = this.y - y
        return offsetX * offsetX + offsetY * offsetY > (moveOffset)
    }

    private val dismissTimeout by lazy {
        20.second().value
    }

    override fun initSize() {
        ForegroundService.refreshTitle()
        applyColors(Config.floatTextColor, Config.floatBgColor)
    }

    fun startCapture(rect: Rect) {
        captureRect = rect
        resultAdapter.hide()
        // Only the latest capture request runs; an earlier pending capture is cancelled.
        captureJob?.cancel()
        // Failures inside the capture job surface in the result window through this handler.
        captureJob = AppScope2.launch(AppDispatchers.Main + CaptureExceptionHandler(CoroutineExceptionHandler)) {
            captureScreenshot(rect)
        }
    }

    private suspend fun AppScope.captureScreenshot(rect: Rect) {
        // Waits 800 ms when antiScreenshot is set, 200 ms otherwise, before taking the capture.
        delay(if(Config.antiScreenshot) 800 else 200)
        val file = OcrCapture
            .captureRectViaProjection(rect)
        // A null file means the capture failed; recognition is skipped.
        if (file == null) {
            App.showToast(R.string.capture_screen_failed)
        } else {
            // A job superseded during capture stops here instead of recognizing an outdated image.
            checkCanceled()
            screenshotManager.recognizeFile(file)
        }
    }

    fun reload() {
        moveTo(posX, posY)
        initSize()
    }

    /**
     * Touch state lives in locals read and written through lambdas, so each bind starts from fresh
     * values.
     */
    override fun onBind(binding: FMainBinding) {
        var pickTypeLock = false
        var actionMoved = false
        val downPos: Point = Point(
            0, 0
        )
        val currentPos: Point = Point(
            0, 0
        )
        var startX: Int = 0
        var startY: Int = 0
        var pointerDown: Boolean = false

        val serviceController by lazy { ControllerFactory.instance }
        val handleStartPick = StartPickRunnable({ pointerDown },
            { serviceController })
        binding.pickButton.setOnLongClickListener(ServiceLongClickListener.restart)
        binding.pickButton.setOnClickListener(PickButtonClickListener)
        binding.moveView.setOnLongClickListener(ServiceLongClickListener.stopService)
        binding.moveView.setOnTouchListener(
            FloatTouchListener(
                startPick = handleStartPick,
                pointerDown = { pointerDown },
                serviceController = { serviceController },
                actionMoved = { actionMoved },
                startX = { startX },
                startY = { startY },
                pointerDownUpdate = { pointerDown = it },
                actionMovedUpdate = { actionMoved = it },
                pickTypeLockUpdate = { pickTypeLock = it },
                downPos = { downPos },
                currentPos = { currentPos }
            ))
    }

    /**
     * Child windows are hidden only when attached.
     */
    override fun onHidden() {
        if (screenshotManager.attached) {
            screenshotManager.hide()
        }
        if (resultAdapter.attached) {
            resultAdapter.hide()
        }
    }

    fun applyColors(textColor: Int?, bgColor: Int?) {
        // Does nothing until attached; reload applies the colors again via initSize.
        if (!attached) {
            return
        }

        // A null color leaves that tint unchanged.
        textColor?.let { color ->
            val list = ColorStateList.valueOf(color)
            binding.pickButton.imageTintList = list
            binding.moveView.imageTintList = list
        }

        bgColor?.let { color ->
            val list = ColorStateList.valueOf(color)
            binding.pickButton.backgroundTintList = list
            binding.moveView.backgroundTintList = list
        }
    }

}
