/*
 * Finds the views of f_text_picker once and then has nothing to bind. The constructor collects the
 * root and two id'd views into an array, passes them to the parent and marks the binding dirty.
 * executeBindings only clears mDirtyFlags, so hasPendingBindings becomes false after the first
 * pass.
 */
package cn.ixsatro.quick_question.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FTextPickerBindingImpl extends FTextPickerBinding  {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slots in the array filled by mapBindings: slot 0 is the root, root_view is slot 1 and
        // close_button is slot 2.
        sViewsWithIds.put(cn.ixsatro.kts.R.id.root_view, 1);
        sViewsWithIds.put(cn.ixsatro.kts.R.id.close_button, 2);
    }
    // views
    @NonNull
    public final android.widget.RelativeLayout mboundView0;

    public FTextPickerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array holds 3 entries: the root plus the two ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }
    private FTextPickerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // frameLayout comes from root_view in slot 1 and floatingActionButton from close_button in
        // slot 2; there are 0 observed fields.
        super(bindingComponent, root, 0
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[2]
            , (android.widget.FrameLayout) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Field initializers have already set mDirtyFlags to all ones; this call replaces that
        // with 1 and schedules a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true for any id and stores nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
