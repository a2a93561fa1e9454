/*
 * Binds ContributorItem data into the about library's contributor view holder for a multitype
 * list. Each holder inflates the contributor layout. Binding fills in the name, description and
 * avatar, then attaches a click listener.
 */
package app.about

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.drakeet.multitype.ItemViewBinder
import cn.ixsatro.kts.R
import com.drakeet.about.AbsAboutActivity
import com.drakeet.about.ContributorViewBinder

class ContributorAdapter(private val act: AbsAboutActivity) :
        ItemViewBinder<ContributorItem, ContributorViewBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ContributorViewBinder.ViewHolder {
        // The holder gets the activity along with the inflated row, and the row is not attached to
        // the parent here.
        return ContributorViewBinder.ViewHolder(
                inflater.inflate(
                        R.layout.about_page_item_contributor, parent, false
                ),
                act
        )
    }

    override fun onBindViewHolder(holder: ContributorViewBinder.ViewHolder, item: ContributorItem) {
        holder.name.text = item.title
        holder.desc.text = item.desc
        // A null, empty or whitespace-only description hides the line.
        holder.desc.visibility = if (item.desc.isNullOrBlank()) View.GONE else View.VISIBLE
        if (item.avatarRes != null) {
            holder.avatar.visibility = View.VISIBLE
            holder.avatar.setImageResource(item.avatarRes)
        } else {
            holder.avatar.visibility = View.GONE
        }

        // A fresh listener is set on every bind, so a recycled row runs its current item's action.
        holder.itemView.setOnClickListener(ClickActionListener(item))
    }
}
