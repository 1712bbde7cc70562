/*
 * Links the item_series_category layout to one SeriesCategory and exposes one TextView. A caller
 * inflates or binds, then calls setSrsCategory, whose body a concrete subclass supplies.
 * getSrsCategory returns the mSrsCategory field unchanged. Every overload lacking a component
 * argument passes DataBindingUtil.getDefaultComponent().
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
import com.quanotix.tvappxtream.model.categories.getseriescategory.SeriesCategory;

public abstract class ItemSeriesCategoryBinding extends ViewDataBinding {
  @Bindable
  protected SeriesCategory mSrsCategory;

  @NonNull
  public final TextView tvSeriesCategory;

  protected ItemSeriesCategoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvSeriesCategory) {
    super(_bindingComponent, _root, _localFieldCount);
    // The base constructor receives the component, root view and local field count; the text view
    // is then fixed in this final field.
    this.tvSeriesCategory = tvSeriesCategory;
  }

  public abstract void setSrsCategory(@Nullable SeriesCategory srsCategory);

  @Nullable
  public SeriesCategory getSrsCategory() {
    return mSrsCategory;
  }

  @NonNull
  public static ItemSeriesCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemSeriesCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot chooses between adding the view to root and only taking layout parameters from
    // it.
    return ViewDataBinding.<ItemSeriesCategoryBinding>inflateInternal(inflater, R.layout.item_series_category, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSeriesCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemSeriesCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null root with no attach gives a detached view for the caller to place.
    return ViewDataBinding.<ItemSeriesCategoryBinding>inflateInternal(inflater, R.layout.item_series_category, null, false, component);
  }

  public static ItemSeriesCategoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSeriesCategoryBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view inflated from item_series_category.
    return (ItemSeriesCategoryBinding)bind(component, view, R.layout.item_series_category);
  }
}
