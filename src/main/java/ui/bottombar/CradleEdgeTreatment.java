/*
 * Draws an edge with a circular cradle cut into it around a floating button, joined to the
 * straight edge by rounded corners. Fields are public and read on each path build, and
 * interpolation scales the cut: at 0 the edge stays straight, at 1 the full cradle appears.
 */
package ui.bottombar;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

import com.google.android.material.math.MathUtils;
import com.google.android.material.shape.EdgeTreatment;
import com.google.android.material.shape.ShapePath;

public class CradleEdgeTreatment extends EdgeTreatment implements Cloneable {
    public float roundedCornerRadius;
    public float fabMargin;
    public float cradleVerticalOffset;
    /**
     * Zero means no button, so the edge is drawn straight.
     */
    public float fabDiameter;
    /**
     * Shifts the cradle centre away from the centre passed to getEdgePath.
     */
    public float horizontalOffset;

    public CradleEdgeTreatment(
        float fabMargin, float roundedCornerRadius, float cradleVerticalOffset) {
        this.fabMargin = fabMargin;
        this.roundedCornerRadius = roundedCornerRadius;
        setCradleVerticalOffset(cradleVerticalOffset);
        this.horizontalOffset = 0.0F;
    }

    public void setCradleVerticalOffset(@FloatRange(from = 0.0) float cradleVerticalOffset) {
        if (cradleVerticalOffset < 0.0F) {
            throw new IllegalArgumentException("cradleVerticalOffset must be positive.");
        } else {
            this.cradleVerticalOffset = cradleVerticalOffset;
        }
    }

    @Override
    public void getEdgePath(
        float length,
        float center,
        float interpolation,
        @NonNull ShapePath shapePath) {
        if (fabDiameter == 0.0F) {
            shapePath.lineTo(length, 0.0F);
        } else {
            // Cradle radius is half the diameter plus margin, e.g. margin 5 and diameter 50 give
            // 30.
            float cradleRadius = (fabMargin * 2.0F + fabDiameter) / 2.0F;
            float roundedCorner = interpolation * roundedCornerRadius; // 过渡圆角
            float cradleCenterOffset = center + horizontalOffset;
            float verticalOffset = cradleVerticalOffset * interpolation;
            // At interpolation 0 this equals cradleRadius, so the ratio below is 1 and the edge
            // stays straight.
            float verticalOffset2 = verticalOffset + MathUtils.lerp(cradleRadius, 0.0F, interpolation);
            if (verticalOffset2 / cradleRadius >= 1.0F) {
                // The cradle lies fully below the edge, so the edge stays straight.
                shapePath.lineTo(length, 0.0F);
            } else {
                float distance = verticalOffset2 + roundedCorner;
                float radius = cradleRadius + roundedCorner;
                // Corner circles sit roundedCorner below the edge and touch the cradle circle, so
                // centres are radius apart and distance apart vertically; pt is their horizontal
                // gap, e.g. radius 38 and distance 8 give about 37.15.
                float pt = (float) Math.sqrt(radius * radius - distance * distance);
                float l1 = cradleCenterOffset - pt;
                float r1 = cradleCenterOffset + pt;
                // du is the corner arc's sweep up to the touching point, about 77.85 in that
                // example, and dv about 12.15.
                float du = (float) Math.toDegrees(Math.atan(pt / distance));
                float dv = 90.0F - du;

                // Left rounded corner, cradle arc, right rounded corner.
                shapePath.lineTo(l1, 0.0F);
                shapePath.addArc(l1 - roundedCorner, 0.0F, l1 + roundedCorner, roundedCorner * 2.0F, 270.0F, du);
                // The negative sweep runs from the left touching point through the bottom of the
                // cradle circle to the right one, e.g. from 167.85 to 12.15.
                shapePath.addArc(
                    cradleCenterOffset - cradleRadius,
                    -cradleRadius - verticalOffset2,
                    cradleCenterOffset + cradleRadius,
                    cradleRadius - verticalOffset2,
                    180.0F-dv,
                    2 * dv - 180);
                shapePath.addArc(r1 - roundedCorner, 0.0F, r1 + roundedCorner, roundedCorner * 2.0F, 270.0F - du, du);
                shapePath.lineTo(length, 0.0F);
            }
        }
    }
}
