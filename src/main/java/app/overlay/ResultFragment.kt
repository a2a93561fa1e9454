/*
 * Hosts the search result overlay: it keeps four SearchBase engines keyed 0 to 3, wires the
 * toolbar buttons, input field and drag bar in onBind, and applies colors and height in initSize.
 * A query from the input field or from recognizeFile passes an activation gate, shows a
 * placeholder, then goes to the current engine. That engine renders into resultContainer and
 * reports its query text back through queryCallback. switchSearchEngine must run before any search
 * so the chosen engine has its container and callback, and onBind does this with the saved engine.
 * Keyboard height lives in Config and is shared by the drag bar and adjustKeyboardHeight.
 */
package app.overlay

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.util.SparseArray
import android.view.MotionEvent
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import androidx.core.util.set
import cn.ixsatro.kts.R
import cn.ixsatro.quick_question.BuildConfig
import cn.ixsatro.quick_question.app.App
import cn.ixsatro.quick_question.app.Config
import cn.ixsatro.quick_question.databinding.FResultBinding
import cn.ixsatro.smartkey.get
import questionsearch.ChaoXingSearch
import questionsearch.PandaSearch
import questionsearch.QuestionSearch
import questionsearch.SearchBase
import questionsearch.XxyQuestionBank
import java.io.File
import unnamed.ResultClickListener
import unnamed.SearchEngineClickListener
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ResultFragment : OverlayWindow<FResultBinding>(FResultBinding::class) {
    @JvmField
    val viewModels = SparseArray<SearchBase>().also {
        it[0] = PandaSearch()
        it[1] = XxyQuestionBank()
        it[2] = ChaoXingSearch()
        it[3] = QuestionSearch()
    }
    /**
     * Falls back to engine 0 when the saved index has no entry, for example when
     * Config.searchEngine is 7.
     */
    var currentViewModel: SearchBase = viewModels[Config.searchEngine]
        ?: viewModels[0]

    init {
        posX = 0
        posY = 99999999
    }

    override fun createLayoutParams(x: Int, y: Int): WindowManager.LayoutParams {
        return super.createLayoutParams(x, y).also {
            // The assignment replaces the superclass flags; FLAG_NOT_TOUCH_MODAL lets touches
            // outside the window reach what lies below, and FLAG_SECURE is added only when
            // antiScreenshot is on.
            it.flags = (if (Config.antiScreenshot)
                WindowManager.LayoutParams.FLAG_SECURE else 0) or
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
            it.width = WindowManager.LayoutParams.MATCH_PARENT
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onBind(binding: FResultBinding) {
        // Runs before the listeners are set so the saved engine is bound to resultContainer
        // without showing a tip.
        switchSearchEngine(Config.searchEngine, false)
        val longClickListener = ContentDescriptionLongClickListener(this)
        binding.apply {
            closeButton.apply {
                setOnLongClickListener(longClickListener)
                setOnClickListener(SearchEngineClickListener(0, this@ResultFragment))
            }
            copyButton.apply {
                setOnLongClickListener(longClickListener)
                setOnClickListener(ResultClickListener(0, this@ResultFragment, binding))
            }
            switchSearchEngineButton.apply {
                setOnLongClickListener(longClickListener)
                setOnClickListener(SearchEngineClickListener(1, this@ResultFragment))
            }
            // Only the keyboard search action is consumed; null text skips the search, and other
            // actions fall through to default handling.
            inputEdit.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    inputEdit.text?.toString()?.also(::search)
                    true
                } else false
            }
            searchButton.apply {
                setOnLongClickListener(longClickListener)
                setOnClickListener(ResultClickListener(1, this@ResultFragment, binding))
            }
            binding.ocrButton.apply {
                setOnLongClickListener(longClickListener)
                setOnClickListener(RestoreRectClickListener)
            }
            showQuestionCheck.apply {
                isChecked = Config.displayQuestionWithResult
                setOnLongClickListener(longClickListener)
                setOnCheckedChangeListener(QuestionDisplayToggleListener(this@ResultFragment))
            }

            binding.rootLayout.backPressedCallback = ResetAction(this@ResultFragment)
            var mLastPosY = 0f
            binding.slideBar.setOnTouchListener { _, event ->
                if (Interrupter.hasAction) return@setOnTouchListener false
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        mLastPosY = event.rawY.toFloat()
                    }
                    MotionEvent.ACTION_UP -> {
                        mLastPosY = 0F
                    }
                    MotionEvent.ACTION_MOVE -> {
                        val y = event.rawY.toFloat()
                        // Dragging up gives a negative delta, which raises the height: last 500,
                        // now 480, dh is -20, so keyBoardHeight grows by 20.
                        val dh = y - mLastPosY
                        if (dh == 0f) return@setOnTouchListener true
                        mLastPosY = y
                        Config.keyBoardHeight -= dh.toInt()
                        adjustKeyboardHeight()
                    }
                }
                true
            }
        }
    }

    private var tipJob: Job? = null
    override fun initSize() {
        adjustKeyboardHeight()
        // has_tip defaults to true and is cleared before the tip shows, so the hint appears only
        // on the first sizing.
        val hasTip = Config.get<Boolean>("has_tip", defaultValue = true)
        if (hasTip) {
            Config["has_tip"] = false
            val tip = context.getString(R.string.click_icon_button_to_show_tips)
            showTip(tip)
        }

        binding.root.setBackgroundColor(Config.floatBgColor)
        binding.inputEdit.apply {
            setTextColor(Config.floatTextColor)
            // Keeps the RGB of the text color and replaces its alpha with 0x7f, giving a
            // half-transparent hint.
            setHintTextColor(Config.floatTextColor and 0x00ffffff or 0x7f000000)
        }
        binding.tipView.setTextColor(Config.floatTextColor)
        ColorStateList.valueOf(Config.floatTextColor).also {
            binding.closeButton.imageTintList = it
            binding.copyButton.imageTintList = it
            binding.searchButton.imageTintList = it
            binding.ocrButton.imageTintList = it
            binding.switchSearchEngineButton.imageTintList = it
            binding.showQuestionCheck.buttonTintList = it
        }
    }

    private var searchJob: Job? = null

    fun search(text: String) {
        binding.text = text
        // Blank text still updates the shown query but starts no search.
        if (text.isBlank()) return
        // ChaoXingSearch, debug builds and an active Config.activeInfo pass through empty
        // branches; every other case shows the inactivated hint and stops.
        when {
            currentViewModel is ChaoXingSearch -> {
            }
            BuildConfig.BUILD_TYPE == "debug" -> {
            }
            Config.activeInfo?.isActive == true -> {
            }
            else -> {
                showResult(App.getString(R.string.inactivated_hint))
                return
            }
        }
        showResult("Searching...")
        // The previous job is cancelled so only the latest query's job stays active.
        searchJob?.cancel()
        // An exception from the engine is printed and shown as the result text.
        searchJob = GlobalScope.launch(CoroutineExceptionHandler { _, t ->
            t.printStackTrace()
            showResult(t.toString())
        }) {
            currentViewModel.search(text)
        }
    }

    suspend fun recognizeFile(file: File) {
        when {
            currentViewModel is ChaoXingSearch -> {
            }
            BuildConfig.BUILD_TYPE == "debug" -> {
            }
            Config.activeInfo?.isActive == true -> {
            }
            else -> {
                showResult(App.getString(R.string.inactivated_hint))
                return
            }
        }
        // Only the placeholder is posted on Main; recognizeImage runs in the caller's coroutine
        // context.
        withContext(Dispatchers.Main) {
            showResult("Searching...")
        }
        currentViewModel.recognizeImage(file)
    }

    fun adjustKeyboardHeight() {
        // Clamps negative heights, such as after dragging far down, so Config never keeps a value
        // below zero.
        if (Config.keyBoardHeight < 0) {
            Config.keyBoardHeight = 0
        }
        binding.resultContainer.also {
            // Layout params are reassigned only when the height changes, which avoids a relayout
            // on move events that leave the height the same.
            if (it.height != Config.keyBoardHeight) {
                it.layoutParams = it.layoutParams.apply {
                    height = Config.keyBoardHeight
                }
            }
        }
    }

    fun switchSearchEngine(engine: Int, announce: Boolean) {
        currentViewModel = viewModels[engine] ?: viewModels[0]
        // Each switch rebinds the shared container and callback, so the new engine renders here
        // and its queries update binding.text.
        currentViewModel.container = binding.resultContainer
        currentViewModel.queryCallback = {
            binding.text = it
        }
        if (announce) {
            val msg = App.getString(R.string.switch_to_s, currentViewModel.name)
            showTip(msg)
        }
    }

    fun close() {
        currentViewModel.destroy()
        hide()
    }

    /**
     * Clears the query, the engine's stored result and the rendered views, while leaving the same
     * engine selected.
     */
    fun reset() {
        binding.text = ""
        currentViewModel.result = null
        binding.resultContainer.removeAllViews()
    }

    fun showResult(result: String) {
        // Makes the window visible first if it is not attached, so a search started while hidden
        // still shows.
        if (!attached) {
            show()
        }
        currentViewModel.postResult(result)
    }

    fun showTip(msg: String) {
        // A newer tip cancels the pending clear so an older timer cannot blank it early; each tip
        // is cleared on Main after 3000 ms.
        tipJob?.cancel()
        binding.tipView.apply {
            text = msg
        }
        tipJob = GlobalScope.launch {
            delay(3000)
            withContext(Dispatchers.Main) {
                binding.tipView.text = ""
            }
        }
    }
}
