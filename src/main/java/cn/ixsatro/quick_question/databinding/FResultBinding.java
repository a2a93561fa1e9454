/*
 * Exposes the views of the f_result layout: an EditText among image buttons, two FrameLayouts, a
 * check box and a tip TextView. It also holds one bindable string, text, that fills the EditText.
 * setText is abstract; the subclass stores the string, flags it dirty and rebinds so the EditText
 * shows it. The inflate and bind overloads without a component pass DataBindingUtil's default
 * component to the deprecated overloads, which hand the layout id to ViewDataBinding.
 */
package cn.ixsatro.quick_question.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.ixsatro.kts.R;
import cn.ixsatro.quick_question.ui.view.KeyEventConstraintLayout;

public abstract class FResultBinding extends ViewDataBinding {

  /**
   * Mapped from the view with id cb_show_question.
   */
  @NonNull
  public final CheckBox showQuestionCheck;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView copyButton;

  @NonNull
  public final EditText inputEdit;

  /**
   * Mapped from the view with id ocr_with_last_rect.
   */
  @NonNull
  public final ImageView ocrButton;

  @NonNull
  public final FrameLayout resultContainer;

  /**
   * The layout's root view, taken from mapped slot 0.
   */
  @NonNull
  public final KeyEventConstraintLayout rootLayout;

  @NonNull
  public final ImageView searchButton;

  @NonNull
  public final FrameLayout slideBar;

  /**
   * Mapped from the view with id switch_search_engine.
   */
  @NonNull
  public final ImageView switchSearchEngineButton;

  @NonNull
  public final TextView tipView;

  /**
   * Protected, so outside this package it changes only through setText, which also marks it dirty.
   */
  @Bindable
  protected String text;

  /**
   * Takes eleven views in a fixed order. The subclass casts each slot of its mapped array to the
   * type in the matching position here.
   */
  public FResultBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox showQuestionCheck, ImageView closeButton, ImageView copyButton,
      EditText inputEdit, ImageView ocrButton, FrameLayout resultContainer,
      KeyEventConstraintLayout rootLayout, ImageView searchButton, FrameLayout slideBar,
      ImageView switchSearchEngineButton, TextView tipView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.showQuestionCheck = showQuestionCheck;
    this.closeButton = closeButton;
    this.copyButton = copyButton;
    this.inputEdit = inputEdit;
    this.ocrButton = ocrButton;
    this.resultContainer = resultContainer;
    this.rootLayout = rootLayout;
    this.searchButton = searchButton;
    this.slideBar = slideBar;
    this.switchSearchEngineButton = switchSearchEngineButton;
    this.tipView = tipView;
  }

  /**
   * Implemented by the subclass. The new value reaches the EditText on the next binding pass, not
   * immediately.
   */
  public abstract void setText(@Nullable String text);

  @Nullable
  public String getText() {
    return text;
  }

  @NonNull
  public static FResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
      return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static FResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
      // The layout id decides both the inflated layout and the binding class built, so the cast
      // holds.
      return ViewDataBinding.<FResultBinding>inflateInternal(inflater, R.layout.f_result, root, attachToRoot, component);
  }

  @NonNull
  public static FResultBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static FResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
      // Inflates with no parent and does not attach the result.
      return ViewDataBinding.<FResultBinding>inflateInternal(inflater, R.layout.f_result, null, false, component);
  }

  public static FResultBinding bind(@NonNull View view) {
      return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @Deprecated
  public static FResultBinding bind(@NonNull View view, @Nullable Object component) {
      // The view must come from f_result, since the binding is built for that layout id.
      return (FResultBinding)bind(component, view, R.layout.f_result);
  }
}
