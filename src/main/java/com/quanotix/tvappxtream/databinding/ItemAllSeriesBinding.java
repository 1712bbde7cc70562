/*
 * Connects the item_all_series layout to one Series object and exposes the layout's cover
 * ImageView. Instances come from inflate, which builds a new view tree, or from bind, which wraps
 * a view already built from that layout. setAllSeriesContent, implemented by a concrete subclass,
 * takes the Series, and getAllSeriesContent returns the mAllSeriesContent field. Overloads without
 * a component argument forward with DataBindingUtil.getDefaultComponent().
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
import com.quanotix.tvappxtream.model.content.get_all_series.Series;

public abstract class ItemAllSeriesBinding extends ViewDataBinding {
  @Bindable
  protected Series mAllSeriesContent;

  @NonNull
  public final ImageView ivItemVodCover;

  protected ItemAllSeriesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivItemVodCover) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivItemVodCover = ivItemVodCover;
  }

  public abstract void setAllSeriesContent(@Nullable Series allSeriesContent);

  @Nullable
  public Series getAllSeriesContent() {
    return mAllSeriesContent;
  }

  @NonNull
  public static ItemAllSeriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemAllSeriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false the root only supplies layout parameters; with true the new view is
    // also added to it.
    return ViewDataBinding.<ItemAllSeriesBinding>inflateInternal(inflater, R.layout.item_all_series, root, attachToRoot, component);
  }

  @NonNull
  public static ItemAllSeriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemAllSeriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root means the layout's root element gets no layout parameters from a parent.
    return ViewDataBinding.<ItemAllSeriesBinding>inflateInternal(inflater, R.layout.item_all_series, null, false, component);
  }

  public static ItemAllSeriesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemAllSeriesBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view built from item_all_series.
    return (ItemAllSeriesBinding)bind(component, view, R.layout.item_all_series);
  }
}
