/*
 * Gives typed access to the result_web_view_pager layout: a ViewPager and an
 * IndefinitePagerIndicator. The inflate overloads all end in ViewDataBinding.inflateInternal with
 * R.layout.result_web_view_pager. Overloads without a component use
 * DataBindingUtil.getDefaultComponent(). bind wraps an already inflated view, and the concrete
 * subclass passes both views in through the constructor.
 */
package cn.ixsatro.quick_question.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import cn.ixsatro.kts.R;

import com.rbrooks.indefinitepagerindicator.IndefinitePagerIndicator;

public abstract class ResultWebViewPagerBinding extends ViewDataBinding {
  @NonNull
  public final IndefinitePagerIndicator pagerIndicator;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Stores the two views as final fields; _localFieldCount is passed to ViewDataBinding unchanged.
   */
  public ResultWebViewPagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      IndefinitePagerIndicator pagerIndicator, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pagerIndicator = pagerIndicator;
    this.viewPager = viewPager;
  }

  @NonNull
  public static ResultWebViewPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, root only lends layout parameters and the hierarchy is not added
    // to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ResultWebViewPagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, through the overload that passes null and false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ResultWebViewPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ResultWebViewPagerBinding>inflateInternal(inflater, R.layout.result_web_view_pager, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ResultWebViewPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ResultWebViewPagerBinding>inflateInternal(inflater, R.layout.result_web_view_pager, null, false, component);
  }

  public static ResultWebViewPagerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ResultWebViewPagerBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of result_web_view_pager.
    return (ResultWebViewPagerBinding)bind(component, view, R.layout.result_web_view_pager);
  }
}
