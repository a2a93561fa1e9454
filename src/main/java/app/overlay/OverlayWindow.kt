/*
 * Base for overlay windows of type TYPE_ACCESSIBILITY_OVERLAY, built on AccessibilityConfig's
 * context with the Theme_App theme. The view is inflated once, the first time show runs or binding
 * is read. show adds the root view at posX/posY, sets attached and then calls initSize. hide
 * removes the view and calls onHidden. Both lock on the window, and updatePosition only moves a
 * view that is attached.
 */
package app.overlay

import android.content.Context
import android.graphics.PixelFormat
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import androidx.databinding.ViewDataBinding
import accessibility.AccessibilityConfig
import cn.ixsatro.kts.R
import cn.ixsatro.quick_question.app.Config
import kotlin.reflect.KClass
import ui.binding.ViewBindingHost
import viewbinding.requireBinding

/**
 * 悬浮窗基类
 */
abstract class OverlayWindow<VB : ViewDataBinding>(
    override val bindingClass: KClass<VB>
) : ViewBindingHost<VB> {

    private var _binding: VB? = null

    /** Reading it inflates the view first, so a window can be set up before it is shown. */
    override var binding: VB
        get() = _binding ?: bindingLazy.value.let { _binding!! }
        set(value) {
            _binding = value
        }

    var posX = 0
    var posY = 0
    val context: Context
        get() = ContextThemeWrapper(AccessibilityConfig.context, R.style.Theme_App)

    override fun getLayoutId(): Int = 0

    /**
     * This is true only between a successful addView and the next hide, and it stops the view from
     * being added twice.
     */
    var attached = false

    /** Looked up on each use, so a reconnected accessibility service's context is the one used. */
    val windowManager: WindowManager
        get() = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

    /**
     * This runs once, and its value is never used; reading it only inflates the view and calls
     * initializeView.
     */
    private val bindingLazy = lazy {
        inflateView(null, LayoutInflater.from(context))
        initializeView()
    }

    // 添加到窗口后调用
    protected abstract fun initSize()

    override fun bindListeners() {
        onBind(requireBinding())
    }

    open fun onBind(binding:VB){ }

    /**
     * Defaults to the stored posX/posY, but updatePosition passes its own coordinates without
     * storing them.
     */
    open fun createLayoutParams(x: Int = posX, y: Int = posY): WindowManager.LayoutParams {
        //初始化布局参数

        val params = WindowManager.LayoutParams()
        params.apply {
            packageName = context.packageName
            width = ViewGroup.LayoutParams.WRAP_CONTENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT

            var flag = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            flag = flag or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL

            if (Config.antiScreenshot) {
                flag = flag or WindowManager.LayoutParams.FLAG_SECURE
            }
            flags = flag

            format = PixelFormat.RGBA_8888
            gravity = Gravity.START or Gravity.TOP
            this.x = x
            this.y = y

            // Android accepts this window type only through a running accessibility service's
            // context.
            type = WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY
        }
        return params
    }

    open fun show() = synchronized(this) {
        bindingLazy.value
        if (!attached) {
            try {
                windowManager.addView(requireBinding().root, createLayoutParams())
                attached = true
                // Runs only once addView has succeeded.
                initSize()
            } catch (e: IllegalStateException) {
                // An IllegalStateException goes through hide, which leaves attached false, while
                // any other failure is only printed.
                hide()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun hide() = synchronized(this) {
        try {
            if (attached) {
                windowManager.removeView(requireBinding().root)
                onHidden()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // This is cleared even when removeView fails, so a later show tries to add the view again.
        attached = false
    }

    open fun onHidden() = Unit

    fun updatePosition(x: Int, y: Int) {
        if (attached) {
            windowManager.updateViewLayout(
                requireBinding().root, createLayoutParams(x, y)
            )
        }
    }
}
