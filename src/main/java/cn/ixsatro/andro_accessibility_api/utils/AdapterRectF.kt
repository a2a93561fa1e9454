/*
 * Rectangle that rescales coordinates on set: x values scale by targetWidth/sourceWidth, y by
 * targetHeight/sourceHeight, e.g. source width 1080, target 720 maps left 540 to 360.
 */
package cn.ixsatro.andro_accessibility_api.utils

import android.graphics.RectF
import screen.ScaleFactors

class AdapterRectF : RectF() {
    override fun set(left: Float, top: Float, right: Float, bottom: Float) {
        super.set(
            left / ScaleFactors.sourceWidth * ScaleFactors.targetWidth,
            top / ScaleFactors.sourceHeight * ScaleFactors.targetHeight,
            right / ScaleFactors.sourceWidth * ScaleFactors.targetWidth,
            bottom / ScaleFactors.sourceHeight * ScaleFactors.targetHeight,
        )
    }
}
