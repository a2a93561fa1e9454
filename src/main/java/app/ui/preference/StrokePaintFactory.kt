/*
 * Creates a new anti-aliased Paint that draws outlines only, once per call.
 */
package app.ui.preference

import android.graphics.Paint

object StrokePaintFactory : () -> Paint{
        override fun invoke(): Paint {
            return Paint(Paint.ANTI_ALIAS_FLAG).apply {
                style = Paint.Style.STROKE
            }
        }

    }
