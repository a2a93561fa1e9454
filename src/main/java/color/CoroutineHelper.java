package color;

import android.content.Context;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.resources.MaterialAttributes;

/**
 * 颜色辅助方法，交给 Material Components 处理
 */
public final class CoroutineHelper {
    public static boolean resolveBoolean(@NonNull Context context, @AttrRes int attr, boolean defaultValue) {
        return MaterialAttributes.resolveBoolean(context, attr, defaultValue);
    }

    @ColorInt
    public static int resolveColor(@NonNull Context context, @AttrRes int attr, @ColorInt int defaultValue) {
        return MaterialColors.getColor(context, attr, defaultValue);
    }

    @ColorInt
    public static int compositeColors(@ColorInt int background, @ColorInt int overlay, float overlayAlpha) {
        return MaterialColors.layer(background, overlay, overlayAlpha);
    }
}
