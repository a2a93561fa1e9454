/*
 * Finds the pager layout's views once and then never updates them. The constructor maps the root
 * RelativeLayout, the pager and the indicator into an array, hands the last two to the parent and
 * marks itself dirty. executeBindings only clears mDirtyFlags, so after the first pass
 * hasPendingBindings reports false.
 */
package cn.ixsatro.quick_question.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ResultWebViewPagerBindingImpl extends ResultWebViewPagerBinding  {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slot 0 is the root; view_pager takes slot 1 and pager_indicator slot 2.
        sViewsWithIds.put(cn.ixsatro.kts.R.id.view_pager, 1);
        sViewsWithIds.put(cn.ixsatro.kts.R.id.pager_indicator, 2);
    }
    // views
    @NonNull
    public final android.widget.RelativeLayout mboundView0;

    public ResultWebViewPagerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array holds 3 entries: the root and the two ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }
    private ResultWebViewPagerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // pagerIndicator comes from slot 2 and viewPager from slot 1; there are 0 observed fields.
        super(bindingComponent, root, 0
            , (com.rbrooks.indefinitepagerindicator.IndefinitePagerIndicator) bindings[2]
            , (androidx.viewpager.widget.ViewPager) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // The root's tag is cleared, then setRootTag tags the root with this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // This overwrites the all-ones initial mDirtyFlags with 1 and schedules a rebind.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id without storing the value.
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
