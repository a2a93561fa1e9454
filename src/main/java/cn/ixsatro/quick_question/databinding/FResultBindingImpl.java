/*
 * Concrete binding for f_result that pushes the text variable into the input EditText. The
 * constructor maps eleven slots: the root at 0, the EditText at 1 found by its binding tag, and
 * the ids in sViewsWithIds at 2 to 10. It passes them to the parent in the parent's parameter
 * order. setText and setVariable set bit 0x1 and request a rebind, invalidateAll sets bit 0x2, and
 * executeBindings writes the text when either bit is set.
 */
package cn.ixsatro.quick_question.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.ixsatro.kts.R;

public class FResultBindingImpl extends FResultBinding {

  @Nullable
  public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

  static {
      // Slot 1 is absent here because the EditText is found by its binding tag instead of by id.
      sViewsWithIds.put(R.id.slide_bar, 2);
      sViewsWithIds.put(R.id.result_container, 3);
      sViewsWithIds.put(R.id.cb_show_question, 4);
      sViewsWithIds.put(R.id.close_button, 5);
      sViewsWithIds.put(R.id.search_button, 6);
      sViewsWithIds.put(R.id.copy_button, 7);
      sViewsWithIds.put(R.id.switch_search_engine, 8);
      sViewsWithIds.put(R.id.ocr_with_last_rect, 9);
      sViewsWithIds.put(R.id.tip_view, 10);
  }

  public FResultBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
      this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
  }
  private FResultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // Each cast follows the parent's parameter order, not slot order. For example, slot 4
      // (cb_show_question) becomes showQuestionCheck and slot 1 becomes inputEdit.
      super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.EditText) bindings[1]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.FrameLayout) bindings[3]
            , (cn.ixsatro.quick_question.ui.view.KeyEventConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[10]
            );
      // Only these two views were marked with mapping tags; the others were found by id, so
      // nothing is cleared on them.
      this.inputEdit.setTag(null);
      this.rootLayout.setTag(null);
      setRootTag(root);
      invalidateAll();
  }

  @Override
  public void invalidateAll() {
      synchronized(this) {
              mDirtyFlags = 0x2L;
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
    // Id 1 is the property id for text. The cast accepts null but throws for a value that is not a
    // String, and any other id returns false.
    if (1 == variableId) {
      setText((java.lang.String) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setText(@Nullable java.lang.String text) {
        this.text = text;
        synchronized(this) {
            // Bit 0x1 on its own already passes the 0x3 mask in executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
  }

  @Override
  public void executeBindings() {
      long dirtyFlags = 0;
      synchronized(this) {
          // Taken and zeroed under the lock, so a concurrent setText sets a bit for the next pass
          // instead of being lost.
          dirtyFlags = mDirtyFlags;
          mDirtyFlags = 0;
      }
      java.lang.String text = this.text;

      // 0x3 covers both the text bit and the invalidate bit. Flags are 0x2 after invalidateAll and
      // 0x1 after setText, and either way the current text, null included, is written to
      // inputEdit.
      if ((dirtyFlags & 0x3L) != 0) {
          androidx.databinding.adapters.TextViewBindingAdapter.setText(this.inputEdit, text);
      }
  }
  // dirty flag
  public  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): text
      flag 1 (0x2L): null
  flag mapping end*/
}
