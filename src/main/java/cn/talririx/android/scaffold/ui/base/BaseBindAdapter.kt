package cn.talririx.android.scaffold.ui.base

import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import cn.talririx.android.scaffold.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * 配合DataBinding以及真正视图复用的BaseAdapter.
 * binding保存在item view的tag中。
 */
open class BaseBindAdapter<T>(layoutResId: Int = View.NO_ID) : BaseQuickAdapter<T, BaseViewHolder>(layoutResId) {
    override fun convert(baseViewHolder: BaseViewHolder, item: T) {
        (baseViewHolder as BindViewHolder).binding.also {
            it.setVariable(0, null) // 0 即 BR._all
            it.executePendingBindings()
        }
    }

    /**
     * Layouts without data binding fall back to a plain view with no binding tag.
     */
    override fun getItemView(layoutResId: Int, parent: ViewGroup): View =
            DataBindingUtil.inflate<ViewDataBinding>(mLayoutInflater, layoutResId, parent, false)?.run {
                root.also { it.setTag(R.id.BaseQuickAdapter_databinding_support, this) }
            } ?: super.getItemView(layoutResId, parent)

    /**
     * Reads the binding that getItemView stored under this tag id.
     */
    private val BindViewHolder.binding get() = this.itemView.getTag(R.id.BaseQuickAdapter_databinding_support) as ViewDataBinding

    class BindViewHolder protected constructor() : BaseViewHolder(null)
}
