/*
 * Keeps the number-picker slider's range and its two labels in step with the valueFrom and valueTo
 * values. Each setter stores its value, sets its own bit in mDirtyFlags under the lock, notifies
 * property listeners and requests a rebind. executeBindings then takes and clears the flags in one
 * locked step. It updates only the views whose own bit, or the invalidate-all bit 0x4, is set.
 * setVariable routes the numeric variable ids to the same setters.
 */
package cn.ixsatro.quick_question.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DialogNumberPickerBindingImpl extends DialogNumberPickerBinding {

  // views
  @NonNull
  public final android.widget.LinearLayout rootLayout;
  @NonNull
  public final android.widget.TextView valueFromText;
  @NonNull
  public final android.widget.TextView valueToText;

  public DialogNumberPickerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
      // With no id map, the four slots are filled only from binding tags: slot 0 is the root,
      // slots 1 and 3 are the labels and slot 2 is the slider.
      this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
  }
  private DialogNumberPickerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root, 0
            , (com.google.android.material.slider.Slider) bindings[2]
            );
      this.rootLayout = (android.widget.LinearLayout) bindings[0];
      // Clears the tags that marked these views for mapping. setRootTag then stores this binding
      // on the root.
      this.rootLayout.setTag(null);
      this.valueFromText = (android.widget.TextView) bindings[1];
      this.valueFromText.setTag(null);
      this.valueToText = (android.widget.TextView) bindings[3];
      this.valueToText.setTag(null);
      this.slider.setTag(null);
      setRootTag(root);
      invalidateAll();
  }

  @Override
  public void invalidateAll() {
      synchronized(this) {
              // 0x4 forces both values to be rewritten on the next pass, whatever their own bits
              // say.
              mDirtyFlags = 0x4L;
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
    // Ids 2 and 3 are the property ids for valueTo and valueFrom. Unboxing the Object throws if it
    // is null or not an Integer, and any other id returns false.
    if (2 == variableId) {
      setValueTo((int) variable);
    } else if (3 == variableId) {
      setValueFrom((int) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setValueTo(int valueTo) {
        this.valueTo = valueTo;
        synchronized(this) {
            // Bit 0x1 selects the valueTo branch in executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

  @Override
  public void setValueFrom(int valueFrom) {
        this.valueFrom = valueFrom;
        synchronized(this) {
            // Bit 0x2 selects the valueFrom branch in executeBindings.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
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
          // Reading and clearing under the same lock means a setter that runs meanwhile either
          // lands in this pass or sets a fresh bit for the next one.
          dirtyFlags = mDirtyFlags;
          mDirtyFlags = 0;
      }
      // Both fields start at 0. The first pass after construction therefore shows "0" on each
      // label and gives the slider a range of 0 to 0, unless the setters run before that pass.
      int valueTo = this.valueTo;
      int valueFrom = this.valueFrom;
      java.lang.String valueToJavaLangString = null;
      java.lang.String valueFromJavaLangString = null;

      // 0x5 combines the valueTo bit 0x1 with the invalidate bit 0x4. After only setValueTo(10),
      // dirtyFlags is 0x1, so 0x1 & 0x5 is nonzero and 0x1 & 0x6 is zero. In that case only the
      // upper label and the slider's upper bound change. Right after invalidateAll, 0x4 matches
      // both masks.
      if ((dirtyFlags & 0x5L) != 0) {
          // read String.valueOf(valueTo)
          valueToJavaLangString = java.lang.String.valueOf(valueTo);
      }
      if ((dirtyFlags & 0x6L) != 0) {
          // read String.valueOf(valueFrom)
          valueFromJavaLangString = java.lang.String.valueOf(valueFrom);
      }
      // Within a single pass, the lower bound is applied to the slider before the upper bound.
      if ((dirtyFlags & 0x6L) != 0) {
          androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueFromText, valueFromJavaLangString);

          this.slider.setValueFrom(valueFrom);
      }
      if ((dirtyFlags & 0x5L) != 0) {
          androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueToText, valueToJavaLangString);

          this.slider.setValueTo(valueTo);
      }
  }
  // dirty flag
  public  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): valueTo
      flag 1 (0x2L): valueFrom
      flag 2 (0x4L): null
  flag mapping end*/
}
