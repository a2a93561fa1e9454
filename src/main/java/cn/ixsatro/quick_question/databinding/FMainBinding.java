/*
 * Exposes the two ImageViews of f_main, moveView and pickButton, along with the inflate and bind
 * entry points for that layout. Entry points without a component use DataBindingUtil's default
 * component and forward to the deprecated overloads, which give the layout id to ViewDataBinding.
 * The subclass passes in the views it located so they can be read from the fields.
 */
package cn.ixsatro.quick_question.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.ixsatro.kts.R;

public abstract class FMainBinding extends ViewDataBinding {

  @NonNull
  public final ImageView moveView;

  @NonNull
  public final ImageView pickButton;

  /**
   * The parameter order is moveView, then pickButton, and the subclass must pass the mapped views
   * in this order.
   */
  public FMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView moveView, ImageView pickButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.moveView = moveView;
    this.pickButton = pickButton;
  }

  @NonNull
  public static FMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
      return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static FMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
      // The layout id chooses both the layout that is inflated and the binding subclass the
      // library creates.
      return ViewDataBinding.<FMainBinding>inflateInternal(inflater, R.layout.f_main, root, attachToRoot, component);
  }

  @NonNull
  public static FMainBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static FMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
      // Uses no parent and does not attach, so the caller places the returned root.
      return ViewDataBinding.<FMainBinding>inflateInternal(inflater, R.layout.f_main, null, false, component);
  }

  public static FMainBinding bind(@NonNull View view) {
      return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @Deprecated
  public static FMainBinding bind(@NonNull View view, @Nullable Object component) {
      // The cast holds for a view from f_main, because the layout id decides which class is built.
      return (FMainBinding)bind(component, view, R.layout.f_main);
  }
}
