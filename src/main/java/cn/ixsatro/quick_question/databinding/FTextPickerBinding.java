/*
 * Gives typed access to the two views of the f_text_picker layout, a floating action button and a
 * frame layout, so callers need no view lookups. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.f_text_picker. The bind overloads wrap a view that
 * was already inflated. Overloads without a component argument fill in
 * DataBindingUtil.getDefaultComponent() before they delegate. The concrete subclass supplies the
 * two view references through the constructor.
 */
package cn.ixsatro.quick_question.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.ixsatro.kts.R;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class FTextPickerBinding extends ViewDataBinding {
  @NonNull
  public final FloatingActionButton floatingActionButton;

  @NonNull
  public final FrameLayout frameLayout;

  /**
   * Keeps the view references handed in by the subclass; _localFieldCount goes to ViewDataBinding
   * unchanged.
   */
  public FTextPickerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FloatingActionButton floatingActionButton, FrameLayout frameLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.floatingActionButton = floatingActionButton;
    this.frameLayout = frameLayout;
  }

  @NonNull
  public static FTextPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, root only supplies layout parameters and the inflated hierarchy
    // is not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FTextPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, through the overload below that passes null and
    // false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FTextPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FTextPickerBinding>inflateInternal(inflater, R.layout.f_text_picker, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FTextPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FTextPickerBinding>inflateInternal(inflater, R.layout.f_text_picker, null, false, component);
  }

  public static FTextPickerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FTextPickerBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of an inflated f_text_picker layout.
    return (FTextPickerBinding)bind(component, view, R.layout.f_text_picker);
  }
}
