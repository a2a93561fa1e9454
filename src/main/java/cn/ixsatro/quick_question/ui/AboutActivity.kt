package cn.ixsatro.quick_question.ui

import aboutpage.ImageCallback
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.annotation.IdRes
import cn.ixsatro.kts.R
import cn.ixsatro.quick_question.app.App
import cn.ixsatro.quick_question.utils.CheckUpgrade
import com.drakeet.about.AbsAboutActivity
import app.support.AppUtils
import c.CoroutineJob
import request.ImageLoader
import app.about.ContributorAdapter
import app.about.ContributorItem

/**
 * 关于
 */
class AboutActivity : AbsAboutActivity(),
    CheckUpgrade {
    /**
     * CheckUpgrade reads its context from here, so it always gets this activity.
     */
    override val context: Context
        get() = this

    override var upgradeCallback: CoroutineJob? = null

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menu?.add(R.string.support)?.apply {
            // The !! throws if the drawable cannot be loaded; the icon is tinted white.
            icon = getDrawable(R.drawable.ic_fluent_heart_24_filled)!!.apply { setTint(Color.WHITE) }
            setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        }
        return true
    }

    /**
     * The support item is added without an id, so it is matched by its title; renaming
     * R.string.support or giving another item the same title changes which item this branch
     * handles.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // 支持作者
        if (item.title == getString(R.string.support)) {
            val intent =
                Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            val packageManager = packageManager
            val activities = packageManager.queryIntentActivities(intent, 0)
            if (activities.isNotEmpty()) {
                startActivity(intent)
            } else {
                App.toast(R.string.open_app_store_failed)
            }
            // Returning true consumes the click whether or not the store opened.
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        imageLoader = ImageCallback { imageView, url ->
            ImageLoader.getRetriever(this)
                .get(this)
                .load(url)
                .into(imageView)
        }
        // The adapter is refreshed only when initialized is set; the contributor binder is
        // registered afterwards in both cases.
        if (initialized)
            adapter.notifyDataSetChanged()
        adapter.register(ContributorItem::class, ContributorAdapter(this))

        getDrawable(R.drawable.ic_fluent_arrow_left_24_filled)!!.apply { setTint(Color.WHITE) }
            .let {
                toolbar.navigationIcon = it
            }
    }

    /**
     * 联系人点击
     */
    companion object {
        fun handleContactClick(
            activity: AboutActivity,
            @IdRes type: Int
        ) {
            // Any other id is ignored silently.
            when (type) {
                R.id.contact_type_github -> {
                    AppUtils.openLink(activity, "https://www.github.com/sample-developer")
                }
                R.id.contact_type_coolapk -> {
                    AppUtils.openLink(activity, "https://www.coolapk.com/u/1000000")
                }
                R.id.contact_type_qq -> {
                    // openLink reports whether the link could be opened; on false a toast is
                    // shown.
                    if (AppUtils.openLink(activity, "mqqwpa://im/chat?chat_type=wpa&uin=10000&version=1")) {
                    } else {
                        App.toast(R.string.open_qq_failed)
                    }
                }
            }
        }
    }

}
