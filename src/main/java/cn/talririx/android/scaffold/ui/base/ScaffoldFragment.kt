/*
 * Base fragment that builds its view through inflateView and runs initializeView once that view
 * exists. Subclasses can replace createBindingView and hook releaseBinding when the view is
 * destroyed.
 */
package cn.talririx.android.scaffold.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import kotlin.reflect.KClass
import ui.binding.ViewBindingHost

abstract class ScaffoldFragment<VDB : ViewDataBinding>() : Fragment(), ViewBindingHost<VDB> {
    private lateinit var _binding: VDB

    override var binding: VDB
        get() = _binding
        set(value) {
            _binding = value
        }
    override val bindingClass: KClass<VDB>? get() = null
    override fun getLayoutId(): Int = 0

    /** 加载控件 */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            createBindingView(container, layoutInflater)
    /**
     * The let returns the inflated view unchanged. A null result leaves the fragment without a
     * view.
     */
    open protected fun createBindingView(group: ViewGroup?, inflater: LayoutInflater): View? = inflateView(group, inflater).let { it }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after onCreateView has returned, so views from inflateView are in place when
        // initializeView runs.
        initBinding()
    }
    protected fun initBinding() {
        initializeView()
    }

    /** 回收绑定的资源 */
    override fun onDestroyView() {
        super.onDestroyView()
        releaseBinding()
    }
    /**
     * Does nothing by default. It is called on each onDestroyView, while the fragment itself may
     * outlive its view.
     */
    open protected fun releaseBinding() = Unit
}
