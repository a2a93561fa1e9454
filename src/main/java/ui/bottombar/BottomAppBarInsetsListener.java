package ui.bottombar;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.bottomappbar.BottomAppBar;

import insets.WindowInsetsListener;
import insets.RelativePadding;

public class BottomAppBarInsetsListener implements WindowInsetsListener {

    public final BottomAppBar bottomAppBar;

    public BottomAppBarInsetsListener(BottomAppBar bottomAppBar) {
        this.bottomAppBar = bottomAppBar;
    }

    @Override
    @NonNull
    public WindowInsetsCompat onApplyWindowInsets(
        View v, @NonNull WindowInsetsCompat insets, @NonNull RelativePadding initialPadding) {
        boolean leftInsetChange = false;
        boolean rightInsetChange = false;
        if (bottomAppBar.μ) {
            bottomAppBar.υ = insets.getSystemWindowInsetBottom();
        }
        if (bottomAppBar.ν) {
            // Compare before overwriting χ, or a change would never be seen. The same applies to φ
            // below.
            leftInsetChange = bottomAppBar.χ != insets.getSystemWindowInsetLeft();
            bottomAppBar.χ = insets.getSystemWindowInsetLeft();
        }
        if (bottomAppBar.ξ) {
            rightInsetChange = bottomAppBar.φ != insets.getSystemWindowInsetRight();
            bottomAppBar.φ = insets.getSystemWindowInsetRight();
        }

        // Only a real left or right change cancels the running θ and η animators and calls τ and
        // σ. Repeated identical insets leave animations alone.
        if (leftInsetChange || rightInsetChange) {
            if (bottomAppBar.θ != null) {
                bottomAppBar.θ.cancel();
            }
            if (bottomAppBar.η != null) {
                bottomAppBar.η.cancel();
            }
            bottomAppBar.τ();
            bottomAppBar.σ();
        }
        // Insets are passed on unchanged.
        return insets;
    }
}
