/*
 * Wraps all of an activity's content in the inflated activity_scaffold layout. onCreate adds the
 * view from inflateView to rootView and installs rootView as the real content view. It then calls
 * initializeView. Every setContentView overload adds into rootView rather than replacing it.
 */
package cn.talririx.android.scaffold.ui.base

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import cn.talririx.android.scaffold.R
import kotlin.reflect.KClass
import ui.binding.ViewBindingHost

abstract class ScaffoldActivity<VDB : ViewDataBinding>(vdbClass: KClass<VDB>)
    : TextSizeableActivity(), ViewBindingHost<VDB> {
    private lateinit var _binding: VDB
    override val bindingClass: KClass<VDB> = vdbClass

    override var binding: VDB
        get() = _binding
        set(value) {
            _binding = value
        }
    override fun getLayoutId(): Int = 0   //ViewBindingHost 的方法
    /**
     * Returning false turns off the font scaling in TextSizeableActivity for this activity.
     */
    override fun isEnabled(): Boolean = false  //SettingsHost 的方法

    open val showTitle = true
    open val hasBackButton = true
    open val toolbarLayoutId = R.layout.toolbar_center_title
    open val contentLayoutId = 0

    /**
     * Lazy, so it is inflated on first access, when layoutInflater is usable.
     */
    val rootView by lazy {
        layoutInflater.inflate(R.layout.activity_scaffold, null) as ViewGroup
    }

    /** 控制 onBackPressed 中是否先启动父 Activity */
    open var navigateUpOnBack = true

    override fun onBackPressed() {
        // If a parent activity is declared, it is started before finishing, but only when
        // navigateUpOnBack is true.
        if (navigateUpOnBack) parentActivityIntent?.let {
            startActivity(it)
        }
        super.onBackPressed()
    }

    /** 加载控件 */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        inflateView(rootView, layoutInflater)?.let {
            rootView.addView(it)
        }

        // super is required here because this class's own setContentView would add rootView into
        // itself.
        super.setContentView(rootView)

        initializeView()
    }

    override fun setContentView(view: View) = rootView.addView(view).let {}

    /** 设置布局 */
    override fun setContentView(layoutResID: Int) = layoutInflater.inflate(layoutResID, rootView, true).let {}
    override fun setContentView(view: View, params: ViewGroup.LayoutParams?) = rootView.addView(view, params).let {}
}
