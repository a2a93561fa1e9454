/*
 * Data for one contributor row; clickAction runs with the clicked view as its receiver.
 */
package app.about

import android.view.View

data class ContributorItem(
    val title: String,
    val desc: CharSequence? = null,
    val avatarRes: Int? = null,
    val clickAction: View.() -> Unit,
)
