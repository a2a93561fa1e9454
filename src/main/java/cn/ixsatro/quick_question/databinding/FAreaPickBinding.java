/*
 * Exposes the single AreaView of f_area_pick as a typed field and offers the usual inflate and
 * bind entry points for that layout. Overloads without a component fetch DataBindingUtil's default
 * component and forward to the deprecated overloads. Those overloads pass the layout id to
 * ViewDataBinding to inflate or attach, and the subclass supplies the AreaView it found.
 */
package cn.ixsatro.quick_question.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.ixsatro.kts.R;
import cn.ixsatro.quick_question.ui.view.AreaView;

public abstract class FAreaPickBinding extends ViewDataBinding {

  /**
   * This view is the layout's root, since the subclass takes it from slot 0 of the mapped views.
   */
  @NonNull
  public final AreaView areaView;

  /**
   * Stores the view handed in by the subclass. No bindable values exist, so nothing else is kept.
   */
  public FAreaPickBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AreaView areaView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.areaView = areaView;
  }

  @NonNull
  public static FAreaPickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
      return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static FAreaPickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
      // With attachToRoot false, root only supplies layout params and the caller adds the returned
      // root view itself.
      return ViewDataBinding.<FAreaPickBinding>inflateInternal(inflater, R.layout.f_area_pick, root, attachToRoot, component);
  }

  @NonNull
  public static FAreaPickBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static FAreaPickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
      // Same as the overload above, but with no parent at all.
      return ViewDataBinding.<FAreaPickBinding>inflateInternal(inflater, R.layout.f_area_pick, null, false, component);
  }

  public static FAreaPickBinding bind(@NonNull View view) {
      // The view must belong to f_area_pick, because the binding is built for the layout id given
      // below.
      return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @Deprecated
  public static FAreaPickBinding bind(@NonNull View view, @Nullable Object component) {
      return (FAreaPickBinding)bind(component, view, R.layout.f_area_pick);
  }
}
