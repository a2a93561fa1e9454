/*
 * Concrete binding for f_area_pick, which has one view and no variables. The constructor maps a
 * one-slot array whose slot 0 is the root AreaView, clears that view's tag, records the binding on
 * the root and invalidates. executeBindings then only clears the dirty flag, because there is
 * nothing to push to the view.
 */
package cn.ixsatro.quick_question.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FAreaPickBindingImpl extends FAreaPickBinding {

  public FAreaPickBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
      // Uses one slot and no id map, so only the root is mapped, found through its layout tag.
      this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
  }
  private FAreaPickBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root, 0
            , (cn.ixsatro.quick_question.ui.view.AreaView) bindings[0]
            );
      this.areaView.setTag(null);
      setRootTag(root);
      invalidateAll();
  }

  @Override
  public void invalidateAll() {
      synchronized(this) {
              // The single flag 0x1 stands for a full refresh, and hasPendingBindings stays true
              // until executeBindings zeroes it.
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
      // With no variables, any id is reported as set and then ignored.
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
