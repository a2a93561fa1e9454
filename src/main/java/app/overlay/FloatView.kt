/*
 * Floating overlay singleton with a pick button and a move handle, which owns the result window
 * and the text picker window. startCapture stores the region, hides the picker and replaces any
 * running capture job with a new one on the main dispatcher. That job waits, captures the region
 * and hands the image to the result window, and failures reach CaptureExceptionHandler. onBind
 * wires both views, and hiding the overlay also hides whichever child windows are attached.
 */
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
import kotlinx.coroutines.Dispatchers
import c.AppScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import extensions.dp
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.jvm.internal.Ref
import unnamed.ServiceLongClickListener

object FloatView : OverlayWindow<FMainBinding>(FMainBinding::class) {

    /**
     * At most one capture runs from here, because startCapture cancels this job before storing the
     * next one.
     */
    private var captureJob: Job? = null

    /**
     * PickButtonClickListener cancels this job and replaces it on each text-collection click.
     */
    var ocrJob: Job? = null

    var captureRect: Rect? = null

    /**
     * The starting position comes from the saved config, and restorePosition reapplies it later.
     */
    init {
        posX = Config.floatWinPosX
        posY = Config.floatWinPosY
    }

    @JvmField
    val resultWindow = ResultFragment()
    val handler by lazy { Handler() }
    /**
     * When run, this fires the move view's long-click listener, which onBind sets to
     * ServiceLongClickListener.HIDE.
     */
    val longClickRunnable = Runnable {
        binding.moveView.performLongClick()
    }

    val textPicker by lazy {
        TextPickerWindow()
    }

    /**
     * Compares the squared distance with moveOffset as given, so a move from (10,10) to (13,14)
     * gives 9+16=25, which counts as beyond only when moveOffset is below 25.
     */
    fun Point.isMovedBeyond(x: Int, y: Int, moveOffset: Int): Boolean {
        val offsetX: Int = this.x - x
        val offsetY: Int = this.y - y
        return offsetX * offsetX + offsetY * offsetY > (moveOffset)
    }

    val edgeMargin by lazy {
        20.dp.px
    }

    override fun initSize() {
        ForegroundService.refreshTitle()
        applyColors(Config.floatTextColor, Config.floatBgColor)
    }

    fun startCapture(rect: Rect) {
        captureRect = rect
        textPicker.hide()
        captureJob?.cancel()
        // The handler is keyed with CoroutineExceptionHandler's own key, so it fills the context's
        // handler slot and receives this job's uncaught failure.
        captureJob = AppScope.launch(Dispatchers.Main + CaptureExceptionHandler(CoroutineExceptionHandler)) {
            captureScreenshot(rect)
        }
    }

    private suspend fun CoroutineScope.captureScreenshot(rect: Rect) {
        // Waits 800 ms when antiScreenshot is on and 200 ms otherwise before taking the capture.
        delay(if(Config.antiScreenshot) 800 else 200)
        val file = OcrCapture
            .captureRect(rect)
        // A failed capture only shows a toast, and nothing is sent for recognition.
        if (file == null) {
            App.showResToast(R.string.capture_screen_failed)
        } else {
            // If a newer startCapture cancelled this job during the capture, it stops here so the
            // stale image is not recognized.
            ensureActive()
            resultWindow.recognizeFile(file)
        }
    }

    /**
     * Reapplies the saved position first, then refreshes the title and colors through initSize.
     */
    fun reload() {
        restorePosition()
        initSize()
    }

    fun restorePosition() = updatePosition(posX, posY)

    /** 在结果窗口中搜索取到的文字 */
    fun submitText(text: String) {
        resultWindow.show()
        resultWindow.search(text)
    }

    /** 关闭取词窗口 */
    fun hideTextPicker() = textPicker.hide()

    /**
     * Touch state lives in local Ref holders shared with the listeners, so each bind starts from
     * fresh values.
     */
    override fun onBind(binding: FMainBinding) {
        val pressedFlag = Ref.BooleanRef()
        val movedFlag = Ref.BooleanRef()
        val downPos: Point = Point(
            0, 0
        )
        val currentPos: Point = Point(
            0, 0
        )
        val touchOffsetX = Ref.IntRef()
        val touchOffsetY = Ref.IntRef()
        val pickStartedFlag = Ref.BooleanRef()

        // A single lazy holder is shared by the pick-start runnable and the touch listener, so
        // both get the same instance, created on first access.
        val controllerLazy = lazy(ControllerFactory)
        val handleStartPick = StartPickRunnable(pickStartedFlag, controllerLazy)
        binding.pickButton.setOnLongClickListener(ServiceLongClickListener.CAPTURE)
        binding.pickButton.setOnClickListener(PickButtonClickListener)
        binding.moveView.setOnLongClickListener(ServiceLongClickListener.HIDE)
        binding.moveView.setOnTouchListener(
            FloatTouchListener(
                handleStartPick, pickStartedFlag, controllerLazy, pressedFlag,
                touchOffsetX, touchOffsetY, movedFlag, downPos, currentPos
            ))
    }

    override fun onHidden() {
        // Only child windows that are currently attached are hidden.
        if (resultWindow.attached) {
            resultWindow.hide()
        }
        if (textPicker.attached) {
            textPicker.hide()
        }
    }

    fun applyColors(textColor: Int?, bgColor: Int?) {
        // Bindings are touched only while attached, so this does nothing before then, and a null
        // color leaves that tint as it is.
        if (!attached) {
            return
        }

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
