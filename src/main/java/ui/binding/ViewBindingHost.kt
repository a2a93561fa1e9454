package ui.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import kotlin.reflect.KClass

interface ViewBindingHost<VDB : ViewDataBinding> {

    val layoutId: Int

    val vdbCls: KClass<VDB>

    /**
     * Set only when reflective inflation succeeds; binding casts it, so reading binding before
     * then fails.
     */
    var dataBinding: ViewDataBinding?

    val binding: VDB
        get() = dataBinding as VDB

    fun inflateView(
        parent: ViewGroup,
        inflater: LayoutInflater
    ): View? {
        // Plain layout inflation, used only when the binding class can't be inflated reflectively
        val inflateView by lazy {
            if (layoutId != 0) {
                return@lazy inflater.inflate(layoutId, parent, false)
            }
            null
        }
        try {
            // Looks up the generated static inflate(LayoutInflater, ViewGroup, boolean) method.
            val bindingMethod = this.vdbCls.java.getDeclaredMethod(
                "inflate",
                LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType
            )
            // attachToParent is false, so the caller must add the returned view.
            val inflatedBinding = bindingMethod.invoke(null, inflater, parent, false)
            this.dataBinding = inflatedBinding as VDB
            return this.dataBinding!!.root
        } catch (error: Throwable) {
            // Any failure falls back to inflating layoutId, or null when layoutId is 0.
            return inflateView
        }

    }

    /**
     * The hooks run in this fixed order and do nothing unless overridden.
     */
    fun initializeView() {
        prepare()
        bindListeners()
        release()
    }

    fun prepare() {}

    fun bindListeners() {}

    fun release() {}
}
