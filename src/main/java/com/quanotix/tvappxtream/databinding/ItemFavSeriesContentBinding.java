/*
 * Links the item_fav_series_content layout to one FavouriteDatas record and exposes its cover
 * ImageView. A view tree comes from inflate, or an existing one is wrapped by bind. The record
 * then goes in through setSeriesFavContent, which a concrete subclass implements, and
 * getSeriesFavContent returns the mSeriesFavContent field. Overloads with no component argument
 * substitute DataBindingUtil.getDefaultComponent().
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
import com.quanotix.tvappxtream.data.local.models.FavouriteDatas;

public abstract class ItemFavSeriesContentBinding extends ViewDataBinding {
  @Bindable
  protected FavouriteDatas mSeriesFavContent;

  @NonNull
  public final ImageView ivItemVodCover;

  protected ItemFavSeriesContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivItemVodCover) {
    super(_bindingComponent, _root, _localFieldCount);
    // Final, so the cover view reference is fixed once the base constructor has received the
    // component, root and local field count.
    this.ivItemVodCover = ivItemVodCover;
  }

  public abstract void setSeriesFavContent(@Nullable FavouriteDatas seriesFavContent);

  @Nullable
  public FavouriteDatas getSeriesFavContent() {
    return mSeriesFavContent;
  }

  @NonNull
  public static ItemFavSeriesContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemFavSeriesContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the new view joins root; when false root only shapes its layout
    // parameters.
    return ViewDataBinding.<ItemFavSeriesContentBinding>inflateInternal(inflater, R.layout.item_fav_series_content, root, attachToRoot, component);
  }

  @NonNull
  public static ItemFavSeriesContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemFavSeriesContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With null root the view is detached and the layout's root element gets no parent layout
    // parameters.
    return ViewDataBinding.<ItemFavSeriesContentBinding>inflateInternal(inflater, R.layout.item_fav_series_content, null, false, component);
  }

  public static ItemFavSeriesContentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemFavSeriesContentBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view inflated from item_fav_series_content.
    return (ItemFavSeriesContentBinding)bind(component, view, R.layout.item_fav_series_content);
  }
}
