/*
 * Builds the about screen on the about-page base activity: a header with the app icon, slogan and
 * version, then one category of clickable rows for contacting the developer, checking for
 * upgrades, reading the disclaimer and resetting the app. Each row is a ContributorItem drawn by
 * ContributorAdapter, which onPostCreate registers after it sets the image loader. The toolbar has
 * a support action that opens the app's store listing when an installed app can handle it. The
 * companion sends each contact menu choice to its own link.
 */
package cn.ixsatro.quick_question.ui

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import android.view.Menu
import android.view.MenuItem
import androidx.annotation.IdRes
import cn.ixsatro.kts.R
import cn.ixsatro.quick_question.BuildConfig
import cn.ixsatro.quick_question.app.App
import cn.ixsatro.quick_question.utils.CheckUpgrade
import com.bumptech.glide.Glide
import com.drakeet.about.AbsAboutActivity
import com.drakeet.about.Category
import com.drakeet.about.ImageLoader
import app.support.AppUtils
import kotlinx.coroutines.Job
import app.about.AboutLinkClickListener
import app.about.ContactMenuAction
import app.about.ContributorAdapter
import app.about.ContributorItem
import app.about.DisclaimerAction
import app.about.ResetClickAction

/**
 * 关于
 */
class AboutActivity : AbsAboutActivity(),
    CheckUpgrade {
    /**
     * CheckUpgrade needs a Context, so the activity returns itself.
     */
    override val context: Context
        get() = this

    /**
     * CheckUpgrade keeps its upgrade coroutine here. It starts as null.
     */
    override var upgradeJob: Job? = null

    override fun onCreateHeader(icon: ImageView, slogan: TextView, version: TextView) {
        icon.setImageResource(applicationInfo.icon)
        slogan.setText(R.string.about_slogan)
        // The version name is shown with a leading v, the same text the upgrade row uses as its
        // subtitle.
        version.text = "v${BuildConfig.VERSION_NAME}"
    }

    override fun onItemsCreated(items: MutableList<Any>) {
        items.add(Category(getString(R.string.app_name)))
        items.add(ContributorItem(getString(R.string.contact_developer), getString(R.string.contact_developer_desc), clickAction = ContactMenuAction(this)))
        // The click is bound as a function reference to a new AboutLinkClickListener, so the row
        // does not keep the listener object.
        items.add(ContributorItem(getString(R.string.check_upgrade), "v${BuildConfig.VERSION_NAME}", clickAction = AboutLinkClickListener(this)::onClick))
        items.add(ContributorItem(getString(R.string.disclaimer), clickAction = DisclaimerAction(this)))
        // ResetClickAction is passed as it stands, without construction, so the same value serves
        // every click.
        items.add(ContributorItem(getString(R.string.reset_app), getString(R.string.reset_app_desc), clickAction = ResetClickAction))
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // If menu is null, no item is added, but true is still returned.
        menu?.add(R.string.support)?.apply {
            // The heart icon is tinted white. The !! throws if the drawable cannot be loaded.
            icon = getDrawable(R.drawable.ic_fluent_heart_24_filled)!!.apply { setTint(Color.WHITE) }
            setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // 支持作者
        if (item.title == getString(R.string.support)) {
            val intent =
                Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // startActivity would throw if no app handled the store link, so the handlers are
            // queried first and a toast is shown when there are none.
            val activities = packageManager.queryIntentActivities(intent, 0)
            if (activities.isNotEmpty()) {
                startActivity(intent)
            } else {
                App.showResToast(R.string.open_app_store_failed)
            }
            return true
        }
        // Any other item is left to the base class.
        return super.onOptionsItemSelected(item)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Setting the loader refreshes the list; the contributor binder is registered afterwards.
        setImageLoader(ImageLoader { imageView, url ->
            Glide.with(this)
                .load(url)
                .into(imageView)
        })
        adapter.register(ContributorItem::class, ContributorAdapter(this))

        // The back arrow is tinted white. It replaces the toolbar's navigation icon only after the
        // base setup in super.onPostCreate has run.
        getDrawable(R.drawable.ic_fluent_arrow_left_24_filled)!!.apply { setTint(Color.WHITE) }
            .let {
                toolbar.navigationIcon = it
            }
    }

    /**
     * 联系人点击
     */
    companion object {
        /**
         * Maps a contact menu item id to a link and ignores ids not listed. Only the chat link's
         * result is checked: a toast appears when openLink returns false.
         */
        fun handleContactClick(
            activity: AboutActivity,
            @IdRes type: Int
        ) {
            when (type) {
                R.id.contact_type_github -> {
                    AppUtils.openLink(activity, "https://www.github.com/sample-developer")
                }
                R.id.contact_type_coolapk -> {
                    AppUtils.openLink(activity, "https://www.coolapk.com/u/1000000")
                }
                R.id.contact_type_qq -> {
                    if (AppUtils.openLink(activity, "mqqwpa://im/chat?chat_type=wpa&uin=10000&version=1")) {
                    } else {
                        App.showResToast(R.string.open_qq_failed)
                    }
                }
            }
        }
    }

}
