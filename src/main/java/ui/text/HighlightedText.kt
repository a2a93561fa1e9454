/*
 * Wraps text in a SpannableStringBuilder and, when requested, colors or underlines the first
 * occurrence of highlight, using spans that do not grow when text is inserted at their edges.
 */
package ui.text

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan

class HighlightedText

constructor(
    @JvmField val text: String,
    highlight: String = text,
    color: Int? = null,
    strokeColor: Int? = null,
    underline: Boolean = false,
    strokeWidth: Int? = null,
    callback: ((Any?) -> Unit)? = null
) {

    @JvmField
    var builder : SpannableStringBuilder = SpannableStringBuilder(text)

    @JvmField
    val start: Int = text.indexOf(highlight)

    // The end is exclusive: for text "say hi" and highlight "hi", start is 4 and end is 6.
    @JvmField
    val end: Int = start + highlight.length

    init {
        color?.let { builder.setSpan(ForegroundColorSpan(it), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
        if (underline) builder.setSpan(UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
