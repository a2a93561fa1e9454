/*
 * Builds and shows a help dialog with a scrollable custom layout and a close button, loading two
 * images into it with Glide. The dialog is returned after show has been called.
 */
package app.help

import android.content.Context
import android.widget.ImageView
import cn.ixsatro.kts.R
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.bumptech.glide.Glide

object HelpDialog {
    @JvmStatic
    fun createHelpDialog(context: Context): MaterialDialog {
        return MaterialDialog(context, MaterialDialog.DEFAULT_BEHAVIOR).apply {
            title(R.string.help)
            customView(R.layout.dialog_help, scrollable = true)
            // Each image view is filled only when it is present in the inflated layout.
            findViewById<ImageView>(R.id.help_img_1)?.let {
                Glide.with(it)
                        .load(R.drawable.demo_ocr)
                        .into(it)
            }
            findViewById<ImageView>(R.id.help_img_2)?.let {
                // The second image loads from the network; the local drawable is shown while it
                // loads and if loading fails.
                Glide.with(it)
                        .load("https://s1.ax1x.com/2020/07/15/UwCKhV.gif")
                        .placeholder(R.drawable.demo_text_pick)
                        .error(R.drawable.demo_text_pick)
                        .into(it)
            }
            positiveButton(R.string.close)
            show()
        }
    }
}
