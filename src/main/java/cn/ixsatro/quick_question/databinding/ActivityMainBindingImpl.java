/*
 * Concrete binding for activity_main, whose layout declares no variables, so it only locates views
 * and keeps the dirty-flag bookkeeping. The public constructor maps the view tree into a
 * three-slot array, and the private constructor unpacks it. invalidateAll sets the single flag,
 * and executeBindings, when it runs, only clears that flag.
 */
package cn.ixsatro.quick_question.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.ixsatro.kts.R;

public class ActivityMainBindingImpl extends ActivityMainBinding {

  /**
   * Gives slots to views found by id. Slot 0 is the root, so the app bar and the button take slots
   * 1 and 2, which matches the array size 3 passed to mapBindings.
   */
  @Nullable
  public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

  static {
      sViewsWithIds.put(R.id.app_bar, 1);
      sViewsWithIds.put(R.id.fab_view, 2);
  }

  public ActivityMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
      this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
  }
  private ActivityMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // Slot 0 is the root CoordinatorLayout, and slots 1 and 2 follow the id map above.
      super(bindingComponent, root, 0
            , (com.google.android.material.bottomappbar.BottomAppBar) bindings[1]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[2]
            );
      // Clears the tag that marked the root for mapping, then stores this binding on the root
      // view.
      this.coordinatorLayout.setTag(null);
      setRootTag(root);
      invalidateAll();
  }

  @Override
  public void invalidateAll() {
      synchronized(this) {
              // Bit 0x1 stands for a full refresh, and hasPendingBindings reports true until
              // executeBindings zeroes it.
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
  /* flag mapping
      flag 0 (0x1L): null
  flag mapping end*/
}
