/*
 * Diagnostic screen that builds its layout in code: a button that requests a secure-settings
 * permission, above a scrolling text log. Each lifecycle callback appends its name, so the log
 * shows the order of create, start, resume, pause and stop as the permission dialog opens and
 * closes.
 */
package cn.ixsatro.quick_question.ui

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.NestedScrollView

class SwitchScreenCheckActivity : AppCompatActivity() {
    /**
     * The log view is created lazily on first use, which happens in onCreate once the context is
     * ready.
     */
    val logView by lazy {
        TextView(this)
    }

    /**
     * requestPermissions exists from API 23 (M) onward, hence the annotation.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val layout = LinearLayout(this)
        layout.orientation = LinearLayout.VERTICAL
        val button = Button(this)
        button.text = "对话框"
        button.setOnClickListener {
            // No result callback is overridden here, so the request shows its effect only through
            // the lifecycle lines logged around the dialog.
            requestPermissions(arrayOf(Manifest.permission.WRITE_SECURE_SETTINGS), 0)
        }
        layout.addView(button)

        val scrollView = NestedScrollView(this)
        scrollView.addView(logView)
        layout.addView(scrollView)
        setContentView(layout)
        logView.appendLogLine("onCreate")
    }

    override fun onPause() {
        super.onPause()
        logView.appendLogLine("onPause")
    }

    override fun onResume() {
        super.onResume()
        logView.appendLogLine("onResume")
    }

    override fun onStart() {
        super.onStart()
        logView.appendLogLine("onStart")
    }

    override fun onStop() {
        super.onStop()
        logView.appendLogLine("onStop")
    }

    /**
     * A member extension so it can be called on logView. Each entry ends with a newline.
     */
    fun TextView.appendLogLine(text: CharSequence) {
        append(text)
        append("\n")
    }


}
