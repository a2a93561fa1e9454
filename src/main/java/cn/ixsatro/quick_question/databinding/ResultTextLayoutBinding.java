/*
 * Gives typed access to result_text_layout, exposing a NestedScrollView and a TextView. Every
 * inflate overload resolves to ViewDataBinding.inflateInternal with R.layout.result_text_layout.
 * Overloads without a component use DataBindingUtil.getDefaultComponent(). bind wraps a view that
 * was already inflated from this layout, and subclasses pass the two views in through the
 * constructor.
 */
package cn.ixsatro.quick_question.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.ixsatro.kts.R;

public abstract class ResultTextLayoutBinding extends ViewDataBinding {
  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final TextView textView;

  /**
   * Both references are final and set once here; _localFieldCount goes straight to
   * ViewDataBinding.
   */
  public ResultTextLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NestedScrollView nestedScrollView, TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nestedScrollView = nestedScrollView;
    this.textView = textView;
  }

  @NonNull
  public static ResultTextLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, root only lends layout parameters and the result is not added to
    // it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ResultTextLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Behaves like passing a null parent and false for attachment.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ResultTextLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ResultTextLayoutBinding>inflateInternal(inflater, R.layout.result_text_layout, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ResultTextLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ResultTextLayoutBinding>inflateInternal(inflater, R.layout.result_text_layout, null, false, component);
  }

  public static ResultTextLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ResultTextLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view being the root of result_text_layout.
    return (ResultTextLayoutBinding)bind(component, view, R.layout.result_text_layout);
  }
}
