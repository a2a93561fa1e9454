package ui.bottombar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class BottomAppBarFabListener extends AnimatorListenerAdapter {
    public final BottomAppBar bottomAppBar;

    public BottomAppBarFabListener(BottomAppBar bottomAppBar) {
        this.bottomAppBar = bottomAppBar;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // ψ hears the start first. The FAB translation is then set only when μ() returns a FAB,
        // since it may be null.
        bottomAppBar.ψ.onAnimationStart(animation);
        FloatingActionButton fab = bottomAppBar.μ();
        if (fab != null) {
            fab.setTranslationX(BottomAppBar.ε(bottomAppBar));
        }
    }

}
