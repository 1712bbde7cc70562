/*
 * Links the item_series_content layout to one GetSeriesFromCategory item and exposes its cover
 * ImageView. A caller inflates a new view tree or binds one already built from that layout, then
 * hands the item to setSeriesContent, which a concrete subclass implements. getSeriesContent
 * returns the mSeriesContent field. Overloads without a component argument add
 * DataBindingUtil.getDefaultComponent().
 */
package com.quanotix.tvappxtream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quanotix.tvappxtream.R;
import com.quanotix.tvappxtream.model.categories.series.GetSeriesFromCategory;

public abstract class ItemSeriesContentBinding extends ViewDataBinding {
  @Bindable
  protected GetSeriesFromCategory mSeriesContent;

  @NonNull
  public final ImageView ivItemVodCover;

  protected ItemSeriesContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivItemVodCover) {
    super(_bindingComponent, _root, _localFieldCount);
    // Kept final once the base constructor has the component, root and local field count.
    this.ivItemVodCover = ivItemVodCover;
  }

  public abstract void setSeriesContent(@Nullable GetSeriesFromCategory seriesContent);

  @Nullable
  public GetSeriesFromCategory getSeriesContent() {
    return mSeriesContent;
  }

  @NonNull
  public static ItemSeriesContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemSeriesContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The root takes the new view when attachToRoot is true; otherwise it only supplies layout
    // parameters.
    return ViewDataBinding.<ItemSeriesContentBinding>inflateInternal(inflater, R.layout.item_series_content, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSeriesContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemSeriesContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Detached result; the layout's root element gets no parent layout parameters.
    return ViewDataBinding.<ItemSeriesContentBinding>inflateInternal(inflater, R.layout.item_series_content, null, false, component);
  }

  public static ItemSeriesContentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSeriesContentBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view inflated from item_series_content.
    return (ItemSeriesContentBinding)bind(component, view, R.layout.item_series_content);
  }
}
