/*
 * Inflates a host's view by reflectively calling its binding class's static
 * inflate(LayoutInflater, ViewGroup, boolean), storing the result in binding and returning its
 * root. Any Throwable, including a null bindingClass, sends control to the layout-id inflation,
 * which yields null when getLayoutId is 0. initializeView runs prepare, bindListeners and release
 * in that order, and each is a no-op by default.
 */
package ui.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import kotlin.reflect.KClass

interface ViewBindingHost<VDB : ViewDataBinding> {

    fun getLayoutId(): Int

    val bindingClass: KClass<VDB>?

    /**
     * Set only when reflective inflation succeeds, so reading it before then fails.
     */
    var binding: VDB

    fun inflateView(
        parent: ViewGroup?,
        inflater: LayoutInflater
    ): View? {
        // Plain layout inflation, used only when the binding class can't be inflated reflectively
        val inflateView by lazy {
            if (getLayoutId() != 0) {
                return@lazy inflater.inflate(getLayoutId(), parent, false)
            }
            null
        }
        try {
            val bindingMethod = this.bindingClass!!.java.getDeclaredMethod(
                "inflate",
                LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType
            )
            // The receiver is null because inflate is static.
            val inflatedBinding = bindingMethod.invoke(null, inflater, parent, false)
            this.binding = inflatedBinding as VDB
            return this.binding.root
        } catch (error: Throwable) {
            return inflateView
        }

    }

    fun initializeView() {
        prepare()
        bindListeners()
        release()
    }

    fun prepare() {}

    fun bindListeners() {}

    fun release() {}
}
