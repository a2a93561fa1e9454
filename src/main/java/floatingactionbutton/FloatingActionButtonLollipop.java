package floatingactionbutton;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.util.Preconditions;

import com.google.android.material.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.shape.MaterialShapeDrawable;

import java.util.ArrayList;

import ripple.RippleUtils;
import shadowdelegate.ShadowViewDelegate;
import shape.ShapeAppearanceModel;

@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
public class FloatingActionButtonLollipop extends FloatingActionButtonImpl {

    public FloatingActionButtonLollipop(FloatingActionButton view,
                                        ShadowViewDelegate shadowViewDelegate) {
        super(view, shadowViewDelegate);
    }

    @NonNull
    public final Animator createElevationAnimator(final float elevation, final float translationZ) {
        final AnimatorSet set = new AnimatorSet();
        set.play(ObjectAnimator.ofFloat(view, "elevation", elevation).setDuration(0))
                .with(ObjectAnimator.ofFloat(view, View.TRANSLATION_Z, translationZ).setDuration(100));
        set.setInterpolator(FAST_OUT_SLOW_IN_INTERPOLATOR);
        return set;
    }

    @Override
    public float getElevation() {
        return view.getElevation();
    }

    @Override
    public void getPadding(@NonNull Rect rect) {
        if (shadowViewDelegate
                .isCompatPaddingEnabled()) {
            super.getPadding(rect);
        } else if (!isOrWillBeHidden()) {
            final int minPadding = (maxImageSize - view.getSizeDimension()) / 2;
            rect.set(minPadding, minPadding, minPadding, minPadding);
        } else {
            rect.set(0, 0, 0, 0);
        }
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void updateBackground(ColorStateList backgroundTint, @Nullable PorterDuff.Mode backgroundTintMode,
                          ColorStateList rippleColor, int borderWidth) {
        ShapeAppearanceModel shapeAppearanceModel = Preconditions.checkNotNull(shapeAppearance);
        shapeDrawable = new StatefulShapeDrawable(shapeAppearanceModel);
        shapeDrawable.setTintList(backgroundTint);
        if (backgroundTintMode != null) {
            shapeDrawable.setTintMode(backgroundTintMode);
        }
        shapeDrawable.initializeElevationOverlay(view.getContext());

        Drawable rippleContent = shapeDrawable;
        if (borderWidth > 0) {
            Context context = view.getContext();
            borderDrawable = new BorderDrawable(Preconditions.checkNotNull(shapeAppearance));
            int strokeColorInner = ContextCompat.getColor(context, R.color.design_fab_stroke_top_inner_color);
            int strokeColorOuter = ContextCompat.getColor(context, R.color.design_fab_stroke_top_outer_color);
            int strokeColorInnerBottom = ContextCompat.getColor(context, R.color.design_fab_stroke_end_inner_color);
            int strokeColorOuterBottom = ContextCompat.getColor(context, R.color.design_fab_stroke_end_outer_color);
            borderDrawable.setGradientColors(strokeColorOuter, strokeColorInner,
                    strokeColorInnerBottom, strokeColorOuterBottom);
            borderDrawable.setBorderWidth(borderWidth);
            borderDrawable.setBackgroundTint(backgroundTint);
            rippleContent =
                    new LayerDrawable(
                            new Drawable[]{Preconditions.checkNotNull(borderDrawable), Preconditions.checkNotNull(shapeDrawable)});
        } else {
            borderDrawable = null;
        }
        contentBackground = rippleDrawable = new RippleDrawable(RippleUtils.sanitizeRippleDrawableColor(rippleColor),
                rippleContent, null);
    }

    @Override
    public void onDisabled() {
    }

    @Override
    public void onCompatShadowChanged() {
        updateShadow();
    }

    @Override
    public boolean usesCompatShadow() {
        return false;
    }

    @Override
    public void onCompatShadowReset() {
    }

    @Override
    public void onStateChanged(int[] state) {
    }

    @Override
    public void setElevations(float elevation, float hoveredFocusedTranslationZ, float pressedTranslationZ) {
        // Animate elevation and translationZ
        final StateListAnimator stateListAnimator = new StateListAnimator();

        // Animate translationZ to pressedTranslationZ if pressed
        stateListAnimator.addState(
                PRESSED_ENABLED_STATE_SET,
                createElevationAnimator(elevation, pressedTranslationZ));

        // Animate translationZ to hoveredFocusedTranslationZ if focused
        stateListAnimator.addState(
                FOCUSED_ENABLED_STATE_SET,
                createElevationAnimator(elevation, hoveredFocusedTranslationZ));

        // Animate translationZ to hoveredFocusedTranslationZ if hovered.
        stateListAnimator.addState(
                HOVERED_ENABLED_STATE_SET,
                createElevationAnimator(elevation, hoveredFocusedTranslationZ));

        // Animate translationZ to hoveredFocusedTranslationZ if enabled
        stateListAnimator.addState(
                ENABLED_STATE_SET, createElevationAnimator(elevation, hoveredFocusedTranslationZ));

        // Animate elevation and translationZ to 0 otherwise
        final AnimatorSet set = new AnimatorSet();
        ArrayList<Animator> animList=new ArrayList<>();
        animList.add(ObjectAnimator.ofFloat(view, "elevation", elevation)
                .setDuration(0));
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
            animList.add(ObjectAnimator
                    .ofFloat(view, View.TRANSLATION_Z, view.getTranslationZ())
                    .setDuration(100));
        }
        animList.add(ObjectAnimator
                .ofFloat(view, View.TRANSLATION_Z, 0f).setDuration(100));
        set.playSequentially(animList.toArray(new Animator[0]));
        set.setInterpolator(FAST_OUT_SLOW_IN_INTERPOLATOR);
        stateListAnimator.addState(DEFAULT_ENABLED_STATE_SET, set);

        // Disabled state
        stateListAnimator.addState(EMPTY_STATE_SET, createElevationAnimator(0f, 0f));

        view.setStateListAnimator(stateListAnimator);

        // Update the shadow when padding should be added
        if (shouldAddPadding()) {
            updateShadow();
        }
    }

    @Override
    public void setRippleColor(@Nullable ColorStateList rippleColor) {
        if (rippleDrawable instanceof RippleDrawable) {
            ((RippleDrawable) rippleDrawable).setColor(RippleUtils.sanitizeRippleDrawableColor(rippleColor));
        } else if (rippleDrawable != null) {
            DrawableCompat.setTintList(rippleDrawable, RippleUtils.sanitizeRippleDrawableColor(rippleColor));
        }
    }

    @Override
    public boolean shouldAddPadding() {
        return shadowViewDelegate.isCompatPaddingEnabled()
                || !isOrWillBeHidden();
    }

    /**
     * Shape drawable that always reports itself as stateful.
     */
    public static class StatefulShapeDrawable extends MaterialShapeDrawable {

        public StatefulShapeDrawable(ShapeAppearanceModel shapeAppearanceModel) {
            super(shapeAppearanceModel);
        }

        @Override
        public boolean isStateful() {
            return true;
        }
    }
}
