package ui.bottombar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.appcompat.widget.ActionMenuView;

import com.google.android.material.bottomappbar.BottomAppBar;

public class BottomAppBarMenuListener extends AnimatorListenerAdapter {
    public final BottomAppBar bottomAppBar;
    public final ActionMenuView menuView;
    public final int position;
    public final boolean show;

    public boolean cancelled;

    public BottomAppBarMenuListener(
            BottomAppBar bottomAppBar, ActionMenuView menuView, int position, boolean show) {
        this.bottomAppBar = bottomAppBar;
        this.menuView = menuView;
        this.position = position;
        this.show = show;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // Animator still calls onAnimationEnd after a cancel. This flag makes end skip its work in
        // that case.
        cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!cancelled) {
            BottomAppBar.δ(bottomAppBar, menuView, position, show);
            int resId = bottomAppBar.π;
            // π holds a pending menu resource, with 0 meaning none. Clearing first avoids
            // duplicate items, and resetting to 0 makes it inflate only once.
            if (resId != 0) {
                bottomAppBar.getMenu().clear();
                bottomAppBar.inflateMenu(resId);
                bottomAppBar.π = 0;
            }
        }
    }
}
