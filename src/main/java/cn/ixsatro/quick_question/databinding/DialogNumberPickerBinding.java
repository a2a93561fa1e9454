/*
 * Exposes the slider of dialog_number_picker and the two bindable integers valueFrom and valueTo
 * that set its range, along with the inflate and bind entry points for the layout. The setters are
 * abstract. The subclass stores each value, marks it dirty and schedules a rebind that pushes it
 * to the slider and its labels. The overloads without a component pass DataBindingUtil's default
 * component to the deprecated overloads, which call into ViewDataBinding.
 */
package cn.ixsatro.quick_question.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.ixsatro.kts.R;

import com.google.android.material.slider.Slider;

public abstract class DialogNumberPickerBinding extends ViewDataBinding {

  @NonNull
  public final Slider slider;

  /**
   * This field is public and writable, but writing it directly sets no dirty flag. Only
   * setValueFrom leads to the views being updated.
   */
  @Bindable
  public int valueFrom;

  /**
   * Upper end of the range. The same rule applies as for valueFrom: change it through setValueTo.
   */
  @Bindable
  public int valueTo;

  public DialogNumberPickerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Slider slider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.slider = slider;
  }

  /**
   * Implemented by the subclass, which also notifies listeners with property id 3.
   */
  public abstract void setValueFrom(int valueFrom);

  /**
   * Implemented by the subclass, which notifies listeners with property id 2.
   */
  public abstract void setValueTo(int valueTo);

  @NonNull
  public static DialogNumberPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
      return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static DialogNumberPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
      // Passes the layout id so the library inflates dialog_number_picker and builds the matching
      // binding subclass.
      return ViewDataBinding.<DialogNumberPickerBinding>inflateInternal(inflater, R.layout.dialog_number_picker, root, attachToRoot, component);
  }

  @NonNull
  public static DialogNumberPickerBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static DialogNumberPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
      // Inflates with no parent and does not attach the result.
      return ViewDataBinding.<DialogNumberPickerBinding>inflateInternal(inflater, R.layout.dialog_number_picker, null, false, component);
  }

  public static DialogNumberPickerBinding bind(@NonNull View view) {
      return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @Deprecated
  public static DialogNumberPickerBinding bind(@NonNull View view, @Nullable Object component) {
      // The cast holds because the layout id given decides which binding class is built.
      return (DialogNumberPickerBinding)bind(component, view, R.layout.dialog_number_picker);
  }
}
