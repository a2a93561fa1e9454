/*
 * Lists what an extended floating action button animation strategy must supply: starting,
 * cancelling, hiding and showing animations, building the show animator set, exposing its
 * listeners, taking a change callback and reporting whether it runs.
 */
package floatingactionbutton;

import android.animation.Animator;
import android.animation.AnimatorSet;

import androidx.annotation.Nullable;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import java.util.List;

public interface ExtendedFabAnimationStrategy {
    void onAnimationStart(Animator animation);

    void cancelAnimation();

    void hideAnimation();

    void showAnimation();

    AnimatorSet createShowAnimator();

    List<Animator.AnimatorListener> getListeners();

    void setListener(@Nullable ExtendedFloatingActionButton.OnChangedCallback listener);

    boolean isRunning();
}
