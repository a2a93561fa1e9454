package ui.bottombar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;

public class BottomAppBarAnimatorListener extends AnimatorListenerAdapter {
    public final BottomAppBar bottomAppBar;

    public BottomAppBarAnimatorListener(BottomAppBar bottomAppBar) {
        this.bottomAppBar = bottomAppBar;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Counts every start. Nothing here decrements it.
        bottomAppBar. ο += 1;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        BottomAppBar.α(bottomAppBar);
        // Clearing η stops the insets listener from cancelling an animator that has already ended.
        bottomAppBar.η = null;
    }
}
