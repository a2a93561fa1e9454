/*
 * Turns each string in answers into one ViewPager page, a QuestionView built from that string and
 * its position.
 */
package cn.ixsatro.quick_question.ui.adapter

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import app.question.QuestionView

/**
 * 搜索结果pager adapter
 */
class WebPagerAdapter(private val answers: List<String>) : PagerAdapter() {

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        // instantiateItem returns the view itself as the page key, so a page matches only its own
        // view.
        return obj == view
    }

    override fun getCount(): Int {
        return answers.size
    }

    override fun instantiateItem(parent: ViewGroup, position: Int): Any {
        val url = answers[position]
        val v = QuestionView(url, position, parent.context)
        parent.addView(v)
        return v
    }

    override fun destroyItem(parent: ViewGroup, position: Int, obj: Any) {
        if (obj is View) {
            parent.removeView(obj)
        }
    }
}
