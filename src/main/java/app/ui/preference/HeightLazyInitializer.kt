/*
 * Returns the input method manager from the held context on each call, so it can back a lazy
 * value.
 */
package app.ui.preference

import android.content.Context
import android.view.inputmethod.InputMethodManager

class HeightLazyInitializer(private val context: Context) : () -> InputMethodManager {
    override fun invoke(): InputMethodManager {
        return context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    }
}
