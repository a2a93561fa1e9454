/*
 * Sizes a Material BadgeDrawable to a view's drawing rectangle, lets the drawable recompute its
 * badge position against that view and the optional anchor frame, then asks it to redraw; a null
 * view is rejected with IllegalArgumentException.
 */
package ui.badge;

import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.google.android.material.badge.BadgeDrawable;

/**
 * Helper class for attaching a BadgeDrawable to a parent.
 * 将BadgeDrawable附加到父项的辅助类。
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class BadgeAttacher {

    public static void attachBadge(
            @NonNull BadgeDrawable drawable,
            @NonNull View view,
            @Nullable FrameLayout badgeAnchor) {
        Rect rect = new Rect();
        if (view == null) {
            throw new IllegalArgumentException("Trying to reference null badgeParent");
        }

        view.getDrawingRect(rect);
        drawable.setBounds(rect);
        drawable.updateBadgeCoordinates(view, badgeAnchor);
        // Bounds and coordinates have just changed, so a redraw is requested through the
        // drawable's callback.
        drawable.invalidateSelf();
    }
}
