/*
 * Links the item_live_category layout to one LiveCategory and exposes a single TextView. Callers
 * inflate a new tree or bind an existing view of that layout, then pass the category to
 * setLivecategory, which a concrete subclass implements. getLivecategory returns the mLivecategory
 * field. Overloads without a component argument forward with
 * DataBindingUtil.getDefaultComponent().
 */
package com.quanotix.tvappxtream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quanotix.tvappxtream.R;
import com.quanotix.tvappxtream.model.categories.getlivechannelcategory.LiveCategory;

public abstract class ItemLiveCategoryBinding extends ViewDataBinding {
  @Bindable
  protected LiveCategory mLivecategory;

  @NonNull
  public final TextView tvLiveCategory;

  protected ItemLiveCategoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvLiveCategory) {
    super(_bindingComponent, _root, _localFieldCount);
    // The base class receives the component, root and local field count first; the text view is
    // the only child view this binding exposes.
    this.tvLiveCategory = tvLiveCategory;
  }

  public abstract void setLivecategory(@Nullable LiveCategory livecategory);

  @Nullable
  public LiveCategory getLivecategory() {
    return mLivecategory;
  }

  @NonNull
  public static ItemLiveCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemLiveCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the view to root; false uses root only for layout parameters.
    return ViewDataBinding.<ItemLiveCategoryBinding>inflateInternal(inflater, R.layout.item_live_category, root, attachToRoot, component);
  }

  @NonNull
  public static ItemLiveCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemLiveCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The view comes back detached, with no parent layout parameters applied.
    return ViewDataBinding.<ItemLiveCategoryBinding>inflateInternal(inflater, R.layout.item_live_category, null, false, component);
  }

  public static ItemLiveCategoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemLiveCategoryBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view inflated from item_live_category.
    return (ItemLiveCategoryBinding)bind(component, view, R.layout.item_live_category);
  }
}
