/*
 * Shows a full-screen overlay with one highlighted, clickable box for each entry in items, placed
 * by the entry's x and y and sized by its w and h. initSize rebuilds the boxes from items, so
 * items must be filled before it runs. Tapping a box hides the window and passes that box's text
 * to FloatView.submitText. The floating button hides the picker through FloatView instead.
 * onHidden empties both items and the boxes, so items has to be filled again for each showing.
 */
package app.overlay

import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView
import cn.ixsatro.kts.R
import cn.ixsatro.quick_question.databinding.FTextPickerBinding
import cn.ixsatro.quick_question.model.ScreenTextItem

class TextPickerWindow : OverlayWindow<FTextPickerBinding>(FTextPickerBinding::class) {

    /**
     * Read by initSize and emptied by onHidden; entries added after initSize get no box until
     * initSize runs again.
     */
    val items = ArrayList<ScreenTextItem>()

    override fun createLayoutParams(x: Int, y: Int): WindowManager.LayoutParams {
        return super.createLayoutParams(x, y).apply {
            // MATCH_PARENT makes the picker fill the screen, and layout-in-screen places it
            // across the whole display, ignoring decorations.
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.MATCH_PARENT
            // OR-ing keeps the flags set by the base layout params and only adds the two layout
            // flags.
            flags = flags or
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or
                    WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR

        }
    }

    override fun onHidden() {
        items.clear()
        binding.frameLayout.removeAllViews()
    }

    override fun onBind(binding: FTextPickerBinding) {
        binding.run {
            floatingActionButton.setOnClickListener {
                FloatView.hideTextPicker()
            }
        }
    }

    /**
     * Locks on this window, so two rebuilds cannot interleave their removeAllViews and addView
     * calls.
     */
    @Synchronized
    override fun initSize() {
        with(binding.frameLayout) {
            // Without this, each call would stack a second set of boxes over the old ones.
            removeAllViews()
            items.forEach { item ->
                addView(TextView(this@TextPickerWindow.context).apply {
                    // Sizes and margins are in pixels: an item with x=40, y=100, w=200, h=50 gives
                    // a 200×50 box whose top-left corner is 40 px from the left and 100 px from
                    // the top.
                    layoutParams = FrameLayout.LayoutParams(item.w, item.h).apply {
                        setMargins(item.x, item.y, 0, 0)
                    }
                    setBackgroundResource(R.drawable.bg_screen_text_high_light)
                    setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            // The lambda holds item itself, so its text is still available after
                            // items is cleared.
                            hide()
                            FloatView.submitText(item.text)
                        }
                    })
                })
            }
        }
    }

}
