package viewbinding

import androidx.databinding.ViewDataBinding
import ui.binding.ViewBindingHost

/**
 * The host's binding, once inflateView has set it.
 */
fun <VDB : ViewDataBinding> ViewBindingHost<VDB>.requireBinding(): VDB = binding
