/*
 * Inflates list items through DataBinding where the layout allows it and keeps each binding in its
 * item view's tag. Layouts without a binding fall back to plain inflation. The adapter reads the
 * binding back from the tag in convert.
 */
package cn.talririx.android.scaffold.ui.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import cn.talririx.android.scaffold.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.util.getItemView
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 配合DataBinding以及真正视图复用的BaseAdapter.
 * binding保存在item view的tag中。
 */
open class BaseBindAdapter<T>(layoutResId: Int = View.NO_ID) : BaseQuickAdapter<T, BaseViewHolder>(layoutResId) {
    override fun convert(holder: BaseViewHolder, item: T) {
        holder.binding?.also {
            // Setting variable 0 to null and executing pending bindings right away clears the old
            // item's values before the view holder is reused.
            it.setVariable(0, null) // 0 即 BR._all
            it.executePendingBindings()
        }
    }

    open fun getItemView(layoutResId: Int, parent: ViewGroup): View =
            DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context), layoutResId, parent, false)?.run {
                // The binding is stored on the root view so the binding getter can find it from
                // holder.itemView.
                root.also { it.setTag(R.id.BaseQuickAdapter_databinding_support, this) }
            } ?: parent.getItemView(layoutResId)

    override fun createBaseViewHolder(parent: ViewGroup, layoutResId: Int) = createBaseViewHolder(getItemView(layoutResId, parent))

    /**
     * This is null for views from the plain-inflation fallback, so convert skips them.
     */
    private val BaseViewHolder.binding get() = this.itemView.getTag(R.id.BaseQuickAdapter_databinding_support) as ViewDataBinding?

    class BindViewHolder(view: View) : BaseViewHolder(view)
}
