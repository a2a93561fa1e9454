/*
 * Concrete binding for f_main, which declares no variables. The constructor maps three slots: the
 * root plus the two ids listed in sViewsWithIds. It keeps the root LinearLayout itself and gives
 * the two image views to the parent. The dirty flags exist only so that invalidateAll and
 * executeBindings work with the base class.
 */
package cn.ixsatro.quick_question.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.ixsatro.kts.R;

public class FMainBindingImpl extends FMainBinding {

  @Nullable
  public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

  static {
      // pick_button goes to slot 1 and move_view to slot 2, with slot 0 being the root.
      sViewsWithIds.put(R.id.pick_button, 1);
      sViewsWithIds.put(R.id.move_view, 2);
  }
  // views
  @NonNull
  public final android.widget.LinearLayout rootLayout;

  public FMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
      this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
  }
  private FMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // The slots are crossed over to match the parent's parameter order. bindings[2] is move_view
      // and becomes moveView, and bindings[1] is pick_button and becomes pickButton.
      super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            );
      this.rootLayout = (android.widget.LinearLayout) bindings[0];
      // Clears the root's mapping tag before setRootTag stores the binding on it.
      this.rootLayout.setTag(null);
      setRootTag(root);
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
      // Any id is reported as set, and nothing is stored.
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
