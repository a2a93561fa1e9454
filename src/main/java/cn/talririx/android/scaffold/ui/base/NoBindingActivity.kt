package cn.talririx.android.scaffold.ui.base

import androidx.databinding.ViewDataBinding

/**
 * 不指定具体Binding类型的Activity
 */
abstract class NoBindingActivity : ScaffoldActivity<ViewDataBinding>(ViewDataBinding::class)
