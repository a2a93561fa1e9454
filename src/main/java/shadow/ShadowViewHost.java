/*
 * Requires implementers to report an enabled state; ShadowViewHelper casts implementers to View.
 */
package shadow;

public interface ShadowViewHost {

    boolean isEnabled();
}
