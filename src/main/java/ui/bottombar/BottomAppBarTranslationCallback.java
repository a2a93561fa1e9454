package ui.bottombar;

import androidx.annotation.NonNull;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class BottomAppBarTranslationCallback extends FloatingActionButton.u3b1 {
    public final BottomAppBar bottomAppBar;
    public final int translationOffset;

    public BottomAppBarTranslationCallback(BottomAppBar bottomAppBar, int translationOffset) {
        this.bottomAppBar = bottomAppBar;
        this.translationOffset = translationOffset;
    }

    @Override
    public void α(@NonNull FloatingActionButton fab) {
        // The translation is set before π registers the inner callback. It is therefore in place
        // whenever that callback runs BottomAppBar.α.
        fab.setTranslationX(BottomAppBar.β(bottomAppBar, translationOffset));
        fab.π(new FloatingActionButton.u3b1() {
            @Override
            public void β(FloatingActionButton fab) {
                BottomAppBar.α(bottomAppBar);
            }
        }, true);
    }
}
