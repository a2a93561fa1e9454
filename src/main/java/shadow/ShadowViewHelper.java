/*
 * Pairs a view with an enabled flag and a resource id. The constructor casts the host, so the host
 * must be a View.
 */
package shadow;

import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;

 final public class ShadowViewHelper {
    public boolean enabled = false;
    @IdRes
    public int resourceId = 0;

    @NonNull
    public final View view;

    public ShadowViewHelper(ShadowViewHost view) {
        this.view = (View) view;
    }
}
